/*
 * Adds media pausing, key chain refresh, install and uninstall result handling, and permission
 * forwarding on top of FrameworkActivity. onCreate completes the parent startup before
 * initManagers runs. onResume queues the key chain refresh and resumes media before the parent's
 * resume work. onPause and onDestroy stop media before the parent does its own teardown.
 * onActivityResult turns two request codes into an uninstall game callback or install-cancel
 * analytics.
 */
package com.ralbetec.jalnoren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.MediaPlayerUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PluginActivity extends FrameworkActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        // Runs only after the whole FrameworkActivity onCreate sequence has finished.
        initManagers();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStart()", new Class[0], Void.TYPE).isSupported) return;
        super.onStart();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE).isSupported) return;
        // The background refresh is queued before FrameworkActivity re-hides the bars and adjusts
        // the timeout.
        updateKeyChain();
        MediaPlayerUtil.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onPause()", new Class[0], Void.TYPE).isSupported) return;
        MediaPlayerUtil.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onStop()", new Class[0], Void.TYPE).isSupported) return;
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE).isSupported) return;
        // The media player is released before the parent unregisters the installer receiver and
        // cancels the cleanup task.
        MediaPlayerUtil.getInstance().onDestory();
        super.onDestroy();
    }

    //卸载及安装取消回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, "onActivityResult(int,int,Intent)", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) return;
        super.onActivityResult(requestCode, resultCode, data);
        // Any exception from the checks below is caught and dropped, so this callback never
        // throws.
        try {
            if (requestCode == 8402) {
                // Holds the package of the last uninstall request; when it is empty, no callback
                // is sent.
                String packageName = App.get().uninstallApk;
                if (!TextUtils.isEmpty(packageName)) {
                    // Reports "0" when the package is still installed after the uninstall screen
                    // returns, and "1" when it is gone.
                    if (ApkUtil.isInstalled(packageName)) {
                        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK", "UNINSTALL_OK", "0");
                    } else {
                        GameCallbackManager.gameCallback("UNINSTALL_CALLBACK", "UNINSTALL_OK", "1");
                    }
                }
            } else if (requestCode == 8420) {
                //安装取消回调
                InstallUtil.get().analytics4InstallCancel();
            }
        } catch (Exception ex) {
        }
    }

    /*******************Managers初始化*******************/

    /**
     * Managers所有初始化
     */
    private void initManagers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initManagers()", new Class[0], Void.TYPE).isSupported) return;
        // ApkUtil.isLY() builds skip AppKeyManager startup entirely.
        if (ApkUtil.isLY()) return;
        AppKeyManager.get().startUp();
    }

    /*******************给权限使用*******************/

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "onRequestPermissionsResult(int,String[],int[])", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) return;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the permissions array is forwarded; the request code and grant results are not
        // passed on.
        RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "dispatchKeyEvent(KeyEvent)", new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // Delegates unchanged, so the only effect of the override is its PatchProxy check.
        return super.dispatchKeyEvent(event);
    }

    private void updateKeyChain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "updateKeyChain()", new Class[0], Void.TYPE).isSupported) return;
        // KeyChainUtil init runs on ThreadManager rather than in onResume itself; any exception is
        // printed and dropped.
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) return;
                try {
                    KeyChainUtil.get().init();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}
