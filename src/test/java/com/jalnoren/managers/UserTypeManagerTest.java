/*
 * Starts the app through StartDriver, then saves one init-data JSON into LocalDataStore. That JSON
 * holds an escaped abtest object and two register times. Both the A/B route and UserTypeManager
 * then read their answers from it, with no further setup between them.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;

import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bean.UserTypeBean;
import com.jalnoren.start.StartDriver;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Aiolos' init data, as its server sends it, serves both the A/B tests and the user type. */
@RunWith(RobolectricTestRunner.class)
public class UserTypeManagerTest {

    @Test
    public void initDataWithAbTests_givesTheUserType() {
        new StartDriver().start(StartDriver.launcherIntent());
        long now = System.currentTimeMillis();
        // The abtest value is itself JSON text, hence the double escaping. The device register
        // time lies three days before the global one. From these two times the test expects a
        // NEW_USER device type and an OLD_USER app type.
        LocalDataStore.getInstance().saveData("{\"abtest\":\"{\\\"T1\\\":{\\\"v\\\":\\\"B\\\"}}\",\"globalRegister\":\"" + now
                + "\",\"deviceRegister\":\"" + (now - 3L * 24 * 3600 * 1000) + "\"}");

        // The reply is a BBRouteResponse whose data field holds the variant as JSON text, so the
        // expected value keeps its quotes: "\"B\"", not "B".
        String reply = PlatformSystem.openProtocol("jalnoren://analysis/getAbTestTypeNew?{\"testKey\":\"T1\",\"testVar\":\"v\"}", "1");
        assertEquals("\"B\"", new Gson().fromJson(reply, BBRouteResponse.class).data);
        UserTypeBean type = UserTypeManager.get().getUserType();
        assertEquals(UserTypeManager.NEW_USER, type.getDevUserType());
        assertEquals(UserTypeManager.OLD_USER, type.getAppUserType());
    }
}
