package com.jalnoren.plugin.kuaishouad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.helper.AdHelper;
import com.jalnoren.plugin.kuaishouad.view.NativeBannerView;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Kuaishou banner as the ad manager's BannerUtil makes it (advertiser type "32"): a numeric
 * unit gets the native banner view, whose load the stand-in answers with no fill; a unit id that
 * is not a number fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaiShouAdTest {

    @Test
    public void bannerLoadsThroughSdkAndBadUnitFails() {
        IBanner plugin = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(AdHelper.getAdPlatformName("32"));
        AdConfigItemBean bean = new AdConfigItemBean();
        bean.setAdFormat("5");
        bean.setAdAppId("90010");
        bean.setAdUnitId("9001001");
        StringBuilder heard = new StringBuilder();
        IBannerCallback callback = new IBannerCallback() {
            @Override
            public void onError(String tag, String errorMsg) {
                heard.append(tag).append(':').append(errorMsg).append(';');
            }
        };
        View view = plugin.createBannerView(bean, callback);
        assertTrue(view instanceof NativeBannerView);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(heard.toString(), heard.toString().startsWith("KS_Banner_Native:"));

        heard.setLength(0);
        bean.setAdUnitId("not-a-number");
        assertNull(plugin.createBannerView(bean, callback));
        assertEquals("KS_Banner_Native:广告位Id错误;", heard.toString());
    }
}
