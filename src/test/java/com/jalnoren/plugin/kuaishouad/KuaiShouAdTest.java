/*
 * Builds the banner through the plugin that AdHelper names for platform code 32, with a unit id
 * that cannot be parsed as a number, and expects a null view plus an error during the same call.
 */
package com.jalnoren.plugin.kuaishouad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Kuaishou native banner as the ad manager's BannerUtil makes it: a unit id that is not a number fails at once. */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdTest {

    @Test
    public void badUnitIdFailsAtOnce() {
        StringBuilder heard = new StringBuilder();
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setAdFormat("5");
        bean.setAdAppId("90010");
        bean.setAdUnitId("not-a-number");
        assertNull(((IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(AdHelper.getAdPlatformName("32"))).createBannerView(bean, new IBannerCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                heard.append(tag).append(':').append(errorMsg);
            }
        }));
        // The error carries the KS_Banner_Native tag.
        assertEquals("KS_Banner_Native:广告位Id错误", heard.toString());
    }
}
