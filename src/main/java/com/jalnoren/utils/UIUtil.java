/*
 * Static helpers bound to the application through App.get(). They cover a main-looper Handler for
 * running or delaying tasks, resource and drawable lookups, null-tolerant view drawing, device and
 * configuration queries, and a timed lock on the game's touch input. postTaskSafely is the path
 * used by ToastUtil and runOnUiThread, so their tasks may run synchronously when the caller is
 * already on the main thread.
 */
package com.jalnoren.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ralbetec.android.base.util.LanguageUtil;

import java.io.InputStream;

import com.jalnoren.app.App;

/**
 * Main-thread tasks and screen helpers.
 */
public class UIUtil {
    /** Request code of the activities started through startActivityForResult. */
    public static final int REQUEST_CODE = 0;
    /**
     * Bound to the main looper at class load, so tasks posted from any thread run on the UI
     * thread. It is shared by postTaskDelay, postTaskSafely and luckGameTouch.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void addSplashView(Activity activity) {
        App.get().addSplashView(activity);
    }

    public static void postTaskDelay(Runnable task, long delayMillis) {
        // Always goes through the queue, even on the main thread, so the task runs no sooner than
        // delayMillis later.
        HANDLER.postDelayed(task, delayMillis);
    }

    /** Runs the task on the main thread: at once when already there. */
    public static void postTaskSafely(Runnable task) {
        // Running inline on the main thread keeps order with the caller's own work. From another
        // thread the task is queued and this call returns before it runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }

    /** Starts the activity from the current one (from the application when there is none). */
    public static void startActivityForResult(Intent intent) {
        Activity current = App.get().getCurrentAct();
        // A missing or finishing activity is passed over. Starting from the application context
        // requires FLAG_ACTIVITY_NEW_TASK, and on that path no result comes back.
        if (current != null && !current.isFinishing()) {
            current.startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    public static void runOnUiThread(Runnable task) {
        postTaskSafely(task);
    }

    public static int dip2Px(int dip) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 +
        // 0.5, which is 28 px.
        return (int) (dip * App.get().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Design units (1920 x 1080 landscape design) to pixels. */
    public static int unit2Px(int unit) {
        // Scales by App.getPhoneConf().widthUnit and truncates toward zero, so 10 units at a
        // factor of 0.75 give 7 px.
        return (int) (unit * App.getPhoneConf().widthUnit);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }

    /** A string resource by name; the name itself when there is no such string. */
    public static String getString(String name) {
        // getIdentifier returns 0 when the app package has no string of that name, which selects
        // the fallback. A lookup by name is slower than one by id.
        int id = App.get().getResources().getIdentifier(name, "string", App.get().getPackageName());
        return id == 0 ? name : App.get().getString(id);
    }

    public static String getStringWithPlaceholder(int resId, Object... args) {
        return App.get().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(App.get(), resId);
    }

    public static Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(App.get(), resId);
    }

    /** A drawable from a file under assets; null when it cannot be read. */
    public static Drawable getDrawableWithAssets(String path) {
        // try-with-resources closes the asset stream on every path, and any exception, a missing
        // file included, becomes null.
        try (InputStream in = App.get().getAssets().open(path)) {
            return new BitmapDrawable(App.get().getResources(), BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return null;
        }
    }

    public static void drawBackgroundWithId(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    public static void drawBackgroundWithPath(View view, String path) {
        if (view != null && path != null) {
            // decodeFile returns null for a missing or undecodable file, and the background is
            // then left unchanged.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                view.setBackground(new BitmapDrawable(App.get().getResources(), bitmap));
            }
        }
    }

    public static void drawWithDrawable(ImageView view, Drawable drawable) {
        if (view != null) {
            view.setImageDrawable(drawable);
        }
    }

    public static void drawWithDrawable(ImageView view, Bitmap bitmap) {
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /** Moves the view's margins in by the notch (left, top, right, bottom in pixels). */
    public static void adapterNotchScreen4RL(View view, float left, float top, float right, float bottom) {
        // Only views whose layout params carry margins are adjusted. The offsets are added to the
        // current margins, so a second call shifts the view again, and fractions are truncated.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.setMargins(lp.leftMargin + (int) left, lp.topMargin + (int) top,
                    lp.rightMargin + (int) right, lp.bottomMargin + (int) bottom);
            // Setting the params back requests a new layout with the changed margins.
            view.setLayoutParams(lp);
        }
    }

    /** Keeps the window out of the system's forced dark mode (Android 10+). */
    public static void setForceDarkAllowedWithLowVersion(Window window) {
        // setForceDarkAllowed exists from API 29 (Q), so older systems skip the call.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.getDecorView().setForceDarkAllowed(false);
        }
    }

    public static String getLanguage() {
        return LanguageUtil.getLanguage();
    }

    public static int getLanguageInt() {
        return LanguageUtil.getLanguageInt();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Device serial as the analytics send it ("" when the system withholds it). */
    public static String getDsn() {
        // Build.UNKNOWN is the value the platform reports when the serial is withheld; it and null
        // both become "".
        return Build.SERIAL == null || Build.UNKNOWN.equals(Build.SERIAL) ? "" : Build.SERIAL;
    }

    public static boolean isTablet() {
        // The masked size buckets rise with size, so both LARGE and XLARGE count as tablets.
        return (App.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Low-memory device: large bitmaps and caches are kept small. */
    public static boolean needLimitMemoryUsage() {
        android.app.ActivityManager am = (android.app.ActivityManager) App.get().getSystemService(android.content.Context.ACTIVITY_SERVICE);
        // A null service is treated as a normal device.
        return am != null && am.isLowRamDevice();
    }

    /** The system is in dark (night) mode. */
    public static boolean deviceIsNightModel() {
        // Masking keeps only the night bits, so UI_MODE_NIGHT_UNDEFINED counts as not night.
        int mode = App.get().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /** Locks touches on the game for the given time (while a screen over it closes). */
    public static void luckGameTouch(long millis) {
        com.ralbetec.jalnoren.cocos2dx.BBCocos2dxHelper.lockGameTouch(true);
        // The unlock is posted after millis. A second call before the first unlock fires schedules
        // another unlock, and the first one releases the lock early.
        HANDLER.postDelayed(() -> com.ralbetec.jalnoren.cocos2dx.BBCocos2dxHelper.lockGameTouch(false), millis);
    }

    /** The app's resources. */
    public static android.content.res.Resources getResources() {
        return App.get().getResources();
    }
}
