/*
 * Registers a debug page whose single widget group lists, next to a fixed label, the ad name that
 * BBAdSystem returns for each of nine string slot keys.
 */
package com.jalnoren.plugin.babybusad;

import com.jalnoren.plugin.babybusad.logic.BBAdSystem;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;

public class JalnorenAdDebugManager {

    public static void registerDebugPage(){
        // The chain must create the page, then the group, before widgets are added. Each getAdName
        // call runs while this method runs, so every WidgetPair receives the name as it was at
        // registration.
        DebugSystemManager.getDebugPageControl()
                .createDebugWidgetPage("广告管理")
                .createDebugWidgetGroup("自媒体数据",380)
                .addWidget(new WidgetPair("开场", BBAdSystem.getInstance().getAdName("1")))
                .addWidget(new WidgetPair("退出", BBAdSystem.getInstance().getAdName("2")))
                .addWidget(new WidgetPair("插屏", BBAdSystem.getInstance().getAdName("3")))
                .addWidget(new WidgetPair("左下角互推", BBAdSystem.getInstance().getAdName("4")))
                .addWidget(new WidgetPair("mv左下角推荐", BBAdSystem.getInstance().getAdName("22")))
                .addWidget(new WidgetPair("mv界面广告",BBAdSystem.getInstance().getAdName("16")))
                .addWidget(new WidgetPair("banner", BBAdSystem.getInstance().getAdName("17")))
                .addWidget(new WidgetPair("家长中心活动入口", BBAdSystem.getInstance().getAdName("24")))
                .addWidget(new WidgetPair("欢迎页插屏", BBAdSystem.getInstance().getAdName("28")));
    }

}
