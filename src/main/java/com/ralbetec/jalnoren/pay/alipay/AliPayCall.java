/*
 * Runs an Alipay payment off the main thread and delivers its result back through a Handler. call
 * starts a new thread that runs pay, which reads the order string from the params map and blocks
 * in PayTask.payV2; the returned map is posted as message 1, and handleMessage passes it to
 * PayGlobalController under PayType.ALIPAY. login and exit are empty for this platform.
 */
package com.ralbetec.jalnoren.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.ralbetec.jalnoren.pay.ExitCallback;
import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.internal.IPayCall;
import com.ralbetec.jalnoren.pay.internal.IResultCallback;
import com.ralbetec.jalnoren.pay.internal.PayGlobalController;

import java.util.Map;


public class AliPayCall implements IPayCall {
    private PayTask payTask;

    public AliPayCall(Activity activity) {
        payTask = new PayTask(activity);
    }


    public PayTask getPayTask() {
        return payTask;
    }

    public Map<String, String> pay(final Map<String, Object> params) {
        // A missing key gives a null order string, and a value that is not a String throws
        // ClassCastException.
        String orderStr = (String) params.get(AliPayParams.KEY_ORDER_STR);
        return getPayTask().payV2(orderStr, true);
    }

    @Override
    public void login(IResultCallback resultCallback) {

    }

    @Override
    public void exit(Activity activity, ExitCallback exitCallback) {

    }

    @Override
    public void call(final Map<String, Object> params) {
        // payV2 blocks, so it runs off the main thread and posts its result back
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = pay(params);
                // The what value 1 must match case 1 in handleMessage, otherwise the result falls
                // into default and is dropped.
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs this object.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // Unchecked cast that relies on call having posted the map returned by payV2.
                    Map<String, String> result = (Map<String, String>) msg.obj;
                    PayGlobalController.getInstance().requestHandler(PayType.ALIPAY, result);
                    break;
                }
                default:
                    break;
            }
        }
    };
}
