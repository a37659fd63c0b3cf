/*
 * Drives the debug console UI. The first test adds the floating tag to a host activity and expects
 * nothing on three taps, while the fourth starts ConsoleActivity. That console must show the
 * package line, the all-logs entry, the first page title and the first system switch. The second
 * test registers a widget group and an edit-and-button page, opens each from the function list
 * into the drawer, acts on it and checks the recorded events in order. tap, findText and
 * clickableParent let the tests act on views through their text alone.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;
import com.ralbetec.jalnoren.debug.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import android.util.Pair;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.interfaces.IDebugEditAndButtonPageListener;
import com.ralbetec.jalnoren.debug.base.interfaces.IEditAndButtonPageLogContorl;
import com.ralbetec.jalnoren.debug.base.widget.WidgetButton;

@RunWith(RobolectricTestRunner.class)
public class ConsoleActivityTest {

    /**
     * Sends only an ACTION_DOWN at (1,1) with the current uptime as both down and event time.
     * Calls in a row therefore land within milliseconds, which counts as quick taps.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void floatingConsole_fourQuickTaps_openConsoleHome() {
        Application app = DebugTestSupport.setup(true);
        DebugSystemManager.getDebugLogControl().addAppLog("hello", "tagA");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DebugSystemManager.getDebugSystemControl().addDebugLayout(host);
        View tag = host.findViewById(R.id.rel_tag);
        assertTrue(DebugTestSupport.texts(host.getWindow().getDecorView()).contains("debug"));

        tap(tag);
        tap(tag);
        tap(tag);
        // After three taps nothing has been started; only the fourth starts an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(tag);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsoleActivity.class.getName(), started.getComponent().getClassName());

        // The console is built from the started intent and made visible, and the main looper is
        // idled so posted list updates run before the texts are read.
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, started).setup().visible().get();
        ShadowLooper.idleMainLooper();
        List<String> texts = DebugTestSupport.texts(console.getWindow().getDecorView());
        // The package line joins a fixed label with the package name that setup(true) provides.
        assertTrue(texts.toString(), texts.contains("应用包名:com.jalnoren"));
        assertTrue(texts.toString(), texts.contains("所有日志"));
        assertTrue(texts.toString(), texts.contains("应用信息"));
        assertTrue(texts.toString(), texts.contains("强制正式模式"));
    }

    private static View findText(View root, String text) {
        // contentEquals compares the whole CharSequence, so only exact text matches. The first
        // match in depth-first order is returned, and an empty string matches a TextView with no
        // text.
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View clickableParent(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    @Test
    public void groupAndEditPages_openInDrawer() {
        DebugTestSupport.setup(true);
        final List<String> events = new ArrayList<>();
        // The group holds one button, and clicking it records "banner".
        DebugSystemManager.getDebugPageControl().createDebugWidgetGroup("Banner管理")
                .addWidget(new WidgetButton("添加Banner", v -> events.add("banner")));
        // The page has one edit field with hint "key" and one button "go". Its listener records
        // the button name plus the first hint=value pair.
        DebugSystemManager.getDebugPageControl().createDebugEditAndButtonPage("输入测试")
                .setEditTexts("key").setButtons("go").setListener(new IDebugEditAndButtonPageListener() {
                    @Override
                    public void onButtonClick(int position, String name, List<Pair<String, String>> values) {
                        events.add(name + ":" + values.get(0).first + "=" + values.get(0).second);
                    }

                    @Override
                    public void onEditTextChange(int position, String hint, String content) {
                    }

                    @Override
                    public void onShowPage(IEditAndButtonPageLogContorl logControl) {
                    }
                });
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        RecyclerView funs = console.findViewById(R.id.rv_funs);
        LinearLayout drawer = console.findViewById(R.id.layout_widgets);

        // Clicking the group's row fills the drawer layout_widgets, and the looper is idled before
        // the button is looked up there.
        clickableParent(findText(funs, "Banner管理")).performClick();
        ShadowLooper.idleMainLooper();
        findText(drawer, "添加Banner").performClick();

        clickableParent(findText(funs, "输入测试")).performClick();
        ShadowLooper.idleMainLooper();
        // The input field is found by its empty text, because its hint is not its text. It must be
        // the first TextView in the drawer with no text.
        EditText et = (EditText) findText(drawer, "");
        et.setText("v1");
        findText(drawer, "go").performClick();
        // Both events must appear in click order, the button event first and then the edit-page
        // button with the typed value.
        assertEquals(List.of("banner", "go:key=v1"), events);
    }
}
