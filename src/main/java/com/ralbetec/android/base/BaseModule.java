/*
 * Base for module implementations that keeps the application context, a debug flag and a host
 * channel. Name, version, description, dependencies and the implementation are left to subclasses.
 * Every constructor funnels into the three-argument one, which defaults debug to false and the
 * channel to an empty string.
 */
package com.ralbetec.android.base;

import android.content.Context;

import java.util.Arrays;

public abstract class BaseModule<T> implements IModule<T> {
    protected String mHostChannel;
    protected Context mContext;
    protected T t;
    protected boolean isDebug;

    public BaseModule(Context context) {
        this(context, false, "");
    }

    public BaseModule(Context context, boolean isDebug) {
        this(context, isDebug, "");

    }

    public BaseModule(Context context, String mHostChannel) {
        this(context, false, mHostChannel);
    }

    public BaseModule(Context context, boolean isDebug, String mHostChannel) {
        // Keeps the application context derived from the argument, so the context passed in must
        // be non-null.
        this.mContext = context.getApplicationContext();
        this.isDebug = isDebug;
        this.mHostChannel = mHostChannel;
    }

    @Override
    public String getHostChannel() {
        return mHostChannel;
    }

    @Override
    public void setHostChannel(String hostChannel) {
        this.mHostChannel = hostChannel;
    }

    @Override
    public boolean isNecessary() {
        return false;
    }

    @Override
    public String toString() {
        // Builds its text from the getters that subclasses implement, so it reflects their current
        // values.
        return "Module{" + ", name=" + getModuleName() + ", version=" + getModuleVersion() + ", mHostChannel='" +getHostChannel() +
                ", isDebug=" + isDebug() + ", desc=" + desc() + '\n' +
                ", dep=" + Arrays.toString(listDependencies()) + '}';
    }

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(boolean debug) {
        isDebug = debug;
    }
}
