/*
 * Drives the app's activities inside Robolectric the way the system would. start() launches an
 * intent and then calls follow(), which keeps idling the main looper and, in a fixed order,
 * launches recorded starts, tears down finishing activities and hands their results back, answers
 * permission requests, and presses agreement buttons. The shared state is the list of live
 * entries: each entry ties an activity controller to its caller and request code, and top() picks
 * the newest entry that is still alive. Every screen goes through report(), which logs its texts,
 * optionally saves a PNG and then calls onScreen. Set the public settings before calling start().
 */
package com.jalnoren.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnoren.utils.PCKeyChainUtils;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android for the app inside Robolectric: starts activities from their intents (the
 * launcher intent first), follows the main looper, hands activity results back to the caller,
 * answers permission requests and, on agreement screens, presses agree or disagree. Each screen
 * shown is reported: its activity, its visible texts, and a PNG under target/screens/.
 */
public class StartDriver {
    /** The answer the user gives on agreement screens. */
    public boolean acceptAgreement = true;
    /** Grant the runtime permissions the app asks for. */
    public boolean grantPermissions = true;
    /** Save a PNG of each screen. */
    public boolean screenshots = false;
    /** Called with each screen as it is reported (e.g. to look at or tap a view while it shows). */
    public java.util.function.Consumer<Activity> onScreen;
    /**
     * Holds START, FINISH, SCREEN, PERMISSIONS, PRESS, PNG and "no activity" lines in the order
     * they happened; callers print or inspect it after the run.
     */
    public final List<String> log = new ArrayList<>();

    /**
     * Entries are kept in launch order and removed by closeFinished, so the last entry is always
     * the newest activity still on record.
     */
    private final List<Entry> live = new ArrayList<>();
    /**
     * getLastRequestedPermission keeps returning the same last request, so without this record
     * that request would be answered again on every follow step.
     */
    private final List<Object> answeredRequests = new ArrayList<>();
    /**
     * Incremented before each use, so the first PNG is numbered 01.
     */
    private int shot = 0;

    /**
     * Describes one launched activity. caller is null for the first launch and for starts made
     * while no activity was alive. requestCode is -1 for a start that does not expect a result.
     * answered marks an agreement screen that has already been pressed.
     */
    static class Entry {
        ActivityController<? extends Activity> controller;
        Intent intent;
        Entry caller;
        int requestCode;
        boolean resumed;
        boolean answered;

