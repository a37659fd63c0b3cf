/*
 * Broadcast receiver that, on each broadcast, logs whether the Wi-Fi network is connected and then
 * notifies the callback given at construction. The callback learns only that something changed,
 * not the new state.
 */
package com.ralbetec.jalnoren.videoplayer.core.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.videoplayer.core.interfaces.IVideoPlayCallback;

public class ConnectivityReceiver extends BroadcastReceiver {

    private IVideoPlayCallback callback;

    public ConnectivityReceiver(IVideoPlayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result, such as on a device without Wi-Fi, is treated as not connected.
        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (networkInfo != null && networkInfo.isConnected()) {
            VideoLog.info("onReceive true");
        } else {
            VideoLog.info("onReceive false");
        }
        // This runs whatever the check found, and the constructor's callback must be non-null for
        // it to succeed.
        callback.onConnectStateChanged();
    }
}
