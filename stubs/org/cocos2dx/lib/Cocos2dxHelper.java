/*
 * Stand-in for org.cocos2dx.lib.Cocos2dxHelper of the Cocos2d-x engine (the engine and libgame.so
 * are not served). It keeps the called members: init, the helper listener, the surface view, the
 * activity-result listeners and the key/value store the game reads (UserDefault). It also stands in
 * for the native game side: every message the app sends the game (CallNative) is recorded in
 * received().
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class Cocos2dxHelper {
    public static final String PREFS_NAME = "Cocos2dxPrefsFile";

    public interface Cocos2dxHelperListener {
        void showDialog(String pTitle, String pMessage);

        void showEditTextDialog(String pTitle, String pContent, int pInputMode, int pInputFlag, int pReturnType, int pMaxLength);

        void runOnGLThread(Runnable runnable);
    }

    private static Context sContext;
    private static Cocos2dxHelperListener sListener;
    private static boolean sEnable = true;
    private static final Set<PreferenceManager.OnActivityResultListener> sResultListeners = new LinkedHashSet<>();
    private static final List<String> sReceived = Collections.synchronizedList(new ArrayList<String>());
    private static Cocos2dxGLSurfaceView sSurfaceView;

    /**
     * Only the application context is kept, and prefs needs it, so init must run before the
     * key/value calls. The engine's init also keeps the activity as the helper listener and sets
     * up its assets, audio and native side.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sEnable = true;
    }

    public static Cocos2dxGLSurfaceView createSurfaceView(Context context) {
        sSurfaceView = new Cocos2dxGLSurfaceView(context);
        return sSurfaceView;
    }

    public static void setCocos2dxHelperListener(Cocos2dxHelperListener listener) {
        sListener = listener;
    }

    public static Cocos2dxHelperListener getCocos2dxHelperListener() {
        return sListener;
    }

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static boolean isEnable() {
        return sEnable;
    }

    public static Set<PreferenceManager.OnActivityResultListener> getOnActivityResultListeners() {
        return sResultListeners;
    }

    public static void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener) {
        sResultListeners.add(listener);
    }

    /* UserDefault, as the engine keeps it */
    public static void setStringForKey(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getStringForKey(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The native game side: records a message the app sends the game and shows it on the game view. */
    public static void sendToGame(String message) {
        sReceived.add(message);
        if (sSurfaceView != null) {
            sSurfaceView.showMessage(message);
        }
    }

    /** What the app has sent the game, oldest first. */
    public static List<String> received() {
        synchronized (sReceived) {
            return new ArrayList<>(sReceived);
        }
    }
}
