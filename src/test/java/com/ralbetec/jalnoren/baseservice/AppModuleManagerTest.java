/*
 * Checks the plugin registry once initSDK has run. Plugins from the manifest are listed and found
 * by name, and the Cocos2dx plugin's registration leaves its engine at index 0 of EngineManager. A
 * second module with a taken name is refused without replacing the first, and unknown or null
 * names give null.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalnoren.base.AppModule;
import com.jalnoren.plugin.cocos2dx.PluginCocos2dx;
import com.jalnoren.plugins.pao.BasePao;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.cocos2dx.Cocos2dxEngineImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.junit.Before;

/**
 * The plugin registry the start rests on: plugins come from the manifest, one per name, and an
 * absent plugin answers null.
 */
@RunWith(RobolectricTestRunner.class)
public class AppModuleManagerTest {
    /**
     * Runs before every test, so each one sees the registry with the plugins' SDKs already
     * started.
     */
    @Before
    public void pluginsStarted() {
        // SplashAct has let the plugins' SDKs start (agreement settled)
        AppModuleManager.get().initSDK();
    }

    @Test
    public void manifestPluginsAreRegisteredAndTheEngineIsFound() {
        // The list holds names with a "plugin_" prefix, while getPlugin takes the bare name
        // "Cocos2dx".
        assertTrue(AppModuleManager.get().listAllAppModules().contains("plugin_Cocos2dx"));
        assertTrue(PluginUtil.getPlugin("Cocos2dx") instanceof PluginCocos2dx);
        // PluginCocos2dx.registerSDK put the Cocos2d-x engine under "SDK_Engine"
        assertSame(Cocos2dxEngineImpl.getInstance(), EngineManager.getEngine(0));
        // Index 1 is null, so the Cocos2dx engine is the only one registered.
        assertNull(EngineManager.getEngine(1));
    }

    @Test
    public void duplicateNameIsRefused() {
        Object first = PluginUtil.getPlugin("Cocos2dx");
        // An anonymous module that reuses the name "Cocos2dx" and returns itself as its
        // implementation; it is built only to try the duplicate check.
        AppModule<Object> second = new AppModule<Object>(RuntimeEnvironment.getApplication()) {
            @Override
            public String getModuleName() {
                return "Cocos2dx";
            }

            @Override
            public Object getModuleImpl() {
                return this;
            }
        };
        // register returns false for the taken name, and the lookup below still returns the very
        // object it returned before.
        assertFalse(AppModuleManager.get().register(second));
        assertSame(first, PluginUtil.getPlugin("Cocos2dx"));
    }

    @Test
    public void absentPluginAnswersNull() {
        assertNull(PluginUtil.getPlugin("MusicAlbum"));
        // A null name gives null rather than throwing.
        assertNull(PluginUtil.getPluginWithoutCheck(null));
        assertNull(BasePao.getPlugin("Camera"));
        assertFalse(AppModuleManager.get().contain("Camera"));
    }
}
