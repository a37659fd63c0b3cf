/*
 * Base for plugins built on BBPlugin, with an onCreate that does nothing unless overridden.
 */
package com.jalnoren.base;

import com.jalnoren.plugins.BBPlugin;

/**
 * Base of the legacy plugins (WeChatPay, QihooAd, Adcolony, GoogleDownloadSound).
 */
public abstract class BasePlugin extends BBPlugin {

    public BasePlugin() {
    }

    @Override
    public void onCreate() {
    }
}
