/*
 * Opens the parent center the way the app does, through ParentCenterPao.showParentCenter, and
 * reads the started intents from a plain caller activity. The parental gate (VerifyActivity)
 * always starts first; answerGate reads the gate's answer list through reflection and clicks right
 * or wrong answers. openThroughGate returns the started ParentCenterActivity, or null when the
 * gate opens nothing. The tests then check the tabs, the three traffic rows and the traffic state
 * that ParentCenterPao reads back.
 */
package com.jalnoren.plugin.parentcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugins.pao.ParentCenterPao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The parent center as the app opens it: ParentCenterPao.showParentCenter behind the parental
 * gate, its tabs, and the traffic-protection choice the rest of the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentCenterTest {
    /**
     * Current activity for showParentCenter; the tests read the gate's and the center's intents
     * from it.
     */
    private Activity caller;

    @Before
    public void setUp() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // Every media source reports a 100 ms duration and no prepare delay, so any MediaPlayer
        // the screens create can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static void answerGate(VerifyActivity gate, boolean right) throws Exception {
        // The answers live in a field declared on the superclass of the gate's presenter type, so
        // both fields are opened by reflection.
        Field presenter = VerifyActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field field = presenter.getType().getSuperclass().getDeclaredField("answers");
        field.setAccessible(true);
        List<Answer> answers = (List<Answer>) field.get(presenter.get(gate));
        // For right, clicks every right answer until the gate finishes; for wrong, clicks the
        // first wrong answer and stops.
        for (int i = 0; i < answers.size() && !gate.isFinishing(); i++) {
            if (answers.get(i).isRight() == right) {
                gate.findViewById(VerifyConst.ANSWER_VIEW_IDS[i]).performClick();
                if (!right) {
                    return;
                }
            }
        }
    }

    private ParentCenterActivity openThroughGate(boolean right) throws Exception {
        // The argument "0" is passed through to showParentCenter unchanged.
        ParentCenterPao.showParentCenter("0");
        Intent gateIntent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the parental gate comes first", gateIntent);
        assertEquals(VerifyActivity.class.getName(), gateIntent.getComponent().getClassName());
        VerifyActivity gate = Robolectric.buildActivity(VerifyActivity.class, gateIntent).setup().get();
        answerGate(gate, right);
        // Drains posted work so whatever the answer triggers has started before the next intent is
        // read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(caller).getNextStartedActivity();
        // Null means the gate opened nothing, the result the wrong-answer test expects.
        if (next == null) {
            return null;
        }
        assertEquals(ParentCenterActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ParentCenterActivity.class, next).setup().get();
    }

    @Test
    public void opensBehindTheGateAndShowsItsTabs() throws Exception {
        ParentCenterActivity center = openThroughGate(true);
        assertNotNull(center);
        TabLayout tabs = center.findViewById(R.id.pc_tabs);
        assertTrue(tabs.getTabCount() >= 1);
        assertEquals(center.getString(R.string.pc_tab_traffic), tabs.getTabAt(0).getText().toString());
        ViewGroup items = center.findViewById(R.id.ll_item_content);
        // One child per traffic choice.
        assertEquals("three traffic choices", 3, items.getChildCount());
    }

    @Test
    public void wrongAnswerKeepsItClosed() throws Exception {
        assertNull(openThroughGate(false));
    }

    @Test
    public void trafficChoiceIsStoredAndRead() throws Exception {
        // Before any choice is made the state is 1.
        assertEquals("default: up to 300 MB", 1, ParentCenterPao.getTrafficProtectionState());
        ParentCenterActivity center = openThroughGate(true);
        ViewGroup items = center.findViewById(R.id.ll_item_content);
        // Each row's click stores its index as the state: row 0 gives 0 and row 2 gives 2.
        items.getChildAt(0).performClick();
        assertEquals(0, ParentCenterPao.getTrafficProtectionState());
        items.getChildAt(2).performClick();
        assertEquals(2, ParentCenterPao.getTrafficProtectionState());
    }
}
