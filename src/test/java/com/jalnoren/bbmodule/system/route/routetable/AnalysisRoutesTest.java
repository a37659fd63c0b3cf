/*
 * Starts the app and sends analysis routes, then reads UMGameAgent.sent(), which lists the agent
 * calls as text, to check that each route's parameters reached the matching game-agent call.
 */
package com.jalnoren.bbmodule.system.route.routetable;

import static org.junit.Assert.assertTrue;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.start.StartDriver;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's U-game reports (analysis/uGame*) from a started app reach Umeng's game agent. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRoutesTest {

    @Test
    public void uGameReports_reachTheGameAgentWithTheirValues() {
        new StartDriver().start(StartDriver.launcherIntent());

        // level "3" with type "finish" is expected to become finishLevel(3).
        assertTrue(PlatformSystem.openProtocol("jalnoren://analysis/uGameLevel?{\"level\":\"3\",\"type\":\"finish\"}", "1")
                .contains("\"code\":1"));
        // amount and price are JSON numbers here and are expected unchanged in buy(apple,2,1.5).
        assertTrue(PlatformSystem.openProtocol("jalnoren://analysis/uGameBuy?{\"item\":\"apple\",\"amount\":2,\"price\":1.5}", "1")
                .contains("\"code\":1"));
        assertTrue(UMGameAgent.sent().toString(), UMGameAgent.sent().contains("finishLevel(3)"));
        assertTrue(UMGameAgent.sent().toString(), UMGameAgent.sent().contains("buy(apple,2,1.5)"));
    }

    @Test
    public void umengEventWithJson_answersSuccess() {
        new StartDriver().start(StartDriver.launcherIntent());

        // json is itself a JSON string, escaped twice inside the query; only the success code is
        // checked.
        assertTrue(PlatformSystem.openProtocol("jalnoren://analysis/umengEventValueWithJson?{\"id\":\"E2\",\"json\":\"{\\\"level\\\":\\\"3\\\"}\"}", "1")
                .contains("\"code\":1"));
    }
}
