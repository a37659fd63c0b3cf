/*
 * Runs the game activity's startup sequence, keeps the system bars hidden, and ties lifecycle
 * callbacks to app-wide singletons. onCreate turns a launch extra into isNoWhetherClick. That flag
 * then decides three things: whether the splash view is added, whether StartupViewPao launches
 * (now or after 5000 ms) or the game-start callback fires at once, and whether onInterceptKeyEvent
 * may consume Back. What onCreate and onAttachedToWindow set up is released in finish, onDestroy
 * and onDetachedFromWindow. Most methods first call PatchProxy.proxy and return early, with the
 * proxied result where one is needed, when isSupported is true.
 */
package com.ralbetec.jalnoren;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.helper.AndroidBug5497Workaround;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.threadmanager.TaskDisposable;
import com.jalnoren.plugins.pao.HuaweiDrmPao;
import com.jalnoren.plugins.pao.NineLogoPao;
import com.jalnoren.plugins.pao.StartupViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.template.BaseGameMainActivity;

public class FrameworkActivity extends BaseGameMainActivity {
    /**
     * Static redirect handle passed to every PatchProxy.proxy call in this class; subclasses
     * declare their own field of the same name, which hides this one for their methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String IS_JUMP_ROTOR_PACKAGE = "IS_JUMP_ROTOR_PACKAGE";
    /**
     * Set to true in onCreate only when the launch intent carries a non-empty
     * IS_JUMP_ROTOR_PACKAGE extra; onCreate and onInterceptKeyEvent branch on it.
     */
    private boolean isNoWhetherClick = false;
    /**
     * Created only for one package name in onCreate and null for every other package, so both
     * window attach and detach hooks null-check it.
     */
    private AndroidBug5497Workaround mAndroidBug5497Workaround;
    /**
     * Handle to the cleanup task started in onCreate, kept so onDestroy can cancel it.
     */
    private TaskDisposable taskDisposable;//清除垃圾任务
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When the proxy reports the call as handled, none of the steps below run, not even
        // super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "onCreate(Bundle)", new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
//监听界面布局的变化
        if ("com.kid58.tiyong.characters".equals(App.get().packName)) {
            mAndroidBug5497Workaround = new AndroidBug5497Workaround();
        }
        //带有IS_JUMP_ROTOR_PACKAGE参数启动时跳过开屏流程
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra(IS_JUMP_ROTOR_PACKAGE))) {
            // For example, an extra of "1" sets the flag, while an absent extra or an empty string
            // leaves it false and the normal splash flow runs.
            isNoWhetherClick = true;
        }
        // The splash view is added when u3d is set even on a jump launch, so only a non-u3d jump
        // launch gets no splash view.
        if (App.get().u3d || !isNoWhetherClick) {
            App.get().addSplashView(this);
        }
        //清除垃圾任务
        taskDisposable = BaseServiceManager.get().removeRubbish();
        // Runs before the receiver is registered and before the startup view launches.
        setScreenRotation();
        //华为加密检查
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            HuaweiDrmPao.check();
        }
        registerReceiver();
        if (isNoWhetherClick) {
            // A jump launch skips StartupViewPao entirely and goes straight to key chain init and
            // the game-start callback.
            KeyChainProxy.frameInit();
            GameCallbackManager.callGameStart();
        } else {
            //有百度广告模块时延迟显示开屏
            if (isDelayShowSplashView()) {
                // The delay is 5 * 1000 = 5000 ms; the posted Runnable has its own PatchProxy
                // check, keyed on run().
                UIUtil.postTaskDelay(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "run()", new Class[0], Void.TYPE).isSupported) return;
                        StartupViewPao.INSTANCE.launch();
                    }
                }, 5 * 1000);
            } else {
                StartupViewPao.INSTANCE.launch();
            }
        }
    }

    /**
     * 延迟显示开屏
     */
    private boolean isDelayShowSplashView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isDelayShowSplashView()", new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // True only when ApkUtil.isLY() holds and AppModuleManager has the Baidu ads module; if
        // either is false, the startup view launches immediately.
        return ApkUtil.isLY() && AppModuleManager.get().contain(AppModuleName.AD_BaiduMobAds);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onAttachedToWindow()", new Class[0], Void.TYPE).isSupported) return;
        super.onAttachedToWindow();
        if (mAndroidBug5497Workaround != null) {
            // The decor view exists only once the window is attached, so the workaround is hooked
            // here and cleared in onDetachedFromWindow.
            mAndroidBug5497Workaround.assist(getWindow().getDecorView());
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDetachedFromWindow()", new Class[0], Void.TYPE).isSupported) return;
        super.onDetachedFromWindow();
        if (mAndroidBug5497Workaround != null) {
            mAndroidBug5497Workaround.clear();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE).isSupported) return;
        super.onResume();
        // Bars are hidden again on every resume; onWindowFocusChanged does the same when focus
        // returns.
        hideNavigation();
        if (ApkUtil.isInternationalApp()) {
            // Only international builds adjust the timeout here; onPause restores it before
            // super.onPause.
            changeUserTimeOut();
        }
    }


    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onDestroy()", new Class[0], Void.TYPE).isSupported) return;
        // The receiver is released and the cleanup task cancelled before super.onDestroy; an
        // exception from cancel is caught and printed, so super.onDestroy still runs.
        unregisterReceiver();
        //取消清除垃圾任务
        if (taskDisposable != null) {
            try {
                taskDisposable.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean isScreenVertical() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "isScreenVertical()", new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // The orientation and the size getters below read app-wide configuration, not the live
        // display.
        return App.get().isScreenVertical;
    }

    @Override
    public int getScreenWidth() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getScreenWidth()", new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) return (int) patchProxyResult.result;
        return App.getPhoneConf().getWidth();
    }

    @Override
    public int getScreenHeight() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getScreenHeight()", new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) return (int) patchProxyResult.result;
        return App.getPhoneConf().getHeight();
    }

    @Override
    public float getGameRatio() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getGameRatio()", new Class[0], Float.TYPE);
        if (patchProxyResult.isSupported) return (float) patchProxyResult.result;
        // Reads MAX_RATATION from metadata as a float, giving 0f when the key is absent.
        return App.getMetaData().getFloat("MAX_RATATION", 0f);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "finish()", new Class[0], Void.TYPE).isSupported) return;
        // The installer receiver is released here on finish as well as in onDestroy.
        unregisterReceiver();
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "onWindowFocusChanged(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) return;
        // Only gaining focus re-hides the bars; losing focus leaves them as they are.
        if (hasFocus) {
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    //隐藏虚拟按键
    @Override
    public void hideNavigation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hideNavigation()", new Class[0], Void.TYPE).isSupported) return;
        // Hiding applies only on API 19 and above; older devices keep their bars.
        if (Build.VERSION.SDK_INT >= 19) {
            // 隐藏状态栏
            setSystemUiInVisibilityHide();
            //折叠屏折叠屏处理
            if (DeviceUtil.isFoldDevice()) {
                // On fold devices a listener re-applies hiding whenever the visibility flags
                // return to 0, which means the bars are showing again.
                getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                    if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, "lambda$hideNavigation$0(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) return;
                    if (visibility == 0) {
                        setSystemUiInVisibilityHide();
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onPause()", new Class[0], Void.TYPE).isSupported) return;
        if (ApkUtil.isInternationalApp()) {
            restoreUserTimeOut();
        }
        super.onPause();
    }

    @Override
    public int getEngineType() {
        return 0;
    }

    /**
     * 屏幕旋转设置
     */
    private void setScreenRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE).isSupported) return;
        App app = App.get();
        // For example, a landscape app whose game config has isCloseRotate true is fixed to
        // SCREEN_ORIENTATION_LANDSCAPE; vertical apps keep whatever orientation was already set.
        if (!app.isScreenVertical && App.getGameConf().isCloseRotate()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 管理音量
     */
    private void registerManagerStreamVolum() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "registerManagerStreamVolum()", new Class[0], Void.TYPE).isSupported) return;
        // Makes the hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "registerReceiver()", new Class[0], Void.TYPE).isSupported) return;
        // Initializes the installer receiver through InstallUtil; unregisterReceiver tears it down
        // with destory().
        InstallUtil.get().init();
    }

    /**
     * 广播注销
     */
    private void unregisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "unregisterReceiver()", new Class[0], Void.TYPE).isSupported) return;
        InstallUtil.get().destory();
    }

    @Override
    public boolean onInterceptKeyEvent(KeyEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, "onInterceptKeyEvent(KeyEvent)", new Class[]{KeyEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) return (boolean) patchProxyResult.result;
        // Starts from the base class result and can only force it to true, never back to false.
        boolean result = super.onInterceptKeyEvent(event);
        // Back is examined only when the jump flag is off; a jump launch returns the base result
        // unchanged.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isNoWhetherClick) {
            if (NineLogoPao.isBackPressed()) {
                // When NineLogoPao reports the back press, the module manager handles it as a
                // home-page back and the event is consumed.
                AppModuleManager.get().onHomePageBackPressed();
                result = true;
            }
            // isLockGameBackPress consumes Back whatever the home-page check returned.
            if (App.get().isLockGameBackPress) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean showHomePage(boolean isFromExitPage, Bundle param) {
        // Always reports the home page as shown, and getHomePageShowParams supplies no parameters.
        return true;
    }

    @Override
    public Bundle getHomePageShowParams(boolean isFromExitPage) {
        return null;
    }

    private void changeUserTimeOut() {
    }

    private void restoreUserTimeOut() {
    }
}
