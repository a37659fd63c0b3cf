/*
 * get() rebuilds the singleton whenever App.getMetaData() returns a Bundle other than the one it
 * was built from, and then always runs load(). load() walks the plugin_ keys in sorted order and
 * skips key/class pairs already in seen. It registers each new BBPlugin under two names and then
 * calls onCreate. getPlugin only reads the map.
 */
package com.jalnoren.managers;

import android.os.Bundle;

import com.jalnoren.app.App;
import com.jalnoren.plugins.BBPlugin;
import com.jalnoren.utils.BBLogUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Legacy plugin registry. The build names its plugins in the manifest meta-data the same way as the
 * app modules ("plugin_&lt;name&gt;" = class name); the classes that are BBPlugins (no-arg
 * constructor) are created here on first use, started with onCreate(), and kept under their
 * fully-qualified class name (BBPluginName) and under their short name. An entry that appears in
 * the meta-data later is taken up on the next get(); a new start of the app (its meta-data read again)
 * creates its plugins anew, as AppModuleManager.init does.
 */
public class BBPluginManager {
    private static final String TAG = "BBPluginManager";
    private static BBPluginManager instance;

    /**
     * A ConcurrentHashMap, so getPlugin may read while load runs. It rejects null keys, which is
     * why getPlugin checks for null first.
     */
    public final Map<String, BBPlugin> plugins = new ConcurrentHashMap<>();
    /** The meta-data entries already taken up (created, or found not to be a legacy plugin). */
    private final Set<String> seen = new HashSet<>();
    /** The app meta-data the plugins were created from. */
    private Bundle meta;

    private BBPluginManager() {
    }

    public static synchronized BBPluginManager get() {
        // The Bundles are compared by reference. A new Bundle, even one with the same entries,
        // drops the old plugins and the seen set, so every plugin is created and started again.
        if (instance == null || instance.meta != App.getMetaData()) {
            instance = new BBPluginManager();
            instance.meta = App.getMetaData();
        }
        // Runs on every get() inside the class lock, so two threads never load at the same time.
        instance.load();
        return instance;
    }

    /** @param name fully-qualified class name or the name after "plugin_" */
    public BBPlugin getPlugin(String name) {
        return name == null ? null : plugins.get(name);
    }

    private void load() {
        Bundle meta = App.getMetaData();
        if (meta == null) {
            return;
        }
        List<String> keys = new ArrayList<>(meta.keySet());
        // Sorted so plugins are created and started in key order on every run, for example
        // plugin_a before plugin_b.
        Collections.sort(keys);
        for (String key : keys) {
            Object className = meta.get(key);
            if (!key.startsWith(AppModuleManager.PLUGIN_PREFIX) || !(className instanceof String)
                    || !seen.add(key + "=" + className)) {
                continue;
            }
            try {
                Class<?> cls = Class.forName((String) className);
                if (!BBPlugin.class.isAssignableFrom(cls)) {
                    continue;
                }
                // Needs a public no-arg constructor; getConstructor throws otherwise, and the
                // entry is only logged.
                BBPlugin plugin = (BBPlugin) cls.getConstructor().newInstance();
                plugins.put(cls.getName(), plugin);
                // For example, plugin_foo=com.x.Foo is registered under both com.x.Foo and foo.
                plugins.put(key.substring(AppModuleManager.PLUGIN_PREFIX.length()), plugin);
                // Runs after both registrations, so a plugin that looks itself up during onCreate
                // finds itself. If onCreate throws, the plugin stays registered.
                plugin.onCreate();
            } catch (Throwable e) {
                BBLogUtil.e(TAG, "plugin " + className + " could not be created: " + e);
            }
        }
    }
}
