/*
 * Shows toasts using the application context from BBHelper, and posts each one to a shared Handler
 * so the Toast calls run on that Handler's thread. showToast keeps the last toast in mToast and
 * cancels it before showing the next, so quick repeated calls replace the message instead of
 * queuing it. showToastInBottom builds its own toast that is not stored, so cancelToast never
 * reaches it.
 */
package com.ralbetec.jalnoren.account.core.utils;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.ralbetec.jalnoren.base.BBHelper;

public class ToastUtil {

    private static Toast mToast = null;
    /**
     * The Handler is created when the class is initialized, so it is bound to the Looper of the
     * thread that first uses ToastUtil, and that thread must have a Looper.
     */
    private static Handler handler = new Handler();

    /**
     * 短时间显示Toast <br>
     * 显示Toast信息
     *
     * @param msg
     */
    public static void showToastShort(String msg) {
        showToast(getContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast <br>
     * 显示Toast信息
     *
     * @param msg
     */
    public static void showToastLong(String msg) {
        showToast(getContext(), msg, Toast.LENGTH_LONG);
    }

    /**
     * 自定义显示Toast时间
     *
     */
    private static void showToast(final Context context, final String msg, final int duration) {
        // Null or empty messages return before anything is posted, so the toast already showing is
        // not cancelled for them.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        handler.post(new Runnable() {

            @Override
            public void run() {
               try{
                   // Cancelling first keeps at most one tracked toast on screen.
                   cancleToast();
                   mToast = Toast.makeText(context, msg, duration);
                   mToast.setText(msg);
                   mToast.show();
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
    }

    public static void cancleToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 显示Toast信息在底部
     *
     * @param msg
     */
    public static void showToastInBottom(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    Toast toast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
                    // Shown 200 pixels above the bottom edge.
                    toast.setGravity(Gravity.BOTTOM, 0, 200);
                    toast.show();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    public static Context getContext(){
        return BBHelper.getAppContext();
    }

}
