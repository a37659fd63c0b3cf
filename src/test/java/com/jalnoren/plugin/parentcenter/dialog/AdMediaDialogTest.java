/*
 * Shows AdMediaDialog with web ads built by webAd and taps its image. A gated ad starts the
 * parental gate (VerifyActivity) from the host activity, and answerGate answers it by reflection.
 * The ad page then starts from the gate: the landscape page for a landscape ad, and nothing when
 * the answer is wrong. An ungated ad opens the upright WebViewActivity at once from the host.
 */
package com.jalnoren.plugin.parentcenter.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewActivity;
import com.jalnoren.plugin.parentcenter.ui.activity.WebViewLandscapeActivity;
import com.jalnoren.plugin.verify.VerifyConst;
import com.jalnoren.plugin.verify.activity.VerifyActivity;
import com.jalnoren.plugin.verify.bean.Answer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * The own-ad image pop-up: a web ad that asks for the parental gate opens its page only after the
 * gate is answered, in the landscape page when the ad says so.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediaDialogTest {
    /**
     * Host of the dialog; the gate and any ungated page are started from it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
        // Every media source reports a 100 ms duration and no prepare delay, so players created
        // under Robolectric can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * A web ad with open type "2", outside the system browser; only the gate and landscape flags
     * vary between tests.
     */
    private static ADMediaBean webAd(String parentVerify, String landscape) {
        ADMediaBean bean = new ADMediaBean();
        bean.setAdType("ad");
        bean.setAdID("ad1");
        bean.setOpenType("2");
        bean.setIsSystemBrowser("0");
        bean.setIsParentVerify(parentVerify);
        bean.setWebIsLandscape(landscape);
        bean.setAppLink("http://127.0.0.1:9/ad.html");
        return bean;
    }

    @SuppressWarnings("unchecked")
    public static void answerGate(VerifyActivity gate, boolean right) throws Exception {
        Field presenter = VerifyActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        Field field = presenter.getType().getSuperclass().getDeclaredField("answers");
        field.setAccessible(true);
        List<Answer> answers = (List<Answer>) field.get(presenter.get(gate));
        for (int i = 0; i < answers.size() && !gate.isFinishing(); i++) {
            if (answers.get(i).isRight() == right) {
                gate.findViewById(VerifyConst.ANSWER_VIEW_IDS[i]).performClick();
                if (!right) {
                    return;
                }
            }
        }
    }

    private VerifyActivity clickAndGetGate(ADMediaBean ad) {
        AdMediaDialog dialog = new AdMediaDialog(activity, ad);
        dialog.show();
        // iv_img is the ad image whose click starts the ad's action.
        dialog.findViewById(R.id.iv_img).performClick();
        Intent gateIntent = shadowOf(activity).getNextStartedActivity();
        // The gated ads must start the gate first, not the page.
        assertEquals(VerifyActivity.class.getName(), gateIntent.getComponent().getClassName());
        return Robolectric.buildActivity(VerifyActivity.class, gateIntent).setup().get();
    }

    @Test
    public void aGatedWebAdOpensItsLandscapePageAfterTheGate() throws Exception {
        VerifyActivity gate = clickAndGetGate(webAd("1", "1"));
        answerGate(gate, true);
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(gate).getNextStartedActivity(); // the app's current activity when the gate answers
        assertEquals(WebViewLandscapeActivity.class.getName(), page.getComponent().getClassName());
        // The ad's link is passed unchanged as EXTRA_URL.
        assertEquals("http://127.0.0.1:9/ad.html", page.getStringExtra(WebViewActivity.EXTRA_URL));
        WebViewLandscapeActivity web = Robolectric.buildActivity(WebViewLandscapeActivity.class, page).setup().get();
        // The landscape page sets its requested orientation after setup.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
    }

    @Test
    public void aWrongAnswerOpensNothing() throws Exception {
        VerifyActivity gate = clickAndGetGate(webAd("1", "0"));
        answerGate(gate, false);
        ShadowLooper.idleMainLooper();
        // Both activities are checked, since the page could start from either the gate or the
        // host.
        assertNull(shadowOf(gate).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anUngatedWebAdOpensTheUprightPageAtOnce() {
        AdMediaDialog dialog = new AdMediaDialog(activity, webAd("0", "0"));
        dialog.show();
        dialog.findViewById(R.id.iv_img).performClick();
        // With the gate off, the page starts from the host at once.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
    }
}
