/*
 * Abstract FrameLayout that an engine module supplies through IEngine.createEngineView; the
 * hosting activity forwards each lifecycle step, activity results and dialog requests to it, and
 * work for the render thread goes through runOnGLThread.
 */
package com.ralbetec.jalnoren.baseservice.engine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/**
 * The view an engine draws the game in; the game activity forwards its lifecycle to it.
 */
public abstract class BaseEngineView extends FrameLayout {

    public BaseEngineView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attributes, so subclasses need handle
     * only this form.
     */
    public BaseEngineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void showDialog(String pTitle, String pMessage);

    /**
     * pInputMode, pInputFlag and pReturnType are plain ints whose meaning the engine defines.
     */
    public abstract void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength);

    public abstract void runOnGLThread(Runnable runnable);

    public abstract void onCreate(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void release();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract SurfaceView getGameSurfaceView();
}