        Activity activity() {
            return controller.get();
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Intent launcherIntent() {
        Application app = app();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the intent as Android would and follows the app until nothing more happens. */
    public Activity start(Intent intent) {
        // Granting these before the first launch means the app sees them already held, as it would
        // after an install.
        grantNormalPermissions();
        // the parent's night-rest switch is off: on (the app's default), the rest screen covers
        // every start from 22:00 to 08:00 by the machine's clock
        PCKeyChainUtils.INSTANCE.setKeyData("PC_NightRest", "0");
        // the host's media player plays any sound or video the app gives it (1 s long)
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The launcher start has no caller and no request code.
        launch(intent, null, -1);
        follow();
        return top();
    }

    /** The newest activity that is still alive. */
    public Activity top() {
        // Searches from newest to oldest and passes over activities that are finishing, or
        // destroyed but not yet removed by closeFinished.
        for (int i = live.size() - 1; i >= 0; i--) {
            Activity a = live.get(i).activity();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /**
     * The Home key, then back to the app: the top activity is paused and stopped, the looper runs
     * for a second, whileAway runs (e.g. moves the stored leave time back), then the activity is
     * restarted and resumed (then follow() goes on from there).
     */
    public void background(Runnable whileAway) {
        // Only the entry holding the top activity is handled; with no live activity, nothing
        // happens and whileAway never runs.
        for (Entry e : live) {
            if (e.activity() != top()) continue;
            // An entry that launch already paused when it started another activity is only stopped
            // here, not paused a second time.
            if (e.resumed) e.controller.pause();
            e.controller.stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            whileAway.run();
            // Runs onRestart, onStart and onResume in that order, then the screen is reported
            // again.
            e.controller.restart().resume();
            e.resumed = true;
            report(e.activity());
            return;
        }
    }

    public List<Activity> liveActivities() {
        List<Activity> list = new ArrayList<>();
        for (Entry e : live) list.add(e.activity());
        return list;
    }

    /** Follows the looper, started activities, finished activities and permission requests. */
    public void follow() {
        // longWaitDone records that the previous step already waited 6 s with nothing to do.
        boolean longWaitDone = false;
        // The 200-step cap keeps an app that starts or posts work without end from looping
        // forever.
        for (int step = 0; step < 200; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Any progress clears the flag, so the next quiet period gets its own 6 s wait. For
            // example, with a 3 s splash timer, a quiet step idles 6 s, the timer posts a start,
            // and the next step's startNext launches it.
            if (startNext()) { longWaitDone = false; continue; }
            if (closeFinished()) { longWaitDone = false; continue; }
            if (answerPermissions()) { longWaitDone = false; continue; }
            if (answerAgreement()) { longWaitDone = false; continue; }
            // This is a second quiet step after a long wait. If no worker task finished, the loop
            // gives pending posts one short idle and one more chance to start something, and stops
            // when there is nothing to start.
            if (longWaitDone && !waitForWorkers()) {
                // an answer a worker posted while it was looked at (SplashAct's start of Main, 1 ms later) runs first
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (!startNext()) break;
                longWaitDone = false;
                continue;
            }
            // A worker task finished during the wait, so the loop clears the flag and goes round
            // again; a further quiet step will wait 6 s once more.
            if (longWaitDone) { longWaitDone = false; continue; }
            // nothing right now: let delayed tasks (splash timers, animations) run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            longWaitDone = true;
        }
    }

    /**
     * Work the app handed to its worker threads (ThreadManager: e.g. the boot video's first frame
     * that SplashAct waits for) posts its answer to the main looper when done: wait in real time
     * until a task has finished or none is left (a busy machine may take long; at most 60 s) so the
     * start chain is not given up while it runs. True when such work ran and has finished.
     */
    private static boolean waitForWorkers() {
        java.util.concurrent.ThreadPoolExecutor pool;
        try {
            // Reads ThreadManager's private executor field. If the field is missing or is not a
            // ThreadPoolExecutor, the method returns false and follow() stops after its last start
            // check.
            java.lang.reflect.Field f = com.jalnoren.managers.ThreadManager.class.getDeclaredField("executor");
            f.setAccessible(true);
            pool = (java.util.concurrent.ThreadPoolExecutor) f.get(com.jalnoren.managers.ThreadManager.getInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            return false;
        }
        // The completed-task count on entry is the baseline, and any rise above it means a task
        // finished during this wait.
        long done = pool.getCompletedTaskCount();
        long now = System.currentTimeMillis();
        long end = now + 60000;
        // a task handed to a worker that has not taken it up yet is not counted as active: give
        // the workers a moment before the pool counts as idle
        long grace = now + 200;
        // Keeps waiting while tasks are running, tasks are queued or the 200 ms grace has not
        // passed, up to 60 s in total. For example, an idle pool with an empty queue still waits
        // 200 ms, idling the main looper about every 10 ms.
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || System.currentTimeMillis() < grace)
                && System.currentTimeMillis() < end) {
            // a task that finished may have posted its answer (another test's request may still run)
            if (pool.getCompletedTaskCount() > done) return true;
            // what the workers wait for may be posted to the main looper (e.g. a parsed animation)
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt counts as no finished work.
                return false;
            }
        }
        // a task still running after that is not one the start chain waits for
        return pool.getCompletedTaskCount() > done;
    }

    /**
     * Takes one recorded start, looking first at the activity's for-result list and then at the
     * application's plain list, and launches it with the current top activity as its caller.
     * Returns false when neither list has a start.
     */
    private boolean startNext() {
        Application app = app();
        ShadowActivity.IntentForResult next = null;
        Entry caller = null;
        Activity current = top();
        // each start is recorded in both lists, which belong to the process: read them through
        // any activity, also one that finishes (a start then a finish in the same idle), so that
        // no start is left behind in one list and started a second time later
        Activity reader = current != null ? current : live.isEmpty() ? null : live.get(live.size() - 1).activity();
        if (reader != null) {
            next = shadowOf(reader).getNextStartedActivityForResult();
        }
        if (next == null) {
            // A start found only in the application's list has no request code, so it gets -1 and
            // no result will be delivered for it.
            Intent plain = shadowOf(app).getNextStartedActivity();
            if (plain == null) return false;
            next = new ShadowActivity.IntentForResult(plain, -1);
        } else {
            shadowOf(app).getNextStartedActivity(); // same start, recorded in both lists
        }
        // The caller is the entry of the current top. When top() is null because everything is
        // finishing, caller stays null and the new activity gets no result path.
        for (Entry e : live) {
            if (e.activity() == current) caller = e;
        }
        launch(next.intent, caller, next.requestCode);
        return true;
    }

    /** Normal-level permissions the host (Robolectric) has no PermissionInfo for. */
    private static final List<String> NORMAL_PERMISSIONS = java.util.Arrays.asList(
            "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE", "android.permission.VIBRATE", "android.permission.WAKE_LOCK");

    /** Android grants the declared normal-level permissions (INTERNET ...) at install. */
    private void grantNormalPermissions() {
        PackageManager pm = app().getPackageManager();
        try {
            // requestedPermissions is null when the manifest declares none, hence the empty array.
            String[] declared = pm.getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String p : declared == null ? new String[0] : declared) {
                try {
                    // Only the base protection level is compared, so extra flag bits do not hide a
                    // normal permission; dangerous ones are left for answerPermissions to answer
                    // on request.
                    if ((pm.getPermissionInfo(p, 0).protectionLevel & android.content.pm.PermissionInfo.PROTECTION_MASK_BASE)
                            == android.content.pm.PermissionInfo.PROTECTION_NORMAL) {
                        shadowOf(app()).grantPermissions(p);
                    }
                } catch (PackageManager.NameNotFoundException unknownToHost) {
                    if (NORMAL_PERMISSIONS.contains(p)) shadowOf(app()).grantPermissions(p);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is unknown to the package manager, no run is possible.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Resolves the target, pauses the caller, builds and sets up the new activity, records it and
     * reports its screen.
     */
    @SuppressWarnings("unchecked")
    private void launch(Intent intent, Entry caller, int requestCode) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // An intent without a component is resolved through the package manager. If nothing
            // matches, the start is dropped. Permission-request intents are dropped without a log
            // line, because answerPermissions answers those requests.
            ResolveInfo ri = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (ri == null) {
                if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) log.add("no activity for " + intent.toUri(0));
                return;
            }
            component = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            // The resolved component is written back into the intent, and the entry keeps that
            // intent for receiveResult later.
            intent.setComponent(component);
        }
        Class<? extends Activity> cls;
        try {
            // The class is loaded by name, so only activity classes on the test classpath can be
            // started.
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity class missing: " + component.getClassName(), e);
        }
        // Only a caller that is resumed and not finishing is paused; a finishing caller is left
        // for closeFinished.
        if (caller != null && caller.resumed && !caller.activity().isFinishing()) {
            caller.controller.pause();
            caller.resumed = false;
        }
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = requestCode;
        e.controller = Robolectric.buildActivity(cls, intent);
        live.add(e);
        log.add("START " + cls.getName() + (requestCode >= 0 ? " (request " + requestCode + ")" : ""));
        // setup() runs the activity through create, start and resume in one call, which is why
        // resumed is set right after it.
        e.controller.setup();
        e.resumed = true;
        // Idling 200 ms lets posted layout and first-frame work run before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        report(e.activity());
    }

    /**
     * Handles at most one finishing activity per call, so follow() idles the looper again between
     * teardowns.
     */
    private boolean closeFinished() {
        // Iterates over a copy because the entry is removed inside the loop.
        for (Entry e : new ArrayList<>(live)) {
            Activity a = e.activity();
            if (!a.isFinishing() || a.isDestroyed()) continue;
            // The result code and data are read before the teardown.
            int resultCode = shadowOf(a).getResultCode();
            Intent data = shadowOf(a).getResultIntent();
            log.add("FINISH " + a.getClass().getName() + (e.requestCode >= 0 ? " result " + resultCode : ""));
            if (e.resumed) e.controller.pause();
            e.controller.stop().destroy();
            e.resumed = false;
            live.remove(e);
            Entry caller = e.caller;
            // A result goes back only to a caller that is still live and not finishing, and only
            // when the start had a request code of 0 or more.
            if (caller != null && live.contains(caller) && !caller.activity().isFinishing()) {
                if (e.requestCode >= 0) {
                    shadowOf(caller.activity()).receiveResult(e.intent, resultCode, data);
                }
                // The caller is resumed only if it is now the top activity. For example, if A
                // starts B with request 7 and B finishes with RESULT_OK, A receives 7, RESULT_OK
                // and the data, and is then resumed and reported.
                if (!caller.resumed && top() == caller.activity()) {
                    caller.controller.resume();
                    caller.resumed = true;
                    report(caller.activity());
                }
            }
            return true;
        }
        return false;
    }

    private boolean answerPermissions() {
        for (Entry e : live) {
            ShadowActivity.PermissionsRequest req = shadowOf(e.activity()).getLastRequestedPermission();
            if (req == null || answeredRequests.contains(req)) continue;
            answeredRequests.add(req);
            // Every permission in one request gets the same answer, taken from grantPermissions.
            int[] results = new int[req.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            // Granting on the application before the callback means permission checks made inside
            // the callback agree with the results passed to it.
            if (grantPermissions) shadowOf(app()).grantPermissions(req.requestedPermissions);
            log.add("PERMISSIONS " + String.join(",", req.requestedPermissions) + (grantPermissions ? " granted" : " denied"));
            // The callback goes to the activity that asked, with that request's own code.
            e.activity().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
            return true;
        }
        return false;
    }

    /**
     * Only activities whose class name contains an agreement package segment count. Each is
     * pressed at most once: answered is set before the button lookup, so a screen without the
     * button is not tried again.
     */
    private boolean answerAgreement() {
        Activity a = top();
        if (a == null || !a.getClass().getName().contains(".agreement.")) return false;
        for (Entry e : live) {
            if (e.activity() != a || e.answered) continue;
            e.answered = true;
            View button = find(a, acceptAgreement ? "tv_have_read" : "tv_have_un_read");
            if (button == null) return false;
            log.add("PRESS " + (acceptAgreement ? "agree" : "disagree") + " on " + a.getClass().getSimpleName());
            button.performClick();
            // Two seconds of looper time let the click's effects, such as a finish or the next
            // start, be posted before follow's next step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return true;
        }
        return false;
    }

    public static View find(Activity a, String idName) {
        // getIdentifier returns 0 for an unknown name, which yields null without a view lookup.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return id == 0 ? null : a.findViewById(id);
    }

    /** Logs the screen (its visible texts) and saves its PNG. */
    public void report(Activity a) {
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        log.add("SCREEN " + a.getClass().getSimpleName() + " texts=" + texts);
        if (screenshots) savePng(a, root);
        if (onScreen != null) onScreen.accept(a);
    }

    private static void collectTexts(View v, List<String> out) {
        // The return comes before the children are visited, so an invisible or gone view hides its
        // whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped, and the rest are trimmed.
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        } else if (v instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL d = shadowOf((WebView) v).getLastLoadDataWithBaseURL();
            // HTML given through loadDataWithBaseURL is preferred; otherwise the last loaded URL
            // string is used.
            String html = d != null ? d.data : shadowOf((WebView) v).getLastLoadedUrl();
            if (html != null) {
                // Removes style blocks, turns tags into spaces, collapses whitespace, and cuts the
                // result to 160 characters plus an ellipsis.
                String text = html.replaceAll("(?s)<style.*?</style>", "").replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
                out.add("[web] " + (text.length() > 160 ? text.substring(0, 160) + "…" : text));
            }
        } else if (v.getContentDescription() != null && !(v instanceof ViewGroup)) {
            out.add("[" + v.getContentDescription() + "]");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), out);
        }
    }

    private void savePng(Activity a, View root) {
        try {
            int w = root.getWidth(), h = root.getHeight();
            // A decor view that has not been laid out yet is measured and laid out at the display
            // size; at 800x450 dp and mdpi that is 800x450 px.
            if (w == 0 || h == 0) {
                w = a.getResources().getDisplayMetrics().widthPixels;
                h = a.getResources().getDisplayMetrics().heightPixels;
                root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, w, h);
            }
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File dir = new File("target/screens");
            dir.mkdirs();
            // The two-digit sequence keeps the files in screen order; for example, the third
            // screen shown from SplashAct is saved as 03_SplashAct.png.
            File f = new File(dir, String.format("%02d_%s.png", ++shot, a.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            log.add("PNG " + f.getPath());
        } catch (Exception ex) {
            log.add("PNG failed for " + a.getClass().getSimpleName() + ": " + ex);
        }
    }
}
