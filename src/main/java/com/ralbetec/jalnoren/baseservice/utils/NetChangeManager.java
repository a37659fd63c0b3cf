/*
 * Watches connectivity by registering a CONNECTIVITY_CHANGE broadcast receiver on the app context,
 * then passes each broadcast to the registered listeners. Each listener also gets a state code
 * worked out from isNetActive and isWiFiActive. Listeners can be added at any time, but they only
 * get callbacks between register and unRegister. register does nothing while a receiver is held,
 * and unRegister clears it so register can run again.
 */
package com.ralbetec.jalnoren.baseservice.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：网络工具类，网络监听
 */
public class NetChangeManager {
    /**
     * Codes passed to listeners as netState: 1 for Wi‑Fi, 2 for mobile data, 3 for no network.
     */
    public static final int NET_TYPE_WIFI = 1;
    public static final int NET_TYPE_TRAFFIC = 2;
    public static final int NET_TYPE_NONE = 3;
    private static NetChangeManager INSTANCE = new NetChangeManager();

    public static NetChangeManager getInstance() {
        return INSTANCE;
    }

    /**
     * Set only between register and unRegister; its null check decides whether register or
     * unRegister does anything.
     */
    NetworkChang networkChang;
    List<NetWorkChangeListener> listenerList = new ArrayList<>();

    public void addListener(NetWorkChangeListener listener) {
        // Null listeners and listeners already in the list (by equals) are ignored, so each one
        // gets a single callback per broadcast.
        if (listener != null && !listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }
    public void removeListener(NetWorkChangeListener listener) {
        listenerList.remove(listener);
    }

    public interface NetWorkChangeListener {
        void onNetChange(Context context, Intent intent, int netState);
    }

    public void register() {
        // Returning early here stops a second receiver from being registered for the same
        // broadcasts.
        if (networkChang != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkChang = new NetworkChang();
        // A failed registration is swallowed, but the field stays set, so later register calls
        // return early instead of trying again.
        try {
            BBHelper.getAppContext().registerReceiver(networkChang, filter);
        }catch (Exception e){}
    }
    public void unRegister(){
        if (networkChang != null) {
            BBHelper.getAppContext().unregisterReceiver(networkChang);
            networkChang = null;
        }
    }

    class NetworkChang extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The log text comes from its own call to getNetState, separate from the netState
                // passed to listeners.
                LogUtil.d("ModuleManager", "网络发送变化：" + getNetString());
                int netState = getNetState();
                // An exception from one listener is caught below, and the listeners after it in
                // the list do not get this broadcast.
                if (listenerList != null && listenerList.size() > 0) {
                    for (NetWorkChangeListener listener : listenerList) {
                        listener.onNetChange(context, intent, netState);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getNetString() {
        int netState = getNetState();
        if (netState == NET_TYPE_WIFI) {
            return "WIFI";
        } else if (netState == NET_TYPE_TRAFFIC) {
            return "数据网络";
        } else {
            return "无网络";
        }
    }

    /**
     * Whether any network is active is checked first: with no active network the result is 3, even
     * if Wi‑Fi is connecting. Otherwise Wi‑Fi connected or connecting gives 1, and anything else
     * gives 2.
     */
    private int getNetState() {
        boolean isNetOk = isNetActive();
        return isNetOk ? (isWiFiActive() ? NET_TYPE_WIFI : NET_TYPE_TRAFFIC) : NET_TYPE_NONE;
    }

    /**
     * WiFi 是否已连接或正在连接
     */
    public boolean isWiFiActive() {
        try {
            Object owner = BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (owner == null) {
                return false;
            } else {
                ConnectivityManager cm = (ConnectivityManager) owner;
                // A null result from getNetworkInfo throws inside the try and ends up returning
                // false.
                NetworkInfo.State tsConnNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (tsConnNet == NetworkInfo.State.CONNECTED || tsConnNet == NetworkInfo.State.CONNECTING) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 网络是否可用
     */
    public boolean isNetActive() {
        try {
            Object owner = BBHelper.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (owner == null) {
                return false;
            } else {
                ConnectivityManager cm = (ConnectivityManager) owner;
                // True only when an active network exists and reports itself as available.
                return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
