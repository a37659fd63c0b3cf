/*
 * Fetches a dynamic token for a package name and reports the outcome through a callback. Analytics
 * time each request and record success or failure. fetchToken builds the request from the
 * extend-URL value and the default locale, subscribes on the IO scheduler, and maps the response
 * to notifySuccess or notifyFailure. Those two helpers call the callback and record the result
 * event.
 */
package com.jalnoren.plugin.babybusad.manager;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.interfaces.IRequestOppoDynamicToken;
import com.jalnoren.plugin.babybusad.bean.OppoDynamicTokenBean;
import com.jalnoren.plugin.babybusad.dl.JalnorenAdManage;
import com.jalnoren.utils.ExtendUrlUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * OPPO 动态拉起
 */

public class OppoOpenAppManager {

    private static final String LOG_TAG = "OppoOpenApp";
    private static OppoOpenAppManager instance;

    private OppoOpenAppManager() {
    }

    /**
     * Lazily creates the single instance, checking null again inside the lock so concurrent first
     * calls do not both construct one.
     */
    public static OppoOpenAppManager getInstance() {
        if (instance == null) {
            synchronized (OppoOpenAppManager.class) {
                if (instance == null) {
                    instance = new OppoOpenAppManager();
                }
            }
        }
        return instance;
    }


    /**
     * 成功通知
     *
     * @param request 请求回调
     * @param value   值
     */
    private void notifySuccess(IRequestOppoDynamicToken request, String value) {
        // An empty token is not delivered at all: the callback gets neither success nor fail.
        if (request == null || TextUtils.isEmpty(value)) {
            return;
        }
        request.success(value);
        AiolosAnalytics.get().recordEvent("GF93641B9_094A_AA66_78BC_CE0E48882CE8", "成功");
    }

    /**
     * 失败通知
     *
     * @param request 请求回调
     * @param msg     失败信息
     */
    private void notifyFailure(IRequestOppoDynamicToken request, String msg) {
        // An empty message still calls fail(), but the event is not recorded. For example,
        // a Throwable with a null message still gives the caller a failure result.
        if (request == null) {
            return;
        }
        request.fail();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        AiolosAnalytics.get().recordEvent("GF93641B9_094A_AA66_78BC_CE0E48882CE8", "失败", msg);
    }

    /**
     * 获取 token
     *
     * @param pkg      包名
     * @param callback 回调
     */
    public void fetchToken(String pkg, IRequestOppoDynamicToken callback) {
        // With no callback, nothing is requested and no event is started.
        if (callback == null) {
            return;
        }
        // An empty package fails at once, before the timed event starts, so no endEvent is needed.
        if (TextUtils.isEmpty(pkg)) {
            callback.fail();
            return;
        }
        // Started here and ended in both onSuccess and onFail, so every request that reaches the
        // network closes its event.
        AiolosAnalytics.get().startEvent("FFE632521_296B_5D97_201A_F7E2F227F3D4");
        String a2 = ExtendUrlUtil.getOppoDynamicToken();
        // 国家代码
        String cr = Locale.getDefault().getCountry();
        // 语言代码
        String lg = Locale.getDefault().getLanguage() + "-" + cr;
        // lg joins language and country: language zh with country CN gives zh-CN. No observeOn is
        // applied, so the callback may run off the main thread.
        JalnorenAdManage.getService().requestOppoDynamicToken(a2, cr, lg, pkg)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<OppoDynamicTokenBean>() {
                    @Override
                    public void onSuccess(OppoDynamicTokenBean response) {
                        super.onSuccess(response);
                        // Status 1 counts as success, and only the first list element's token is
                        // used.
                        if (response.getStatus() == 1) {
                            List<OppoDynamicTokenBean.DataBean> data = response
                                    .getData();
                            if (data != null && data.size() != 0) {
                                String token = data.get(0).getToken();
                                if (TextUtils.isEmpty(token)) {
                                    notifyFailure(callback, "token is null");
                                } else {
                                    notifySuccess(callback, token);
                                }
                            } else {
                                notifyFailure(callback, "list is null");
                            }
                        } else {
                            // The failure message joins status and info with an underscore: status
                            // 0 with info busy gives 0_busy.
                            notifyFailure(callback, response
                                    .getStatus() + "_" + response
                                    .getInfo());
                        }
                        // Runs after whichever branch above was taken.
                        AiolosAnalytics.get().endEvent("FFE632521_296B_5D97_201A_F7E2F227F3D4");

                    }

                    @Override
                    public void onFail(
                            Response<OppoDynamicTokenBean> response, Throwable e) {
                        super.onFail(response, e);
                        notifyFailure(callback, e.getMessage());
                        AiolosAnalytics.get().endEvent("FFE632521_296B_5D97_201A_F7E2F227F3D4");
                    }
                });
    }

}
