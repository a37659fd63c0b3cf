/*
 * Exposes the rest-timer settings: it reads the wake time, sleep time and night-rest flag from
 * PCKeyChainUtils and forwards the switch changes and the sleep-time check to TimerPao.
 * setRouteRequest gives the request to the base table first, so that getBoolean2 can read
 * "enable", and then dispatches on apiName.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import com.jalnoren.bbmodule.system.route.BBRouteConstant;
import com.jalnoren.bbmodule.system.route.BBRouteRequest;
import com.jalnoren.plugins.pao.TimerPao;
import com.jalnoren.utils.PCKeyChainUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 定时休息 路由表映射
 */
public class RestRouteTable extends BBRouteTable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RestRouteTable(String routeTable) {
        super(routeTable);
    }

    @Override
    public void setRouteRequest(BBRouteRequest request) {
        // When a patch handles this method, isSupported is true and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, "if(BBRouteRequest)",
                new Class[]{BBRouteRequest.class}, void.class).isSupported) {
            return;
        }
        super.setRouteRequest(request);
        // A null apiName throws NullPointerException, and an unknown name leaves no response set.
        // "nightRestSwitch" reaches isNightRestOn.
        switch (request.apiName) {
            case "getWakeTime":
                getWakeTime();
                break;
            case "isSleepTime":
                isSleepTime();
                break;
            case "getSleepTime":
                getSleepTime();
                break;
            case "setRestSwitch":
                setRestSwitch();
                break;
            case "nightRestSwitch":
                isNightRestOn();
                break;
            case "setEnableNightRest":
                setEnableNightRest();
        }
    }

    /**
     * 夜间休息是否打开
     */
    private void isNightRestOn() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "case()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The flag is stored as text, and only "1" counts as on. A missing value defaults to "1",
        // so night rest reads true until something stores another value, such as "0".
        putBoolean("1".equals(PCKeyChainUtils.INSTANCE.getValues("PC_NightRest", "1")));
    }

    /**
     * 设置是否启动夜间休息
     */
    private void setEnableNightRest() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "else()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // The enable value from getBoolean2 goes straight to TimerPao, and the answer is success
        // whatever TimerPao does with it.
        boolean enable = getBoolean2("enable");
        TimerPao.setEnableNightRest(enable);
        setResponse(BBRouteConstant.success());
    }

    /**
     * 获取系统唤醒时间
     */
    private void getWakeTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "new()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Answers the stored string as it is, or "08:00" when nothing is stored; no time parsing
        // happens here.
        putString(PCKeyChainUtils.INSTANCE.getValues("PC_WakeTime", "08:00"));
    }

    /**
     * 是否在休息时间
     */
    private void isSleepTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "try()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // TimerPao decides whether the current moment falls in the sleep period, and the result is
        // answered as a boolean.
        putBoolean(TimerPao.isSleepTime());
    }

    /**
     * 获取系统睡眠时间
     */
    private void getSleepTime() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "for()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Answers the stored string as it is, or "22:00" when nothing is stored.
        putString(PCKeyChainUtils.INSTANCE.getValues("PC_SleepTime", "22:00"));
    }

    /**
     * 定时器开关
     */
    private void setRestSwitch() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "goto()", new Class[]{},
                void.class).isSupported) {
            return;
        }
        // Turns the rest timer on or off through TimerPao and always answers success.
        boolean enable = getBoolean2("enable");
        TimerPao.setRestSwitch(enable);
        setResponse(BBRouteConstant.success());
    }

}
