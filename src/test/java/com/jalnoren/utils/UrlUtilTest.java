/*
 * Checks that UrlUtil builds endpoints from a base URL system property, falling back to a local
 * default when the property is unset.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilTest {

    @After
    public void clear() {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
    }

    @Test
    public void baseUrlSetting_pointsEveryEndpoint_defaultIsThisMachine() {
        assertEquals("http://127.0.0.1:8080/v4/get_ad_list", UrlUtil.getUrl4Json());
        // For example, the base ending in /api plus /v4/get_ad_list gives the full endpoint, and
        // resource URLs end in /res/ on the same base.
        System.setProperty(UrlUtil.BASE_URL_KEY, "http://localhost:9000/api");
        assertEquals("http://localhost:9000/api/v4/get_ad_list", UrlUtil.getUrl4Json());
        assertEquals("http://localhost:9000/api/res/", UrlUtil.getUrl4ResourceUrl());
    }
}
