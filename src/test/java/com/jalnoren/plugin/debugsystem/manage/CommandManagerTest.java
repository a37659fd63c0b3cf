/*
 * Reads the command pages CommandManager builds and checks their values through small helpers:
 * group finds a titled group on a page, pair reads a key's value and texts lists the text rows.
 * The switch test flips the forced mode through the switch's own callback and reads the effect
 * back from App, SettingConfig and the basic info group.
 */
package com.jalnoren.plugin.debugsystem.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.command.BaseCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.plugin.debugsystem.config.SettingConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The command pages: the forced-mode switch and the info groups (app, device, meta-data, plugins).
 */
@RunWith(RobolectricTestRunner.class)
public class CommandManagerTest {

    @After
    public void tearDown() {
        // A switch test that fails midway leaves the stored mode on, so it is cleared after each
        // test.
        SettingConfig.getInstance().setOpenDebugModel(false);
    }

    private static CommandGroup group(int page, String title) {
        for (CommandGroup group : CommandManager.getInstance().getCommandPages().get(page).getGroups()) {
            // Every group passed on the way is refreshed, so values read after a switch change are
            // current; a missing title fails with an AssertionError rather than a null.
            group.refresh();
            if (title.equals(group.getTitle())) {
                return group;
            }
        }
        throw new AssertionError("no group " + title);
    }

    private static String pair(CommandGroup group, String key) {
        for (BaseCommand command : group.getCommands()) {
            if (command instanceof PairCommand && key.equals(((PairCommand) command).getKey())) {
                PairCommand pair = (PairCommand) command;
                // A pair with a callback reports the callback's value, asked on each call, before
                // its stored value; an absent key gives null.
                return pair.getCallback() != null ? pair.getCallback().getValue() : pair.getValue();
            }
        }
        return null;
    }

    private static List<String> texts(CommandGroup group) {
        List<String> texts = new ArrayList<>();
        for (BaseCommand command : group.getCommands()) {
            if (command instanceof TextCommand) {
                texts.add(((TextCommand) command).getName());
            }
        }
        return texts;
    }

    @Test
    public void releaseBuildOffersForcedTestModeThatIsStoredAndReported() {
        CommandGroup settings = group(0, "配置信息");
        // The switch is taken as the first command of the settings group.
        SwitchCommand mode = (SwitchCommand) settings.getCommands().get(0);
        assertEquals("强制测试模式", mode.getName());
        assertFalse(mode.getCallback().getValue());

        // Flipping goes through the callback as the console would, and the next lines check it set
        // App.debug, the stored KEY_DEBUG_MODEL and the mode pair.
        mode.getCallback().changeSwitch(true);
        assertTrue(App.get().debug);
        assertTrue(SettingConfig.getInstance().getSwitch("KEY_DEBUG_MODEL", false));
        assertTrue(mode.getCallback().getValue());
        assertEquals("测试", pair(group(0, "基础信息"), "模式"));

        mode.getCallback().changeSwitch(false);
        assertFalse(App.get().debug);
        assertEquals("正式", pair(group(0, "基础信息"), "模式"));
    }

    @Test
    public void infoGroupsShowAppDeviceMetaDataAndPlugins() {
        CommandGroup basic = group(0, "基础信息");
        assertEquals(App.get().getPackageName(), pair(basic, "包名"));
        // Memory is shown with an M suffix, so only the ending is checked.
        assertTrue(pair(basic, "最大可用内存").endsWith("M"));
        assertEquals("否", pair(basic, "是否付费"));

        assertEquals("com.jalnoren.plugin.debugsystem.PluginDebugSystem", pair(group(0, "MetaData"), "plugin_DebugSystem"));
        assertTrue(texts(group(0, "应用配置信息")).contains("com.jalnoren.plugin.debugsystem.ui.ConsoleActivity"));
        assertTrue(texts(group(1, "组件信息")).contains("plugin_DebugSystem"));
    }
}
