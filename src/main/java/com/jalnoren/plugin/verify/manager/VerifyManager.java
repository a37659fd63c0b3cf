/*
 * Singleton holding two pieces of verification state: a one-minute input lock and a
 * server-supplied pay title. lockVerify starts the lock, and isLocked ends it lazily, clearing the
 * flag only when it is queried at least 60 seconds later. requestTitle fetches the title on an I/O
 * thread and handleTitleData stores it, so getPayTitle returns null until a successful response
 * arrives.
 */
package com.jalnoren.plugin.verify.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalnoren.plugin.verify.R;
import com.jalnoren.plugin.verify.bean.PayDeblockingBean;
import com.jalnoren.plugin.verify.bean.RequestTitleBean;
import com.jalnoren.plugin.verify.dl.VerifyRequestManager;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * 包名: com.jalnoren.plugin.verify.manager
 * 描述: 验证相关管理
 */

public class VerifyManager {
    /**
     * Volatile so the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private volatile static VerifyManager instance;
    private static final String TAG = "VerifyManager";
    /**
     * 是否处于锁定状态
     */
    private boolean locked = false;
    /**
     * 进入锁定的时间
     */
    private Long lockTime = 0L;
    /**
     * 锁定时的提示内容
     */
    private String lockMessage;
    private String payTitle;

    private VerifyManager() {

    }

    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }

        return instance;
    }

    /**
     * 加锁机制，锁定后禁止再次输入，等待一分钟
     *
     * @param context Context
     */
    public void lockVerify(Context context) {
        // International builds never lock, so isLocked keeps returning false for them.
        if (ApkUtil.isInternationalApp() || ApkUtil.isDomesticChannelInternationalApp()) {
            return;
        }
        UmengAnalytics.get().sendEvent("8ae90acf67414c568ceb2ac2109cc2bb");
        ToastUtil.showToast(context, R.string.verify_fail_lock_tip, Toast.LENGTH_LONG);
        locked = true;
        // Stored in whole seconds to match the comparison in isLocked.
        lockTime = System.currentTimeMillis() / 1000;
    }

    /**
     * 当前是否处于加锁状态
     *
     * @return boolean
     */
    public boolean isLocked() {
        if (locked) {
            Long currentTime = System.currentTimeMillis() / 1000;
            // The difference is absolute, so a clock moved backwards by a minute or more also
            // releases the lock. Example: locked at 1000 s, still locked at 1059 (step 59),
            // released at 1060.
            long step = Math.abs(currentTime - lockTime);
            if (step >= 60) {
                locked = false;
            }
        }
        return locked;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void requestTitle() {
        // Runs on Schedulers.io without observeOn, so both callbacks and the payTitle write happen
        // off the main thread.
        VerifyRequestManager.getRequestService().requestPayTitle(UrlUtil.getPayVerifyTitle())
                .subscribeOn(Schedulers.io()).subscribe(new BBResponseObserver<RequestTitleBean>() {
            @Override
            public void onFail(Response<RequestTitleBean> response, Throwable t) {
                super.onFail(response, t);
                BBLogUtil.d("requestTitle onFail");
            }

            @Override
            public void onNext(Response<RequestTitleBean> o) {
                super.onNext(o);
                RequestTitleBean requestTitleBean = o.body();
                // Only status "1" is treated as success; other statuses leave payTitle unchanged.
                if (TextUtils.equals("1", requestTitleBean.getStatus())) {
                    BBLogUtil.d("requestTitle success");
                    handleTitleData(requestTitleBean.getData());
                }
            }
        });

    }

    /**
     * Only the first entry is read, and an empty or missing title keeps the previous one.
     */
    private void handleTitleData(List<RequestTitleBean.DataBean> data) {
        if (data != null && data.size() > 0) {
            RequestTitleBean.DataBean dataBean = data.get(0);
            if (dataBean != null) {
                PayDeblockingBean payDeblockingBean = dataBean.getPayDeblocking();
                if (payDeblockingBean != null) {
                    if (!TextUtils.isEmpty(payDeblockingBean.getTitle())) {
                        payTitle = payDeblockingBean.getTitle();
                    }
                }
            }
        }
    }
}
