/*
 * Extends Cocos2dxActivity to pause and resume the game's GL surface view around screen-lock and
 * phone-call broadcasts, and loads the native "game" library when the class is first initialized.
 * onCreate registers two broadcast receivers and starts BBMediaPlayerUtil, while finish and
 * onDestroy unregister the receivers. Each receiver sends events to protected hook methods that
 * subclasses can override. By default, screen-off and ringing pause mGLSurfaceView, and
 * user-present resumes it. Unregistering sets each receiver field to null, so whichever of finish
 * or onDestroy runs first does the work and the later call skips it.
 */
package com.jalnoren.cocos2dx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.jalnoren.utils.LogUtil;

import org.cocos2dx.lib.BBMediaPlayerUtil;
import org.cocos2dx.lib.Cocos2dxActivity;

public class BBCocos2dxActivity extends Cocos2dxActivity {

    /**
     * One receiver instance is registered under three filters. The field is set to null once
     * unregistered.
     */
    private BroadcastReceiver mReceiverPowerBtn = new BroadcastReceiver(){
        @Override
        public void onReceive ( Context aContext, Intent aIntent ) {
            String receiveAction = aIntent.getAction();
            if ( Intent.ACTION_SCREEN_ON.equals(receiveAction) ) {
                onActionScreenOn();
            } else if ( Intent.ACTION_SCREEN_OFF.equals(receiveAction) ) {
                onActionScreenOff();
            } else if ( Intent.ACTION_USER_PRESENT.equals(receiveAction) ) {
                // After an unlock, rendering resumes only if this activity's window has focus, so
                // the surface stays paused while another window is in front.
                if(hasWindowFocus()) onActionUserPresent();
            }
        }
    };

    static {
        // 加载游戏共通的Jni库
        System.loadLibrary("game");
    }

    /**
     * The receivers are registered here and removed in finish or onDestroy, so they stay active
     * while the activity is paused or stopped, not only while it is resumed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerPowerBtnReceiver();
        registerPhoneReceiver();
        // 初始化BBMediaPlayerUtil
        BBMediaPlayerUtil.get().onInit(this);

        LogUtil.e("---BBCocos2dxActivity onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e("---BBCocos2dxActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.e("---BBCocos2dxActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("---BBCocos2dxActivity onStop");
    }

    @Override
    protected void onDestroy() {
        // This runs before super.onDestroy. If finish already ran, the null checks turn both calls
        // into no-ops.
        unregisterPowerBtnReceiver();
        unregisterPhoneReceiver();
        super.onDestroy();
        LogUtil.e("---BBCocos2dxActivity onDestroy");
    }

    @Override
    public void finish() {
        // Removing the receivers in finish stops screen and call broadcasts from reaching the
        // hooks while the activity winds down.
        unregisterPowerBtnReceiver();
        unregisterPhoneReceiver();
        super.finish();
    }


    /**
     * 点亮屏幕电源键
     */
    protected void onActionScreenOn() {

    }

    /**
     * 锁定屏幕
     */
    protected void onActionScreenOff() {
        // Locking pauses rendering. It resumes on USER_PRESENT (unlock), not on SCREEN_ON, whose
        // hook is empty, so lighting the lock screen does not restart the GL view.
        mGLSurfaceView.onPause();
    }

    /**
     * 解锁屏幕
     */
    protected void onActionUserPresent() {
        mGLSurfaceView.onResume();
    }

    /**
     * 电话空闲
     */
    protected void onCallStateIdle() {

    }

    /**
     * 电话应答
     */
    protected void onCallStateOffHook() {

    }

    /**
     * 来电
     */
    protected void onCallStateRinging() {
        // A ringing call pauses rendering, but the idle and off-hook hooks are empty here, so any
        // resume after the call depends on overrides or on the user-present path.
        mGLSurfaceView.onPause();
    }

    /**
     * 注册锁屏状态
     */
    private void registerPowerBtnReceiver() {
        IntentFilter filterActionScreenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filterActionScreenOn.setPriority(65520);
        IntentFilter filterActionScreenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filterActionScreenOff.setPriority(65521);
        IntentFilter filterActionUserPresent = new IntentFilter(Intent.ACTION_USER_PRESENT);
        filterActionUserPresent.setPriority(65522);
        // One unregisterReceiver call removes every filter registered for a receiver, so these
        // three registrations need only the single call in unregisterPowerBtnReceiver.
        registerReceiver(mReceiverPowerBtn, filterActionScreenOn);
        registerReceiver(mReceiverPowerBtn, filterActionScreenOff);
        registerReceiver(mReceiverPowerBtn, filterActionUserPresent);
    }

    /**
     * 注销锁屏状态
     */
    private void unregisterPowerBtnReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. Nulling the field after the first call prevents that when both finish and
        // onDestroy run.
        if(mReceiverPowerBtn != null){
            unregisterReceiver(mReceiverPowerBtn);
            mReceiverPowerBtn = null;
        }
    }

    /**
     * Field initializers run when the object is constructed, so this receiver exists before
     * onCreate even though it is declared below the register methods.
     */
    private BroadcastReceiver mReceiverPhone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doReceivePhone(context, intent);
        }

        public void doReceivePhone (Context context, Intent intent) {
            String action = intent.getAction();
            if(TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                // The state comes from TelephonyManager when the broadcast arrives, not from the
                // intent extras. States other than the three cases fall through without a call.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING: // 来电

                        onCallStateRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:// 接听

                        onCallStateOffHook();
                        break;
                    case TelephonyManager.CALL_STATE_IDLE: // 空闲

                        onCallStateIdle();
                        break;
                }
            }
        }
    };

    /**
     * 注册电话监听
     */
    private void registerPhoneReceiver() {
        // After unregisterPhoneReceiver has nulled the field, this check makes a second
        // registration on the same instance do nothing.
        if(mReceiverPhone != null){
            IntentFilter filterPhone = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(mReceiverPhone, filterPhone);
        }
    }

    /**
     * 注销电话监听
     */
    private void unregisterPhoneReceiver() {
        if(mReceiverPhone != null){
            unregisterReceiver(mReceiverPhone);
            mReceiverPhone = null;
        }
    }

}
