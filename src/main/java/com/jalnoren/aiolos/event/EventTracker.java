/*
 * Records events through the Aiolos singleton, each under one of two fixed identifier strings.
 * trackWithParams first records a plain track event with a fixed literal name, then records the
 * given event together with its parameter string.
 */
package com.jalnoren.aiolos.event;

import com.jalnoren.aiolos.Aiolos;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void track(String event) {
        // Recording happens only when the patch proxy does not take over the call.
        if (!PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            Aiolos.getInstance().recordEvent("99409B32-C60B-761E-55D5-1E3E58A19ECD", event);
        }
    }

    public static void trackWithParams(String event, String params) {
        if (!PatchProxy.proxy(new Object[]{event, params}, null, changeQuickRedirect, true, "do(String,String)", new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            track("失败");
            Aiolos.getInstance().recordEvent("385847E5-4E47-94E6-9820-12A7E299DA25", event, params);
        }
    }
}
