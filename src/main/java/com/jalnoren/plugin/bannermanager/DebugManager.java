/*
 * Adds a "Banner" group of four debug buttons. Two add and remove a banner, one opens the online
 * video page with empty arguments, and one shows the exit dialog.
 */
package com.jalnoren.plugin.bannermanager;

import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.plugins.pao.VideoOlPao;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;

public class DebugManager {

    public static void registerDebugWidgets() {
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("Banner管理")
                .addWidget(new WidgetButton("添加Banner", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both banner buttons use the current activity's toString() as the key, so a
                // remove from the same activity targets the banner added there.
                AdManagerPao.addBanner(2, App.get().getCurAct().toString());
            }
        }))
                .addWidget(new WidgetButton("移除Banner", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManagerPao.removeBanner(App.get().getCurAct().toString());
                    }
                }))
                .addWidget(new WidgetButton("在线视频", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty strings are passed for both arguments, so the page opens without a
                        // specific item.
                        VideoOlPao.toVideoPage("", "");
                    }
                }))
                .addWidget(new WidgetButton("展示退屏", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Lets the exit dialog be shown on demand, without the usual exit flow.
                        ShutdownPao.showExitGameDialog();
                    }
                }));

    }
}
