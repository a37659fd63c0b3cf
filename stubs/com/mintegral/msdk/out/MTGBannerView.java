// Stand-in for the Mintegral SDK (pre-mbridge) banner view (com.mintegral.msdk.out.MTGBannerView): not served by any registry. An
// empty view whose load() answers onLoadFailed ("no fill") on the main looper.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class MTGBannerView extends RelativeLayout {
    private BannerSize size;
    private String unitId;
    private BannerAdListener listener;

    public MTGBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.unitId = unitId;
    }

    /**
     * This and setRefreshTime are empty here, while Mintegral's view applies them to its close
     * button and its auto-refresh interval.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setRefreshTime(int seconds) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadFailed("no fill (ad SDK stand-in)");
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
