/*
 * Keeps one shared, newest-first list of records for the whole process, each holding a key, two
 * result strings and the time it was added. getInstance creates the single instance on first use,
 * checking again under a class lock. addWeMedia stamps a new record and puts it at the front. The
 * getter hands out the live list, and the setter replaces it.
 */
package com.jalnoren.plugin.debugsystem.manage;

import com.jalnoren.plugin.debugsystem.bean.WeMediaBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WeMediaManager {
    /**
     * When a redirect is installed here and PatchProxy reports the call as supported, each method
     * returns the redirected result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static WeMediaManager instance;

    public static WeMediaManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "getInstance()",
                new Class[0], WeMediaManager.class);
        if (proxy.isSupported) {
            return (WeMediaManager) proxy.result;
        }
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (WeMediaManager.class) {
                if (instance == null) {
                    instance = new WeMediaManager();
                }
            }
        }

        return instance;
    }

    private WeMediaManager() {
    }

    /**
     * Index 0 always holds the most recently added record, because addWeMedia inserts at the
     * front.
     */
    private List<WeMediaBean> weMediaBeanList = new ArrayList<>();

    public void addWeMedia(String key, String adDataResult, String insertPushResult) {
        Object[] args = {key, adDataResult, insertPushResult};
        if (PatchProxy.proxy(args, this, changeQuickRedirect, false, "addWeMedia(String,String,String)",
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        WeMediaBean weMediaBean = new WeMediaBean();
        // The time comes from the wall clock in milliseconds, so it can be shown as a date.
        weMediaBean.setTime(System.currentTimeMillis());
        weMediaBean.setKey(key);
        weMediaBean.setAdDataResult(adDataResult);
        weMediaBean.setInsertPushResult(insertPushResult);
        // Inserting at index 0 keeps the newest record first, and shifts every existing element
        // one place along.
        weMediaBeanList.add(0, weMediaBean);
    }

    public List<WeMediaBean> getWeMediaBeanList() {
        // Returns the list itself, not a copy, so later addWeMedia calls show up in whatever the
        // caller holds.
        return weMediaBeanList;
    }

    public void setWeMediaBeanList(List<WeMediaBean> weMediaBeanList) {
        // Later addWeMedia calls insert into this list. Passing null makes the next addWeMedia
        // throw a NullPointerException.
        this.weMediaBeanList = weMediaBeanList;
    }
}
