/*
 * Hosts the Cocos2dx game as a view: construction creates the handler, initializes Cocos2dxHelper
 * and adds an edit text plus a GL surface view wired to a new renderer. Activity lifecycle calls
 * are forwarded to the surface view or posted to native code as notifications, and this view acts
 * as the Cocos2dxHelper listener from onCreate until onDestroy or release. Dialog requests become
 * handler messages, and GL work is queued on the surface's render thread.
 */
package com.ralbetec.jalnoren.cocos2dx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;

import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHandler;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxRenderer;

/**
 * 每一个引擎提供一个UI控件来实现设计资源
 */
public class Cocos2dxContentView extends BaseEngineView implements Cocos2dxHelper.Cocos2dxHelperListener {
    private Cocos2dxGLSurfaceView mGLSurfaceView;//本质上是一个SurfaceView
    private Cocos2dxHandler mHandler;
    private Cocos2dxEditText editText;//输入框

    public Cocos2dxContentView(Context context) {
        this(context, null);
    }

    public Cocos2dxContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        initData();
        initView();
    }

    /**
     * The handler must exist before showDialog or showEditTextDialog can post to it.
     */
    private void initData() {
        mHandler = new Cocos2dxHandler(getContext());
        Cocos2dxHelper.init(getContext());
    }

    private void initView() {
        ViewGroup.LayoutParams fillParent = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The edit text is added first, spanning the full width with wrapped height, and is then
        // linked to the surface view for text input.
        editText = new Cocos2dxEditText(getContext());
        editText.setLayoutParams(fillParent);

        addView(editText);

        mGLSurfaceView = Cocos2dxHelper.createSurfaceView(getContext());
        addView(mGLSurfaceView);

        // On emulators, request 8 bits per RGBA channel, a 16-bit depth buffer and no stencil
        // buffer.
        if (BBCocos2dxHelper.isAndroidEmulator()) {
            mGLSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        mGLSurfaceView.setCocos2dxRenderer(new Cocos2dxRenderer());
        mGLSurfaceView.setCocos2dxEditText(editText);
    }

    @Override
    public void showDialog(String pTitle, String pMessage) {
        Message msg = new Message();
        // Code 1 marks a plain dialog and showEditTextDialog uses 2 for an edit box; the code
        // tells the handler which message object is attached.
        msg.what = 1;
        msg.obj = new Cocos2dxHandler.DialogMessage(pTitle, pMessage);
        mHandler.sendMessage(msg);
    }

    @Override
    public void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int
            pReturnType, int pMaxLength) {

        Message msg = new Message();
        msg.what = 2;
        msg.obj = new Cocos2dxHandler.EditBoxMessage(pTitle, pContent, pInputMode,
                pInputFlag, pReturnType, pMaxLength);
        mHandler.sendMessage(msg);
    }

    @Override
    public void runOnGLThread(Runnable runnable) {
        // Runs the runnable on the surface's GL thread rather than on the caller's thread.
        mGLSurfaceView.queueEvent(runnable);
    }

    @Override
    public void onCreate(Activity activity) {
        Cocos2dxHelper.setCocos2dxHelperListener(this);
    }

    @Override
    public void onStart(Activity activity) {
        CallNative.postNotification("APP_ON_START");
    }

    @Override
    public void onResume(Activity activity) {
        mGLSurfaceView.onResume();
        // Focus is requested again after resuming so input goes to the surface.
        setFocus();
    }

    @Override
    public void onPause(Activity activity) {
        mGLSurfaceView.onPause();
    }

    @Override
    public void onStop(Activity activity) {
        CallNative.postNotification("APP_ON_STOP");
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clearing the listener and disabling the helper ends the link made in onCreate; release
        // only clears the listener.
        Cocos2dxHelper.setCocos2dxHelperListener(null);
        Cocos2dxHelper.setEnable(false);
    }

    @Override
    public void release() {
        Cocos2dxHelper.setCocos2dxHelperListener(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Forwards the result to each listener registered with Cocos2dxHelper; an exception
            // from one listener is printed and skips the listeners after it.
            for (PreferenceManager.OnActivityResultListener listener : Cocos2dxHelper.getOnActivityResultListeners()) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SurfaceView getGameSurfaceView() {
        return mGLSurfaceView;
    }

    public void setFocus() {
        if (mGLSurfaceView != null && !mGLSurfaceView.hasFocus()) {
            mGLSurfaceView.requestFocus();
        }
    }
}
