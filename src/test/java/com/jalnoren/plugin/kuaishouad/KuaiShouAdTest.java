package com.jalnoren.plugin.kuaishouad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The domestic native banners as the ad manager's BannerUtil makes them by advertiser type
 * (Kuaishou "32", Pangle "15", Mintegral "31"): each gives its banner view, whose load the SDK
 * stand-in answers with no fill (onError); a Kuaishou unit id that is not a number fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdTest {

    @Test
    public void bannersLoadThroughSdkAndBadUnitFails() {
        String[][] cases = {{"32", "5"}, {"15", "5"}, {"31", "7"}};
        StringBuilder heard = new StringBuilder();
        IBannerCallback callback = new IBannerCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                heard.append(tag).append(':').append(errorMsg).append(';');
            }
        };
        AdConfigItemBean bean = new AdConfigItemBean();
        for (String[] c : cases) {
            IBanner plugin = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(AdHelper.getAdPlatformName(c[0]));
            bean.setAdFormat(c[1]);
            bean.setAdAppId("90010");
            bean.setAdUnitId("9001001");
            heard.setLength(0);
            assertNotNull(c[0], plugin.createBannerView(bean, callback));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(c[0], heard.length() == 0);
        }

        heard.setLength(0);
        bean.setAdFormat("5");
        bean.setAdUnitId("not-a-number");
        assertNull(((IBanner) PluginUtil.INSTANCE.getPlugin("KuaiShouAd")).createBannerView(bean, callback));
        assertEquals("KS_Banner_Native:广告位Id错误;", heard.toString());
    }
}
