/*
 * Supplies the hot-fix network service and the endpoint it queries, choosing the test server when
 * the app runs in debug mode. Each method first offers the call to the Robust patch hook and runs
 * its own body only when no patch handles it.
 */
package com.jalnoren.plugin.hotfix.api;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class BabyHotFixManager {

    private static BabyHotFixService service;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static BabyHotFixService getService(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "do()", new Class[0], BabyHotFixService.class);
        if (result.isSupported) {
            return (BabyHotFixService) result.result;
        }
        // Created once on first use under the class lock; the second null check stops two threads
        // that both passed the first check from each creating a service.
        if(service == null){
            synchronized (BabyHotFixManager.class){
                if(service == null){
                    service = NetworkManager.create(BabyHotFixService.class);
                }
            }
        }
        return service;
    }


    /**
     * 获取热修复接口地址，debug环境使用测试服地址
     */
    public static String getHotfixUrl(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "if()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if(App.get().debug){
            return "https://beta.hotfix-api.example/v4/get_hotfix";
        }else {
            return "https://hotfix-api.example/v4/get_hotfix";
        }
    }

}
