/*
 * This resets the SDK's process-wide state by reflection. freshProcess renews every singleton in
 * place, zeroes ForegroundTracker's static counters, empties its static name list and blanks the
 * device identifiers held in AiolosConfig. renew builds a throwaway instance through the
 * no-argument constructor, even a private one, and copies each instance field, walking up the
 * superclasses, onto the existing object. setStatic and getStatic reach private static fields by
 * name for the tracker's state.
 */
package com.jalnoren.aiolos;

import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.event2.DeviceIdManager;
import com.jalnoren.aiolos.event2.DeviceInfoCollector;
import com.jalnoren.aiolos.event2.EventCalculator;
import com.jalnoren.aiolos.event2.EventLogic;
import com.jalnoren.aiolos.event2.EventTimer;
import com.jalnoren.aiolos.event2.ModuleLogic;
import com.jalnoren.aiolos.event2.PageTracker;
import com.jalnoren.aiolos.event2.ReportManager;
import com.jalnoren.aiolos.event2.SwitchManager;
import com.jalnoren.aiolos.event2.TrackCache;
import com.jalnoren.aiolos.network.OkHttpManager;
import com.jalnoren.aiolos.util.ForegroundTracker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Test support: the SDK's singletons outlive a Robolectric test (the sandbox is reused) while the
 * Application is new each test, so each test starts them afresh, as a new process would.
 */
public final class AiolosReset {
    private AiolosReset() {
    }

    public static void freshProcess() throws Exception {
        renew(AiolosCore.getInstance());
        renew(Aiolos.getInstance());
        Object[] all = {ReportManager.getInstance(), EventLogic.getInstance(), EventTimer.getInstance(),
                EventCalculator.getInstance(), PageTracker.getInstance(), ModuleLogic.getInstance(),
                TrackCache.getInstance(), SwitchManager.getInstance(), DeviceIdManager.getInstance(),
                DeviceInfoCollector.getInstance(), LocalDataStore.getInstance(), OkHttpManager.getInstance()};
        // Each renew runs that class's no-argument constructor once more, so whatever the
        // constructor does happens again for each test. A class without such a constructor makes
        // renew throw NoSuchMethodException.
        for (Object o : all) renew(o);
        // The value is boxed here, and Field.set unboxes it for a primitive field.
        setStatic(ForegroundTracker.class, "runningForeground", 0);
        setStatic(ForegroundTracker.class, "justStarted", false);
        ((List<?>) getStatic(ForegroundTracker.class, "activityNames")).clear();
        AiolosConfig.deviceId = "";
        AiolosConfig.oaid = "";
    }

    /** Copies a fresh instance's fields into the singleton, so references held elsewhere see fresh state. */
    public static void renew(Object target) throws Exception {
        // getDeclaredConstructor looks only at the object's own runtime class, not its
        // superclasses.
        Constructor<?> c = target.getClass().getDeclaredConstructor();
        c.setAccessible(true);
        Object fresh = c.newInstance();
        for (Class<?> k = target.getClass(); k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                // Static fields are skipped because they belong to the class rather than the
                // instance, and Field.set throws IllegalAccessException on a static final field
                // even after setAccessible.
                if (Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                // The copy is shallow. The target takes over the fresh object's collections and
                // other references, and final instance fields are overwritten too, since
                // setAccessible allows that for them. Objects the constructor created with a
                // reference back to it still point at the throwaway instance.
                f.set(target, f.get(fresh));
            }
        }
    }

    public static void setStatic(Class<?> k, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared in k itself; a name declared in a superclass
        // throws NoSuchFieldException.
        Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static Object getStatic(Class<?> k, String name) throws Exception {
        // The field is read with a null receiver, as a static field needs; primitive values come
        // back boxed.
        Field f = k.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
