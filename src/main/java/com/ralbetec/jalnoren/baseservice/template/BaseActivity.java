/*
 * Activity base whose dispatchKeyEvent offers each key press to onInterceptKeyEvent first, and
 * which hides the system bars on request.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

/**
 * Base of the game activities: full-screen (navigation hidden) and a key hook that lets
 * subclasses consume keys before the activity handles them.
 */
public abstract class BaseActivity extends Activity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only ACTION_DOWN is offered; the matching ACTION_UP still goes to super, so the activity
        // sees a release for a press a subclass consumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN && onInterceptKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @return true when the key is consumed
     */
    public boolean onInterceptKeyEvent(KeyEvent event) {
        return false;
    }

    public void hideNavigation() {
        setSystemUiInVisibilityHide();
    }

    public void setSystemUiInVisibilityHide() {
        // IMMERSIVE_STICKY exists from API 19; below it nothing changes and the bars stay visible.
        // Callers must call again if the window loses these flags.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
