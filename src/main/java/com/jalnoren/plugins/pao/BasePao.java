package com.jalnoren.plugins.pao;

import com.jalnoren.utils.PluginUtil;

/**
 * Base of the plugin facades: each looks its plugin up on every call and does nothing (or answers
 * false/0/null) when the build has no such plugin or its SDKs may not start yet (PluginUtil.getPlugin).
 */
public class BasePao {
    public static Object getPlugin(String name) {
        return PluginUtil.getPlugin(name);
    }
}
