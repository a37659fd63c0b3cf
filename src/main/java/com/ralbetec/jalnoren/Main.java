/*
 * Runs the full inherited PluginActivity startup, then sets AppGlobal.hasMain so other code can
 * see that this activity has been created.
 */
package com.ralbetec.jalnoren;

import android.os.Bundle;

import com.jalnoren.app.AppGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Main extends PluginActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        AppGlobal.hasMain=true;
    }
}
