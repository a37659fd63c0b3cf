/*
 * Checks the close prompt for the rest screen. Built on its own, the prompt counts down ten
 * seconds and finishes with RESULT_OK. Pressing back on a running rest screen opens the prompt and
 * leaves the rest screen open. The @Before step initialises the SDKs before each test.
 */
package com.jalnoren.plugin.rest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.jalnoren.app.C;
import com.jalnoren.plugin.rest.R;
import com.jalnoren.utils.PCKeyChainUtils;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class RestDialogActivityTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void countsDownTenSecondsThenClosesWithOk() {
        RestDialogActivity dialog = Robolectric.buildActivity(RestDialogActivity.class).setup().get();
        // At 10.5 s the countdown shows "(0s)" but the prompt is still open; one more second
        // finishes it. The close therefore falls between 10.5 and 11.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(10500, TimeUnit.MILLISECONDS);
        assertEquals("(0s)", ((TextView) dialog.findViewById(R.id.tv_countdown)).getText().toString());
        assertFalse(dialog.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
    }

    @Test
    public void restScreenBackOpensTheClosePrompt() {
        // Lets the rest screen's media players prepare without real media.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // REST_START is written as now, in seconds, to both stores, so the rest screen opens
        // during a running rest.
        SpUtil.putString(C.Keychain.REST_START, System.currentTimeMillis() / 1000 + "");
        PCKeyChainUtils.INSTANCE.setKeyData(C.Keychain.REST_START, System.currentTimeMillis() / 1000 + "");
        RestActivity rest = Robolectric.buildActivity(RestActivity.class).setup().get();
        // Back is expected to start the prompt rather than finish the rest screen.
        rest.onBackPressed();
        assertFalse(rest.isFinishing());
        assertEquals(RestDialogActivity.class.getName(),
                shadowOf(rest).getNextStartedActivity().getComponent().getClassName());
    }
}
