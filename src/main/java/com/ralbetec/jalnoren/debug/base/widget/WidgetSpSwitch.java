/*
 * Switch widget that is constructed with a key. The description defaults to an empty string, and
 * the constructor replaces the switch callback with one from getSpSwitchCallback. As shown, that
 * callback always reports the switch as on and ignores changes.
 */
package com.ralbetec.jalnoren.debug.base.widget;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.debug.base.interfaces.SwitchCallback;

public class WidgetSpSwitch extends WidgetSwitch {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mKey;

    public WidgetSpSwitch(@NonNull String switchName, @NonNull String key) {
        this(switchName, "", key);
    }

    public WidgetSpSwitch(@NonNull String switchName, @NonNull String des, @NonNull String key) {
        // The parent is given a null callback, which is then replaced straight away by the
        // callback from getSpSwitchCallback.
        super(switchName, des, null);
        this.mKey = key;
        setCallback(getSpSwitchCallback());
    }

    private SwitchCallback getSpSwitchCallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSpSwitchCallback()", new Class[0], SwitchCallback.class);
        if (proxy.isSupported) {
            return (SwitchCallback) proxy.result;
        }
        // Returns a new callback object on each call. getValue is fixed at true, and changeSwitch
        // discards the new state.
        return new SwitchCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public boolean getValue() {
                return true;
            }

            @Override 
            public void changeSwitch(boolean z) {
            }
        };
    }
}
