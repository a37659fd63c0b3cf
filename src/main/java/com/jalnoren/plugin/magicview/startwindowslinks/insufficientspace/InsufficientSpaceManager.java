/*
 * Decides whether to open a full-screen low-storage page during app start, or otherwise to tell
 * the start-window flow over RxBus to move on. shouldShowInsufficientSpace checks the app edition,
 * a stored preference and free space, and showInsufficientSpaceWindow acts on its answer.
 */
package com.jalnoren.plugin.magicview.startwindowslinks.insufficientspace;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 描述：适配空间不足显示页面
 */
public class InsufficientSpaceManager {

    public static final String SHOW_INSUFFICIENT_SPACE_KEY = "is_show_insufficient_space_windown";

    private boolean shouldShowInsufficientSpace() {
        //国际版本不做特殊适配
        if (ApkUtil.isInternationalApp()) {
            return false;
        }
        //国际版国内渠道不做特殊适配
        if (ApkUtil.isDomesticChannelInternationalApp()) {
            return false;
        }
        // The preference defaults to true, so the page stays allowed until false is stored under
        // this key.
        if (!SpUtil.getBoolean(SHOW_INSUFFICIENT_SPACE_KEY, true)) {
            return false;
        }
        // The page is shown only when the space check, called with a 200000000-byte argument,
        // reports zero.
        return SdUtil.getGameSDAvailableSizeByte(200000000) == 0L;
    }

    public void showInsufficientSpaceWindow() {
        if (!shouldShowInsufficientSpace()) {
            // Reports on the StartWindowsLinksManger channel that this step ended without opening
            // a page.
            RxBus.get().post("StartWindowsLinksManger", "finish_insufficient_space_window");
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(App.get().getPackageName(), InsufficientSpaceActivity.class.getName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().getCurrentAct().startActivity(intent);
        // Zero enter and exit animations make the page appear without a transition.
        App.get().getCurrentAct().overridePendingTransition(0, 0);
    }
}
