/*
 * Runs the launch screen. It initializes the app singleton, hands the launch intent to the push,
 * scheme and launch-parameter handlers, then walks the user through the privacy agreement and
 * runtime permission steps before opening Main. The consent flow is split across callbacks:
 * onCreate may stop and leave the rest to onActivityResult (request codes 10010 and 10013) or to
 * onRequestPermissionsResult (request code 7004). Every path that continues ends in
 * readyToMainActivity. That method starts Main once VideoViewPao reports its cache frame is ready,
 * and finishes this activity five seconds later.
 */
package com.ralbetec.jalnoren;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.AppRestartBySystemManager;
import com.jalnoren.managers.PermissionsServiceManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugin.box.R;
import com.jalnoren.plugins.pao.CharactersLoadingPao;
import com.jalnoren.plugins.pao.FcmPushPao;
import com.jalnoren.plugins.pao.VideoViewPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ExtendPermissonUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.RequestPermissionResultManager;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.utils.NotchScreenUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;

public class SplashAct extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*开启刘海屏支持*/
        NotchScreenUtil.openNotchSupport(this);
        App.get(this);//调用初始化
        // If no App instance exists after the initializing call, the process exits at once, since
        // every later step dereferences App.get().
        if(App.get()==null){
            System.exit(0);
            return;
        }
        /*通知开屏已展示*/
        AppRestartBySystemManager.Companion.splashOnShow();
        // 显示加载页面
        if(!CharactersLoadingPao.isExistCharactersLoadingPlugin()){
            // The default splash view is only added when no character-loading plugin exists; with
            // the plugin present, readyToMainActivity also starts Main differently.
            UIUtil.addSplashView(SplashAct.this);
        }
        /* SplashAct加载埋点 */
        AnalysisManager.recordEvent("16A67553E89D6A3A8E893958E6A581F2", NetUtil.getNetString());
        /*存储FCM通道的启动页面*/
        FcmPushPao.startSplashAct(getIntent());
        /*存储启动页面的Scheme*/
        SchemeManager.get().startSplashAct(getIntent());
        /*保存启动应用参数*/
        initLaunchAppParams();
        // 如果主页面已存在，直接关闭开屏页面
        if(null != App.get(this).mainActivity){
            // The intent handling above runs before this early exit, so a relaunch while Main
            // already exists still has its push, scheme and launch parameters processed.
            finish();
            return;
        }
        // The channel check comes first, so on that channel neither the privacy agreement nor
        // permission requests are shown.
        if(ApkUtil.isGoogleChannelApp()){//Google渠道直接跳过权限和隐私
            readyToMainActivity();
        }else{
            // 第一次用户第一次安装作出隐私协议
            if(WebAgreementManager.firstToPrivacyAgreement(SplashAct.this)){
                // When firstToPrivacyAgreement returns true, onCreate stops after this event;
                // startup continues only in onActivityResult, where request code 10010 leads to
                // requestPermissions or to exit.
                AnalyticsManager.sendPrivateExploreEvent();
            }else{
                // 请求权限
                requestPermissions();
            }
        }
    }
    /**
     * 国内渠道且系统版本支持运行时权限时申请权限，否则直接进入主页面
     */
    public void requestPermissions(){
        // Permissions are requested only for non-international builds on devices where
        // isOverMarshmallow holds; every other case enters Main directly.
        if(!ApkUtil.isInternationalApp() && ExtendPermissonUtil.isOverMarshmallow()){
            PermissionsServiceManager.get().init();
            // The explanation dialog comes first only when isShowPermissionDialog is true;
            // otherwise the missing permissions go straight to the system prompt.
            requestFailPermissions(WebAgreementManager.isShowPermissionDialog());
        }else{
            readyToMainActivity();
        }
    }
    /**
     * 权限申请结果
     *
     * @param requestCode
     *            通过此码判断权限申请结果
     * @param permissions
     *            申请的权限列表
     * @param grantResults
     *            返回的权限结果和传入权限列表的index 一一对应
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to both managers for every request code, so modules see the
        // outcome even for codes this activity ignores.
        RequestPermissionResultManager.get().onRequestPermissionsResult(permissions);
        //将权限结果转发给AppModuleManager
        AppModuleManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only 7004, the code passed by requestFailPermissions, continues startup, and it does so
        // regardless of grantResults: denied permissions do not block entering Main.
        if(requestCode == 7004){
            readyToMainActivity();
            // 保存已经申请过权限
            ApkUtil.saveIsRequestedPermission();
            //保存应用每次启动只弹窗申请权限一次
            ApkUtil.requestedPermissionsOnce();
        }
    }
    /**
     * on Activity Result
     *
     * @param requestCode
     *            请求码
     * @param resultCode
     *            结果码
     * @param data
     *            返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10010 carries the privacy agreement answer: OK stores privacy_agreement and
        // moves on to permissions, while any other result code, such as a cancel from the back
        // key, exits the app.
        if(requestCode == 10010){
            if(resultCode == Activity.RESULT_OK){
                AnalyticsManager.sendPrivateClickEvent(true);
                SpUtil.putBoolean("privacy_agreement", true);
                // 先请求权限
                requestPermissions();
            }else{
                AnalyticsManager.sendPrivateClickEvent(false);
                App.get().exitImmediately();
            }
        }else if(requestCode == 10013){
            // 权限弹窗返回
            if(resultCode == Activity.RESULT_OK){
                // Passing false keeps the explanation dialog from being shown again, so the
                // missing permissions go to the system prompt; any non-OK result skips permissions
                // and enters Main.
                requestFailPermissions(false);
            }else{
                // 保存已经申请过权限
                ApkUtil.saveIsRequestedPermission();
                readyToMainActivity();
            }
        }
    }
    /**
     * Finds manifest permissions that are still not granted and then does one of three things:
     * enters Main, shows the explanation dialog, or asks the system with code 7004. A null or
     * empty list at any stage enters Main. Such a list comes from no manifest permissions, none
     * missing, or all remaining ones filtered out. Example: three missing permissions after an
     * earlier request, one denied with do-not-ask-again; that one is removed and the other two are
     * requested.
     */
    private void requestFailPermissions(boolean isShowDialog){
        if(ApkUtil.isRequestedPermissions()){
            // 已经申请过权限，直接进入主页面
            readyToMainActivity();
            return;
        }
        List<String> mPermissionStrings = ExtendPermissonUtil.getManifestPermissions(this);
        if(mPermissionStrings != null && !mPermissionStrings.isEmpty()){
            List<String> failPermissions = ExtendPermissonUtil.getFailPermissions(SplashAct.this, mPermissionStrings);
            if(failPermissions != null && !failPermissions.isEmpty()){
                // shouldShowRequestPermissionRationale is false both for never-asked and for
                // do-not-ask-again permissions, so filtering only after a recorded earlier request
                // keeps first-time permissions in the list.
                if(ApkUtil.isRequestedPermissionsBefore()){// 之前申请过权限，去掉拒绝后不再询问的权限
                    Iterator<String> it = failPermissions.iterator();
                    while(it.hasNext()){
                        String temp = it.next();
                        if(!ActivityCompat.shouldShowRequestPermissionRationale(this, temp)){
                            it.remove();
                        }
                    }
                }
                if(failPermissions.isEmpty()){
                    readyToMainActivity();
                    return;
                }
                // 需要时弹出权限说明的dialog
                if(isShowDialog){
                    // The method returns here and the flow resumes only through a later callback,
                    // such as request code 10013 in onActivityResult.
                    WebAgreementManager.showPermissionDialog(SplashAct.this);
                    return;
                }
                // 已申请过权限时，去掉拒绝后不再询问的权限
                if(ApkUtil.isRequestedPermissions()){
                    // 减掉拒绝后不再询问的权限
                    Iterator<String> it = failPermissions.iterator();
                    while(it.hasNext()){
                        String temp = it.next();
                        if(!ActivityCompat.shouldShowRequestPermissionRationale(this, temp)){
                            it.remove();
                        }
                    }
                }
                // 减掉拒绝后不再询问的权限，如果权限列表中没有权限了,则进入应用
                if(failPermissions.isEmpty()){
                    readyToMainActivity();
                    return;
                }
                // 需要时弹出权限说明的dialog
                if(isShowDialog){
                    WebAgreementManager.showPermissionDialog(SplashAct.this);
                    return;
                }
                // Activity.requestPermissions exists only from API 23, hence the version guard;
                // 7004 is the code onRequestPermissionsResult waits for.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    // 申请权限
                    requestPermissions(failPermissions.toArray(new String[failPermissions.size()]), 7004);
                }
            }else{
                readyToMainActivity();
            }
        }else{
            readyToMainActivity();
        }
    }
    /**
     * Prepares the app and its SDK modules, then defers launching Main until VideoViewPao reports
     * through the listener that the cache frame is created.
     */
    private void readyToMainActivity(){
        App.get().readWriteSDCard();
        AppModuleManager.get().initSDK();
        App.get().dealInfo();
        VideoViewPao.createCacheFrame(new CreateCacheFrameListener(){
            @Override
            public void onCreateComplete(){
                // 进入主页面
                UIUtil.postTaskDelay(new Runnable(){
                    @Override
                    public void run(){
                        // isFromWonderland is read from this activity's own launch intent,
                        // defaulting to false, not from the new Main intent.
                        App.get(SplashAct.this).isFromWonderland = getIntent().getBooleanExtra("IS_FROM_WONDERLAND", false);
                        final Intent intent = new Intent(SplashAct.this, Main.class);
                        intent.putExtra("notchHeight", NotchScreenUtil.getNotchSize(SplashAct.this));
                        // 存在角色加载插件时由当前页面启动
                        if(CharactersLoadingPao.isExistCharactersLoadingPlugin()){
                            // With the character-loading plugin present, Main is started from
                            // whatever activity App reports as current, and slide_null is used as
                            // the exit animation.
                            UIUtil.postTaskSafely(new Runnable(){
                                @Override
                                public void run(){
                                    App.get(SplashAct.this).getCurrentAct().startActivity(intent);
                                    App.get(SplashAct.this).getCurrentAct().overridePendingTransition(0, R.anim.slide_null);
                                }
                            });
                        }else{
                            /*带有启动应用参数时做跳转标记*/
                            if(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("LAUNCH_APP_PARAMS"))){
                                // The "1" flag tells Main that LAUNCH_APP_PARAMS was present on
                                // this launch intent; the plugin branch above never sets it.
                                intent.putExtra("IS_JUMP_ROTOR_PACKAGE", "1");
                            }
                            UIUtil.startActivityForResult(intent);
                        }
                    }
                }, 1);
                // Finishing is scheduled 5000 ms after the cache frame completes, separately from
                // the 1 ms launch task, which leaves Main time to appear before the splash closes.
                UIUtil.postTaskDelay(new Runnable(){
                    @Override
                    public void run(){
                        SplashAct.this.finish();
                    }
                }, 5000);
            }
        });
    }
    @Override
    public void onAttachedToWindow(){
        // Notch height is refreshed here, after openNotchSupport in onCreate, once the activity is
        // attached to its window.
        super.onAttachedToWindow();
        /*更新刘海屏高度*/
        NotchScreenUtil.updateCutModeHeight(this);
    }
    /**
     * 保存启动应用参数
     */
    public void initLaunchAppParams(){
        // LAUNCH_APP_PARAMS is written on every launch; a missing intent or extra stores an empty
        // string, so a value from an earlier launch does not carry over.
        if(getIntent() != null){
            String launchStr = getIntent().getStringExtra("LAUNCH_APP_PARAMS");
            if(TextUtils.isEmpty(launchStr)){
                SpUtil.putString("LAUNCH_APP_PARAMS", "");
            }else{
                //解码启动应用参数
                try{
                    BBLogUtil.e("SplashAct " + launchStr);
                    // Decoding turns percent escapes and plus signs back into characters, e.g.
                    // "a%3D1+b" becomes "a=1 b"; if UnsupportedEncodingException is raised, the
                    // undecoded string is stored.
                    launchStr = URLDecoder.decode(launchStr, "UTF-8");
                }catch(UnsupportedEncodingException e){
                    e.printStackTrace();
                }
                BBLogUtil.e("SplashAct decode " + launchStr);
                SpUtil.putString("LAUNCH_APP_PARAMS", launchStr);
            }
        }else{
            SpUtil.putString("LAUNCH_APP_PARAMS", "");
        }
    }
}
