/*
 * Checks that the general log screen, opened with a numeric id, lists only app log entries and
 * opens a detail screen when a row is tapped. The test records one app log and one ad log through
 * the shared debug log control. It launches the screen from a plain host activity through the
 * companion launcher, then builds the real activity from the intent the host fired. Tapping a row
 * produces a ContentActivity intent; its "contents" array is checked and then used to open that
 * screen.
 */
package com.ralbetec.jalnoren.debug.core.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;
import com.ralbetec.jalnoren.debug.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeneralLogActivityTest {

    @Test
    public void appLogPage_showsOnlyAppLogs_andOpensDetail() {
        DebugTestSupport.setup(true);
        DebugSystemManager.getDebugLogControl().addAppLog("app started", "tagA");
        // The ad entry is the negative case: it must not appear among the rows of this page.
        DebugSystemManager.getDebugLogControl().addAdLog("ad loaded", "banner");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // toActivity only starts an activity, so the intent is taken from the host's shadow and
        // reused below; whatever extras it carries, including the id 101, reach the screen under
        // test.
        GeneralLogActivity.Companion.toActivity(host, 101);
        Intent intent = shadowOf(host).getNextStartedActivity();

        GeneralLogActivity activity = Robolectric.buildActivity(GeneralLogActivity.class, intent).setup().visible().get();
        // Runs posted main-thread work, such as list binding, before any row text is read.
        ShadowLooper.idleMainLooper();
        RecyclerView rv = activity.findViewById(R.id.rv_log);
        List<String> texts = DebugTestSupport.texts(rv);
        assertTrue(texts.toString(), texts.contains("app started"));
        assertTrue(texts.toString(), texts.contains("tagA"));
        assertFalse(texts.toString(), texts.contains("ad loaded"));

        // Row 0 is the app log, the only entry this page shows.
        View row = rv.getChildAt(0);
        row.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), detail.getComponent().getClassName());
        List<String> contents = Arrays.asList(detail.getStringArrayExtra("contents"));
        // Index 0 of the array is not checked; the message and the tag are expected at positions 1
        // and 2.
        assertEquals(Arrays.asList("app started", "tagA"), contents.subList(1, 3));

        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, detail).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // The detail screen must show the message text somewhere in its window.
        assertTrue(DebugTestSupport.texts(content.getWindow().getDecorView()).contains("app started"));
    }
}
