/*
 * Saves Aiolos init data carrying an abtest entry, then checks that ABTestManager reads the
 * MediaTest variant, maps it to the event key for that group, and keeps the first answer even
 * after the init data changes.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;

import com.jalnoren.aiolos.data.LocalDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ABTestManagerTest {

    @Test
    public void variantComesFromAiolosInitDataAndIsKeptOnce() throws Exception {
        // The abtest value is a string that holds escaped JSON, so it has to be parsed twice to
        // reach the variant "2".
        LocalDataStore.getInstance().saveData("{\"abtest\":\"{\\\"5207504834c6917d5ffb8b2849a59942\\\":{\\\"foreign_self_media\\\":\\\"2\\\"}}\"}");

        ABTestManager manager = ABTestManager.getInstance();
        assertEquals("2", manager.getABResult(ABTestManager.ABType.MediaTest));
        // the variant picks the event key of group "2"
        assertEquals("d8fc4162-9ecf-4892-a3d2-d2807ce899d7",
                ABTestManager.EventKey.AIOLOSKEY_EXPOSURE_NINELOGO_APP.getAnalysisKey("2"));

        // asked once: a later change of the init data is not seen
        LocalDataStore.getInstance().saveData("{}");
        // Still "2" after the init data was cleared, so the variant is read once and then cached.
        assertEquals("2", manager.getABResult(ABTestManager.ABType.MediaTest));
        // NONE has no variant and is expected to give null.
        assertEquals(null, manager.getABResult(ABTestManager.ABType.NONE));
    }
}
