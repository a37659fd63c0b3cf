package com.jalnoren.managers;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.googledownloadsound.PluginGoogleDownloadSound;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BBPluginManagerTest {

    @Test
    public void legacyPluginsByClassNameAndShortName() {
        BBPlugin plugin = BBPluginManager.get().getPlugin(PluginGoogleDownloadSound.class.getName());
        assertTrue(plugin instanceof PluginGoogleDownloadSound);
        assertSame(plugin, BBPluginManager.get().getPlugin("GoogleDownloadSound"));
        // the plugin facades find it by its short name too
        assertSame(plugin, PluginUtil.getPlugin("GoogleDownloadSound"));
        assertNull(BBPluginManager.get().getPlugin("com.jalnoren.plugin.babybusad.PluginJalnorenAd"));
    }
}
