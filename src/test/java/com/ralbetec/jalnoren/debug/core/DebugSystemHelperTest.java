/*
 * Checks what DebugSystemHelper.setupOnApplicationOnCreate leaves behind in DebugSystemManager.
 * With debug on, the real controls are installed, with an app page, five log categories and
 * counted ad logs. With debug off, fallbacks return themselves for chaining and swallow logs. The
 * third test toggles the first system widget and records each mode report. Each test starts with
 * DebugTestSupport.setup, which clears the static controls first, so results do not depend on test
 * order.
 */
package com.ralbetec.jalnoren.debug.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.debug.base.DebugSystemManager;
import com.ralbetec.jalnoren.debug.base.control.IDebugLogControl;
import com.ralbetec.jalnoren.debug.base.interfaces.IDebugWidgetPage;
import com.ralbetec.jalnoren.debug.base.widget.WidgetSwitch;
import com.ralbetec.jalnoren.debug.base.widget.WidgetText;
import com.ralbetec.jalnoren.debug.core.manager.DebugLogControl;
import com.ralbetec.jalnoren.debug.core.manager.DebugSystemControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DebugSystemHelperTest {

    @Test
    public void debugBuild_installsRealControls() {
        DebugTestSupport.setup(true);
        assertTrue(DebugSystemManager.getDebugSystemControl() instanceof DebugSystemControl);
        assertTrue(DebugSystemManager.getDebugSystemControl().isDebug());
        // The package and version names must match the test application, which shows the custom
        // params are filled during setup.
        assertEquals("com.jalnoren", DebugSystemHelper.getCustomParams().getPackageName());
        assertEquals("9.56.00.00", DebugSystemHelper.getCustomParams().getVersionName());
        // The page list must begin with this title; ConsoleActivityTest looks for the same text in
        // the console.
        assertEquals("应用信息", DebugSystemHelper.debugPageControl.getPageList().get(0).getTitle());
        // Exactly five log categories are registered at setup.
        assertEquals(5, DebugSystemHelper.debugLogControl.getLogModelMap().size());

        DebugSystemManager.getDebugLogControl().addAdLog("ad shown", "banner");
        DebugLogControl logs = DebugSystemHelper.debugLogControl;
        assertEquals("ad shown", logs.getLogs().get(0).getLog());
        // An ad log goes to the front of the log list and is counted under key 102 of the model
        // map, so one call gives a count of 1.
        assertEquals(1, logs.getLogModelMap().get(102).getAllNum());
    }

    @Test
    public void releaseBuild_withoutDebugProperty_keepsNoOpFallbacks() {
        DebugTestSupport.setup(false);
        // No real system control exists, yet the manager still hands out a fallback whose isDebug
        // is false and whose interceptor is null.
        assertNull(DebugSystemHelper.debugSystemControl);
        assertFalse(DebugSystemManager.getDebugSystemControl().isDebug());
        assertNull(DebugSystemManager.getDebugSystemControl().getLoggingInterceptor());
        IDebugWidgetPage page = DebugSystemManager.getDebugPageControl().createDebugWidgetPage("x");
        // The fallback page returns itself from the group and addWidget chain, and hands back the
        // same page even for another title, so callers can chain calls without null checks.
        assertSame(page, page.createDebugWidgetGroup("g").addWidget(new WidgetText("t")));
        assertSame(page, DebugSystemManager.getDebugPageControl().createDebugWidgetPage("y"));
        IDebugLogControl fallback = DebugSystemManager.getDebugLogControl();
        // The exception log is accepted without throwing, and the fallback log control stays the
        // same object afterwards.
        fallback.addExceptionLog(new RuntimeException("dropped"));
        assertSame(fallback, DebugSystemManager.getDebugLogControl());
    }

    @Test
    public void forceReleaseSwitch_savesAndReportsNewMode() {
        DebugTestSupport.setup(true);
        final List<Boolean> modes = new ArrayList<>();
        DebugSystemManager.getDebugSystemControl().setCallback((isDebug, isAuto) -> modes.add(isDebug));
        WidgetSwitch force = (WidgetSwitch) DebugSystemHelper.debugSystemControl.getWidgets().get(0);
        assertEquals("强制正式模式", force.getName());
        force.getCallback().changeSwitch(true);
        assertTrue(force.getCallback().getValue());
        force.getCallback().changeSwitch(false);
        // Two switch changes produce three reports, expected as true, false, true. Any change in
        // how often or in what order the mode is reported fails here.
        assertEquals(List.of(true, false, true), modes);
    }
}
