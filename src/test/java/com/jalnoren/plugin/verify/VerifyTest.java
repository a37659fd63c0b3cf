/*
 * Drives the parental gate as a caller does and checks the result. openGate calls
 * VerifyPao.showVerify from a started caller activity and builds VerifyActivity from the intent it
 * launched. answers reads the presenter's private answer list by reflection, so pick can click the
 * view for a right or wrong answer. The listener writes "ok;" or "fail;" into heard, and each test
 * compares the exact sequence. The lock test also edits VerifyManager's private lockTime, so the
 * gate opens again without a real wait.
 */
package com.jalnoren.plugin.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugins.pao.VerifyPao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The parental gate as callers open it: VerifyPao.showVerify from an activity, the quiz screen,
 * the result and the 60 s lock after four failures.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    private Activity caller;
    /**
     * Holds one token per listener call, in order; the tests compare the whole string, so a second
     * call would show as a repeated token.
     */
    private final StringBuilder heard = new StringBuilder();
    private final VerifyListener listener = new VerifyListener() {
        @Override
        public void verifySuccessful() {
            heard.append("ok;");
        }

        @Override
        public void verifyFailure(boolean cancel) {
            heard.append("fail;");
        }
    };

    @Before
    public void setUp() throws Exception {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // the gate's sound effects (res/raw) play as prepared clips
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Must exist before any gate opens: openGate reads the launched intent from this
        // activity's shadow.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Returns null when showVerify starts no activity, as the lock test expects while locked;
     * otherwise the gate is built through setup(), so it is created, started and resumed.
     */
    private VerifyActivity openGate(int type) {
        VerifyPao.showVerify(type, 8001, "1", listener);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return Robolectric.buildActivity(VerifyActivity.class, intent).setup().get();
    }

    /**
     * getDeclaredField does not see inherited fields, so answers is looked up on the superclass of
     * the presenter field's declared type; the cast is unchecked because reflection returns
     * Object.
     */
    @SuppressWarnings("unchecked")
    private static List<Answer> answers(VerifyActivity activity) throws Exception {
        Field presenter = VerifyActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field answers = presenter.getType().getSuperclass().getDeclaredField("answers");
        answers.setAccessible(true);
        return (List<Answer>) answers.get(presenter.get(activity));
    }

    /**
     * Clicks the first answer whose isRight() equals right, through the view id at the same index
     * of VerifyConst.ANSWER_VIEW_IDS, so list order must match those ids; if none matches, nothing
     * is clicked.
     */
    private static void pick(VerifyActivity activity, boolean right) throws Exception {
        List<Answer> answers = answers(activity);
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isRight() == right) {
                activity.findViewById(VerifyConst.ANSWER_VIEW_IDS[i]).performClick();
                return;
            }
        }
    }

    @Test
    public void rightAnswersPassTheGate() throws Exception {
        VerifyActivity gate = openGate(1);
        assertNotNull(gate);
        List<Answer> answers = answers(gate);
        // Six answers, each with a loaded bitmap; right counts the correct ones and sets how many
        // picks pass the gate.
        assertEquals(6, answers.size());
        int right = 0;
        for (Answer answer : answers) {
            assertNotNull("answer image from assets", answer.getBitmap());
            if (answer.isRight()) right++;
        }
        // heard must stay empty until the last right pick; with two right answers, the first pick
        // reports nothing and the second gives "ok;".
        for (int i = 0; i < right; i++) {
            assertTrue(heard.length() == 0);
            pick(gate, true);
        }
        assertEquals("ok;", heard.toString());
        assertTrue(gate.isFinishing());
        assertEquals(VerifyActivity.RESULT_VERIFIED, shadowOf(gate).getResultCode());
    }

    @Test
    public void fourFailuresLockTheGateForAMinute() throws Exception {
        VerifyActivity gate = openGate(2);
        // Three wrong picks leave the gate open; the fourth must finish it with a single failure
        // and lock VerifyManager.
        for (int i = 0; i < 3; i++) {
            pick(gate, false);
            assertTrue(!gate.isFinishing());
        }
        pick(gate, false);
        assertTrue(gate.isFinishing());
        assertEquals("fail;", heard.toString());
        assertTrue(VerifyManager.getInstance().isLocked());

        heard.setLength(0);
        // While locked, showVerify must launch nothing, still report one failure to the listener
        // and show the lock tip as a toast.
        assertNull("refused while locked", openGate(1));
        assertEquals("fail;", heard.toString());
        assertEquals(caller.getString(R.string.verify_fail_lock_tip), ShadowToast.getTextOfLatestToast());

        // a minute later (the lock time, in seconds, moved back by 60)
        Field lockTime = VerifyManager.class.getDeclaredField("lockTime");
        lockTime.setAccessible(true);
        // Changes the shared VerifyManager instance; reflection returns a Long even for a
        // primitive long field, and set unboxes the new value again.
        lockTime.set(VerifyManager.getInstance(), (Long) lockTime.get(VerifyManager.getInstance()) - 60);
        assertNotNull("open again after 60 s", openGate(1));
    }

    @Test
    public void closingTheGateFails() {
        VerifyActivity gate = openGate(1);
        // The close button counts as one failure and ends with RESULT_CANCELED, not
        // RESULT_VERIFIED.
        gate.findViewById(R.id.verify_close).performClick();
        assertEquals("fail;", heard.toString());
        assertTrue(gate.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(gate).getResultCode());
    }
}
