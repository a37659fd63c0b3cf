package com.jalnoren.plugins;

/**
 * A legacy plugin (no-arg constructor), held by BBPluginManager under its class name. The game
 * bridge calls its methods by reflection.
 */
public abstract class BBPlugin {

    /** Called once, after the manager has created the plugin. */
    public void onCreate() {
    }
}
