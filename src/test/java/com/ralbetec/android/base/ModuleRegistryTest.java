/*
 * Tests of the module registry and the preference layer. ModuleManager refuses a second module
 * under one name, refuses a lookup of a module whose dependencies aren't all registered, and gives
 * null for an unknown name. After ModuleManager.init and PersistHelper.init, CommonSpUtil stores
 * and reads back a value. The last test records the calls a BBBaseSp makes on a proxy IPersist.
 */
package com.ralbetec.android.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.android.base.module.IPersist;
import com.ralbetec.jalnoren.persist.core.PersistHelper;
import com.ralbetec.jalnoren.persist.core.sp.BBBaseSp;
import com.ralbetec.jalnoren.base.sp.CommonSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryTest {

    /**
     * Lists "notThere" as a dependency; no module is registered under that name, so a lookup of
     * this one is refused.
     */
    static class Needy extends BBModule<String> {
        @Override public String getModuleImpl() { return "needy"; }
        @Override public String getModuleName() { return "needy"; }
        @Override public String desc() { return ""; }
        @Override public String[] listDependencies() { return new String[]{"base", "notThere"}; }
        @Override public void release() { }
        @Override public int getVersionCode() { return 1; }
        @Override public String getVersionName() { return "1"; }
    }

    @Test
    public void duplicateNameRefusedAndMissingDependencyRefused() throws Exception {
        ModuleManager.addModule("needy", new Needy());
        try {
            ModuleManager.addModule("needy", new Needy());
            fail("a second module under one name must be refused");
        } catch (ModuleExistException expected) {
        }
        try {
            // Registration passed without checking dependencies; the lookup is where the missing
            // one is found.
            ModuleManager.getModule("needy");
            fail("a module whose dependency is not registered must be refused");
        } catch (ModuleUnRegisterException expected) {
        }
        assertNull(ModuleManager.getModule("absentModule"));
    }

    @Test
    public void persistModuleStoresThroughBaseSpUtil() {
        ModuleManager.init(RuntimeEnvironment.getApplication());
        PersistHelper.init();
        CommonSpUtil.get().putLong("k", 42L);
        assertEquals(42L, CommonSpUtil.get().getLong("k", 0L));
    }

    @Test
    public void useCommitWritesThroughTheStoresCommittingInstance() {
        List<String> calls = new ArrayList<>();
        // The proxy records each method name in order and returns itself for useCommit, so the
        // chained put reaches the same store, and null for anything else.
        IPersist store = (IPersist) Proxy.newProxyInstance(IPersist.class.getClassLoader(), new Class[]{IPersist.class},
                (proxy, method, args) -> { calls.add(method.getName()); return method.getName().equals("useCommit") ? proxy : null; });
        BBBaseSp sp = new BBBaseSp() {
            @Override public IPersist getSpImpl() { return store; }
            @Override public boolean forceCommit() { return false; }
        };
        sp.useCommit().putString("k", "v");
        sp.putString("k", "w");
        // useCommit once, then one set for each put: the plain put calls no useCommit, since
        // forceCommit is false.
        assertEquals(Arrays.asList("useCommit", "set", "set"), calls);
    }
}
