/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxGLSurfaceView (the engine's GL view; no GL here). It is the
 * place where the game would draw: a plain surface view painting a solid field, a label and the last
 * message the app sent the game. GL-thread events run on the main thread.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class Cocos2dxGLSurfaceView extends SurfaceView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Cocos2dxRenderer renderer;
    private Cocos2dxEditText editText;
    private final java.util.LinkedList<String> lastMessages = new java.util.LinkedList<>();
    private boolean paused;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setBackgroundColor(Color.rgb(0x1b, 0x5e, 0x20));
        setContentDescription("Cocos2d-x game view");
    }

    /**
     * Empty, since there is no GL context here, unlike GLSurfaceView, where this picks the EGL
     * configuration from these bit sizes.
     */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
    }

    public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
        this.renderer = renderer;
    }

    public Cocos2dxRenderer getCocos2dxRenderer() {
        return renderer;
    }

    public void setCocos2dxEditText(Cocos2dxEditText editText) {
        this.editText = editText;
    }

    public void queueEvent(Runnable r) {
        handler.post(r);
    }

    /**
     * The renderer is called directly on the caller's thread, while the engine's view queues
     * handleOnResume and handleOnPause onto its GL thread.
     */
    public void onResume() {
        paused = false;
        if (renderer != null) renderer.handleOnResume();
    }

    public void onPause() {
        paused = true;
        if (renderer != null) renderer.handleOnPause();
    }

    public boolean isPaused() {
        return paused;
    }

    void showMessage(String message) {
        synchronized (lastMessages) {
            lastMessages.add(message);
            if (lastMessages.size() > 3) lastMessages.removeFirst();
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0x1b, 0x5e, 0x20));
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(24, getHeight() / 16f));
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Game (Cocos2d-x stand-in)", getWidth() / 2f, getHeight() / 2f, paint);
        paint.setTextSize(Math.max(16, getHeight() / 30f));
        float y = getHeight() / 2f + getHeight() / 10f;
        synchronized (lastMessages) {
            for (String m : lastMessages) {
                canvas.drawText(m, getWidth() / 2f, y, paint);
                y += paint.getTextSize() * 1.4f;
            }
        }
    }
}
