/*
 * Builds a debug page about rest (休息相关) out of three widget groups, added in this order: control
 * buttons, a read-only info table and a resource group. buildRestPage creates the page and passes
 * it to each add method, which creates its own group on it. The add methods are public, so they
 * can also fill another page. Every info value is computed once, when its group is built, and
 * handed to the widget as a fixed string.
 */
package com.jalnoren.plugin.timer;

import android.view.View;

import com.jalnoren.managers.RestTimeHelper;
import com.jalnoren.plugins.pao.AlarmPao;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.PCKeyChainUtils;
import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.widget.WidgetBlank;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;
import com.ralbetec.jalnoren.debug.base.widget.WidgetPair;

public class TimerDebugManager {

    public static void buildRestPage() {
        IDebugWidgetPage page = DebugSystemManager.getDebugPageControl().createDebugWidgetPage("休息相关");
        addRestControlGroup(page);
        addRestInfoGroup(page);
        addRestResourceGroup(page);
    }

    /**
     * Creates the 休息资源 group but adds no widgets to it.
     */
    public static void addRestResourceGroup(IDebugWidgetPage page) {
        page.createDebugWidgetGroup("休息资源");
    }

    /**
     * Each row pairs a label with a value. An on/off flag shows 开启 only when the stored value is
     * exactly "1"; anything else shows 关闭, including a missing value, because "1".equals does not
     * throw on null. Reminder and duration rows pass 默认 to getValues as the fallback. WidgetBlank
     * rows split the table into sleep, reminder and time-limit blocks.
     */
    public static void addRestInfoGroup(IDebugWidgetPage page) {
        page.createDebugWidgetGroup("休息信息")
                .addWidget(new WidgetPair("夜间休息", "1".equals(PCKeyChainUtils.INSTANCE.getValues("PC_NightRest")) ? "开启" : "关闭"))
                .addWidget(new WidgetPair("睡眠时间", RestTimeHelper.INSTANCE.getSleepTime()))
                .addWidget(new WidgetPair("休息时间", RestTimeHelper.INSTANCE.getWakeUpTime()))
                .addWidget(new WidgetBlank())
                .addWidget(new WidgetPair("宝宝闹钟", "1".equals(PCKeyChainUtils.INSTANCE.getValues("PC_BabyAlarm")) ? "开启" : "关闭"))
                .addWidget(new WidgetPair("刷牙提醒", PCKeyChainUtils.INSTANCE.getValues("PC_BrushTip", "默认")))
                .addWidget(new WidgetPair("吃饭提醒", PCKeyChainUtils.INSTANCE.getValues("PC_EatTip", "默认")))
                .addWidget(new WidgetPair("午休提醒", PCKeyChainUtils.INSTANCE.getValues("PC_NoonTip", "默认")))
                .addWidget(new WidgetBlank())
                .addWidget(new WidgetPair("时间控制", RestTimeHelper.INSTANCE.isTSDaily()?"每天一样":"区分平时周末"))
                .addWidget(new WidgetPair("使用时长(每天一样)", PCKeyChainUtils.INSTANCE.getValues("PC_Daily_UseTime", "默认")))
                .addWidget(new WidgetPair("休息时长(每天一样)", PCKeyChainUtils.INSTANCE.getValues("PC_Daily_RestTime", "默认")))
                .addWidget(new WidgetPair("区分平时周末", RestTimeHelper.INSTANCE.isTSDaily()?"工作日":"周末"))
                .addWidget(new WidgetPair("使用时长(工作日)", PCKeyChainUtils.INSTANCE.getValues("PC_PR_Weekday_UseTime", "默认")))
                .addWidget(new WidgetPair("休息时长(工作日)", PCKeyChainUtils.INSTANCE.getValues("PC_PR_Weekday_RestTime", "默认")))
                .addWidget(new WidgetPair("使用时长(周末)", PCKeyChainUtils.INSTANCE.getValues("PC_PR_Weekend_UseTime", "默认")))
                .addWidget(new WidgetPair("休息时长(周末)", PCKeyChainUtils.INSTANCE.getValues("PC_PR_Weekend_RestTime", "默认")));
    }

    /**
     * Each button's listener calls one Pao entry point. Eye-exercise rest and normal rest go
     * through TimerPao. The four alarm buttons call AlarmPao.showHint with the codes "1" to "4",
     * in the order of their labels: brushing, lunch, noon rest and sitting posture. The rest
     * buttons' description text says the screen shows after the user returns to the game.
     */
    public static void addRestControlGroup(IDebugWidgetPage page) {
        page.createDebugWidgetGroup("休息控制")
                .addWidget(new WidgetButton("眼保健操", "回到游戏后进入眼保健操休息界面", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimerPao.intoEyeRest();
                    }
                }))
                .addWidget(new WidgetButton("普通休息", "回到游戏后进入正常休息界面", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TimerPao.debugToRest();
                    }
                }))
                .addWidget(new WidgetButton("刷牙闹钟", "模拟打开刷牙闹钟", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmPao.showHint("1");
                    }
                }))
                .addWidget(new WidgetButton("午饭闹钟", "模拟打开午饭闹钟", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmPao.showHint("2");
                    }
                }))
                .addWidget(new WidgetButton("午休闹钟", "模拟打开午休闹钟", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmPao.showHint("3");
                    }
                }))
                .addWidget(new WidgetButton("坐姿闹钟", "模拟打开坐姿闹钟", true, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmPao.showHint("4");
                    }
                }));
    }
}
