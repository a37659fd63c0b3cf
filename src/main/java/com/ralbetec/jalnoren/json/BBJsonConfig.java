/*
 * Registers the JSON module with ModuleManager under the key SDK_JSON when init is called. This is
 * the key that LogModule names as its dependency.
 */
package com.ralbetec.jalnoren.json;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralbetec.android.base.ModuleExistException;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

public class BBJsonConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    static BBJsonModule module=new BBJsonModule();

    public static void init(){
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "init()", new Class[0], void.class).isSupported) {
            return;
        }
        try{
            // A repeated init makes addModule throw ModuleExistException. It is caught here and
            // only printed and logged, so the error does not reach the caller.
            ModuleManager.addModule("SDK_JSON",module);
        } catch (ModuleExistException e) {
            e.printStackTrace();
            LogUtil.printBorder().d("ModuleManager",e.getMessage());
        }
    }

}
