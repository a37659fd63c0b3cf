/*
 * Checks how LocationPermissionManager.launch counts launch days in SpUtil. Two launches on the
 * same day count as one day. Moving the stored time back two days lets the next launch count a
 * second day. Once the stored version matches the app's versionName, launches stop counting.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationPermissionManagerTest {

    @Test
    public void launchDaysAreCountedOncePerDay_untilThisVersionHasAsked() {
        LocationPermissionManager.INSTANCE.launch();
        LocationPermissionManager.INSTANCE.launch();
        assertEquals(1, SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0));

        // Setting the last counted time two days back makes the next launch fall on a new day, so
        // the count goes from 1 to 2.
        SpUtil.putLong("REQUEST_PERMISSION_LOCATION_TIME", System.currentTimeMillis() - 2L * 24 * 60 * 60 * 1000);
        LocationPermissionManager.INSTANCE.launch();
        assertEquals(2, SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0));

        // Storing the current versionName marks this version as having asked, so the count stays
        // at 2 even with the time reset to 0.
        SpUtil.putString("REQUEST_PERMISSION_LOCATION_VERSION", App.get().versionName);
        SpUtil.putLong("REQUEST_PERMISSION_LOCATION_TIME", 0L);
        LocationPermissionManager.INSTANCE.launch();
        assertEquals(2, SpUtil.getInt("REQUEST_PERMISSION_LOCATION_DAY", 0));
    }
}
