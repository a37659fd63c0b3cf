/*
 * Sets up the debug system through DebugTestSupport, then raises the home-page-create event
 * through AppModuleManager. The test then finds the ad manager's page in DebugSystemHelper's page
 * control and checks that the ad and own-media groups are among its groups.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.debug.core.DebugSystemHelper;
import com.ralbetec.jalnoren.debug.core.DebugTestSupport;
import com.ralbetec.jalnoren.debug.core.page.WidgetGroupData;
import com.ralbetec.jalnoren.debug.core.page.WidgetPageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad manager's and the own-ad system's debug pages join the debug system when the home page
 * is created, as the other plugins' debug managers do.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDebugPagesTest {
    @Test
    public void homePageCreate_registersTheAdDebugPage() {
        DebugTestSupport.setup(true);

        // The pages are registered by this event, not at plugin start, so the page exists only
        // after this call.
        AppModuleManager.get().onHomePageCreate();

        WidgetPageData page = (WidgetPageData) DebugSystemHelper.debugPageControl.getWidgetPage("广告管理");
        List<String> groups = new ArrayList<>();
        for (WidgetGroupData g : page.getGroups()) {
            groups.add(g.getTitle());
        }
        // Group order is not checked here, only presence. On failure, the message lists every
        // title found.
        assertTrue(groups.toString(), groups.contains("测试按钮"));
        assertTrue(groups.toString(), groups.contains("自媒体数据"));
    }
}
