/*
 * Relays pay callbacks to an IPayQrcodeCallback while gathering QR codes from expectedCount
 * sources. Each QR code or failure advances one counter; when it reaches expectedCount, the
 * collected codes are handed over in one batch, or the failure is forwarded if none arrived. A
 * count of -1 marks the batch as settled, after which a later failure is forwarded directly. Flags
 * make each success, failure, server result and cancel reach the callback at most once.
 */
package com.ralbetec.jalnoren.pay.http.huawei;

import android.util.Pair;

import com.ralbetec.jalnoren.pay.PayType;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.IPayQrcodeCallback;

import java.util.ArrayList;
import java.util.List;

public class QrcodeCallbackRelay implements IPayCallback {
    private IPayQrcodeCallback callback;
    /**
     * Counts QR codes and failures together. With expectedCount 2, onQrcode(WECHAT) makes it 1 and
     * a following onFail makes it 2, so the one WECHAT code is delivered and the failure is not
     * forwarded.
     */
    private int qrcodeCount = 0;
    /**
     * Counts start at 1, so a value below 1 is never reached and neither a batch nor a failure is
     * forwarded.
     */
    private int expectedCount;
    private boolean successCalled = false;
    private boolean failCalled = false;
    private boolean serverSuccessCalled = false;
    private boolean serverFailCalled = false;
    private boolean cancelCalled = false;

    /**
     * The list passed to the wrapped onQrcode is this same list, not a copy.
     */
    List<Pair<PayType,String>> qrcodes = new ArrayList<>();

    public QrcodeCallbackRelay(IPayQrcodeCallback callback,int expectedCount){
        this.callback = callback;
        this.expectedCount = expectedCount;
    }

    @Override
    public void onServerSuccess() {
        if (!serverSuccessCalled){
            serverSuccessCalled = true;
            if (callback!=null){
                callback.onServerSuccess();
            }
        }
    }

    @Override
    public void onServerFail(String msg) {
        if (!serverFailCalled){
            serverFailCalled = true;
            if (null != callback){
                callback.onServerFail(msg);
            }
        }

    }

    @Override
    public void onSuccess() {
        if (!successCalled){
            successCalled = true;
            if (null != callback){
                callback.onSuccess();
            }
        }
    }

    @Override
    public void onFail(int code, String msg) {
        // 二维码尚未全部回调时只计数，计数达到预期时交付已收集的二维码（若无则转发失败），回调完成后（-1）才转发失败
        if (qrcodeCount!=-1){
            qrcodeCount++;
            // If every source fails, the last failure finds no codes and forwards its own code and
            // message.
            if (qrcodeCount==expectedCount){
                qrcodeCount = -1;
                if (!qrcodes.isEmpty()){
                    if (callback!=null){
                        callback.onQrcode(qrcodes);
                    }
                }else if (!failCalled){
                    failCalled = true;
                    if (callback!=null){
                        callback.onFail(code,msg);
                    }
                }
            }
        }else if(!failCalled){
            failCalled = true;
            if (callback!=null){
                callback.onFail(code,msg);
            }
        }

    }

    @Override
    public void onCancel() {
        // Cancel is suppressed only after onSuccess or a forwarded onFail; a delivered QR batch
        // does not block it.
        if (!cancelCalled){
            cancelCalled = true;
            //已成功或失败时不再回调取消
            if (!successCalled&&!failCalled){
                if (null != callback){
                    callback.onCancel();
                }
            }
        }

    }

    @Override
    public void onQrcode(PayType payType, String qrcode) {
        // Each code advances the count; the batch is delivered once the count reaches expectedCount.
        qrcodeCount++;
        Pair<PayType,String> pair = new Pair<>(payType,qrcode);
        qrcodes.add(pair);
        if (qrcodeCount==expectedCount){
            if (null !=callback){
                // -1 表示二维码已全部回调
                qrcodeCount = -1;
                callback.onQrcode(qrcodes);
            }

        }
    }
}
