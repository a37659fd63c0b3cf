/*
 * Collects counted events in memory and folds equal ones into a single bean with a running count.
 * The two add methods build an EventCalculateBean of type "20" with the session id, the current
 * time in seconds and the app version, then pass it to mergeCalculateBean. That method keys the
 * bean by a 16-length Md5Util hash of its getMd5Arg value. The one shared map is created by
 * initMap, read by EventLogic through getEventMap, and emptied by clearEventMap after EventLogic
 * has moved its beans into the event list. Until initMap runs, every merge is dropped.
 */
package com.jalnoren.aiolos.event2;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.Md5Util;
import com.jalnoren.aiolos.pojo.EventCalculateBean;
import com.jalnoren.aiolos.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EventCalculator {
    /**
     * Patch hook shared by every method here: when PatchProxy.proxy reports isSupported, a patch
     * has handled the call and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EventCalculator() {
    }

    /**
     * Created eagerly when the class loads, so getInstance only returns this object.
     */
    private final static EventCalculator instance = new EventCalculator();

    public static synchronized EventCalculator getInstance() {
        return instance;
    }

    /**
     * Maps a hash key to the single bean holding that event's running count; null until initMap.
     */
    private Map<String, EventCalculateBean> calculateMap;

    /**
     * 初始化统计事件map
     */
    public void initMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A fresh map drops any counts that have not yet been flushed, so calling init again loses
        // pending counts.
        calculateMap = new HashMap<>();
    }

    /**
     * 获取事件map
     *
     * @return
     */
    public Map<String, EventCalculateBean> getEventMap() {
        // Returns the live map, not a copy, so later merges change the entries the caller sees;
        // null before initMap.
        return calculateMap;
    }

    /**
     * 添加计算统计事件
     *
     * @param eventid
     */
    public void addCalculateEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventCalculateBean mEventCalculateBean = new EventCalculateBean();
        //事件名称
        mEventCalculateBean.setEventid(eventid);
        //sessionID
        mEventCalculateBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        //事件类型
        mEventCalculateBean.setEventType("20");
        //事件的触发时间
        mEventCalculateBean.setEventValue(TimeUtils.currentTimeSeconds() + "");
        mEventCalculateBean.setAppversion(AiolosConfig.appVersion);
        //合并事件
        mergeCalculateBean(mEventCalculateBean);
    }

    /**
     * 添加计算统计事件
     *
     * @param eventid 事件id
     * @param arg1    参数一
     * @param arg2    参数二
     */
    public void addCalculateEventWithArgs(String eventid, String arg1, String arg2) {
        if (PatchProxy.proxy(new Object[]{eventid, arg1, arg2}, this, changeQuickRedirect, false, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventCalculateBean mEventCalculateBean = new EventCalculateBean();
        //事件名称
        mEventCalculateBean.setEventid(eventid);
        //sessionID
        mEventCalculateBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        //事件类型
        mEventCalculateBean.setEventType("20");
        //事件的触发时间
        mEventCalculateBean.setEventValue(TimeUtils.currentTimeSeconds() + "");
        mEventCalculateBean.setEventArg1(arg1);
        mEventCalculateBean.setEventArg2(arg2);
        mEventCalculateBean.setAppversion(AiolosConfig.appVersion);
        //合并事件
        mergeCalculateBean(mEventCalculateBean);
    }

    /**
     * 合并事件
     *
     * @param mEventCalculateBean
     */
    private void mergeCalculateBean(EventCalculateBean mEventCalculateBean) {
        if (PatchProxy.proxy(new Object[]{mEventCalculateBean}, this, changeQuickRedirect, false, "do(EventCalculateBean)", new Class[]{EventCalculateBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before initMap the event is ignored rather than queued.
        if (calculateMap == null) return;
        // Beans whose getMd5Arg values hash alike share one entry; the second argument is passed
        // to Md5Util.hash as given.
        String cacheKey = Md5Util.hash(mEventCalculateBean.getMd5Arg(), 16);
        if (!calculateMap.containsKey(cacheKey)) {
            // First occurrence: the new bean itself is stored, with a count of 1 and eventExtra
            // "1".
            mEventCalculateBean.setEventExtra(String.valueOf(1));
            mEventCalculateBean.setCount(1);
            calculateMap.put(cacheKey, mEventCalculateBean);
        } else {
            // Repeat occurrence: the new bean is thrown away and the stored one is updated. It
            // keeps its first session and arguments, raises its count and takes the latest time.
            // Example: three equal events at times 100, 105 and 130 leave one entry with count 3,
            // eventExtra "3" and eventValue "130".
            EventCalculateBean c = calculateMap.get(cacheKey);
            if (c != null) {
                //把数量+1
                int countNumber = c.getCount() + 1;
                c.setEventExtra(countNumber + "");
                c.setCount(countNumber);
                c.setEventValue(TimeUtils.currentTimeSeconds() + "");
            }
        }
    }

    /**
     * 清空统计事件缓存
     */
    public void clearEventMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clearing before initMap does nothing. After a clear, the next occurrence of an event
        // starts again at count 1.
        if (calculateMap != null) {
            calculateMap.clear();
        }
    }
}
