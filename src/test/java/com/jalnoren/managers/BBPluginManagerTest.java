package com.jalnoren.managers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import org.junit.Before;

@RunWith(RobolectricTestRunner.class)
public class BBPluginManagerTest {
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    /** A legacy plugin as a build would name one (the build's own, GoogleDownloadSound, downloads at start). */
    public static class SamplePlugin extends BasePlugin {
        boolean created;

        @Override
        public void onCreate() {
            created = true;
        }
    }

    @Test
    public void legacyPluginsByClassNameAndShortName() {
        assertNull(BBPluginManager.get().getPlugin("Sample"));
        // a build names its legacy plugins in the meta-data
        App.get().METADATA.putString("plugin_Sample", SamplePlugin.class.getName());

        BBPlugin plugin = BBPluginManager.get().getPlugin(SamplePlugin.class.getName());
        assertTrue(plugin instanceof SamplePlugin && ((SamplePlugin) plugin).created);
        assertSame(plugin, BBPluginManager.get().getPlugin("Sample"));
        // the plugin facades find it by its short name too
        assertSame(plugin, PluginUtil.getPlugin("Sample"));
        // a meta-data entry that is an app module, not a legacy plugin
        assertNull(BBPluginManager.get().getPlugin("Cocos2dx"));
    }
}
