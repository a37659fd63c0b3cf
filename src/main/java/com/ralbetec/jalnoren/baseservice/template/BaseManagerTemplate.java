/*
 * Looks up a module implementation by name once, on the first getImpl call, and caches it. If the
 * lookup fails or finds nothing, hasInit still stops further lookups, and every call returns
 * getDefaultModule instead.
 */
package com.ralbetec.jalnoren.baseservice.template;

import com.ralbetec.jalnoren.base.ModuleManager;

/**
 * manager模版类
 *
 * @param <T> 接口泛型，需要manager临摹的接口类型
 */
public abstract class BaseManagerTemplate<T> {
    private T impl;
    private boolean hasInit = false;

    /**
     * 获取模块名称
     */
    public abstract String getModuleName();

    /**
     * 获取默认模块，未获取到模块实现时使用

     * @return return null 或者写具体的空实现
     */
    public abstract T getDefaultModule();

    /**
     * 获取模块实现类
     */
    public T getImpl(){
        if(impl==null&&!hasInit) {
            // The second null check inside the lock returns a module that another thread has
            // already stored.
            synchronized (this) {
                if (impl != null) {
                    return impl;
                }
                try {
                    // The cast is unchecked, so a module of the wrong type is not caught here.
                    // Exceptions from the lookup are printed and leave impl null.
                    impl = (T) ModuleManager.getModule(getModuleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Set even when the lookup failed, so a missing module is never looked up again.
                hasInit = true;
            }
        }

        if(impl==null){
            // getDefaultModule is called again on each call while impl is null.
            return getDefaultModule();
        }else {
            return impl;
        }
    }
}
