/*
 * Runs two Robolectric checks on the banner path. The first filters a mixed config list, including
 * a null entry, down to what this build can serve. The second checks that no banner is shown once
 * the VIP flag is stored in shared preferences.
 */
package com.jalnoren.plugin.admanager.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.manager.AdManager;
import com.jalnoren.utils.SpUtil;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Banner configs of networks this build cannot fill are dropped; VIP shows no banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerHelperTest {

    @Test
    public void configsOfNetworksWithoutAPlugin_areDropped() {
        // Vivo ("14") and OPPO ("11") banners: neither network plugin is in this build
        assertEquals(0, BannerHelper.getInstance().checkBannerList(
                Arrays.asList(new AdConfigItemBean("14", "5"), null, new AdConfigItemBean("11", "5"))).size());
        // A null input is expected to come back as null, not as an empty list.
        assertNull(BannerHelper.getInstance().checkBannerList(null));
    }

    @Test
    public void gameSetVip_showsNoBanner() {
        // Stored before showBanner is called, so that the call sees the VIP state.
        SpUtil.putString("game_set_vip", "1");

        assertFalse(AdManager.getInstance().showBanner(0, "page"));
    }
}
