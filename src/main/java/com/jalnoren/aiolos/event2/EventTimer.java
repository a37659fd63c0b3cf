/*
 * Measures in seconds how long named events last. The start methods put a TimedEvent keyed by id
 * into activeEvents. endEvent computes the duration as the current time minus the start time minus
 * the accumulated elapsed time. It then queues an EventBean of type "10" with EventLogic and
 * removes the timer. refreshTime, through accumulateDurations, adds the gap between lastTime and
 * currentTime to every active timer's elapsedTime, which endEvent later subtracts. initEventMap
 * must run before any start call, because activeEvents is created only there.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计时长
 */
public class EventTimer {

    /**
     * Patch hook: when PatchProxy.proxy reports isSupported, a patch has handled the call and the
     * method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EventTimer() {
    }

    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private final static EventTimer instance = new EventTimer();

    public static synchronized EventTimer getInstance() {
        return instance;
    }

    /**
     * 记录当前的时间
     */
    private long currentTime;

    /**
     * Earlier timestamp used to compute the gap; accumulateDurations adds nothing while this is
     * zero or negative.
     */
    private long lastTime;
    /**
     * 保存事件的
     */
    private Map<String, TimedEvent> activeEvents;
    /**
     * 表明是否需要刷新数据
     */
    private boolean needsRefresh;

    /**
     * 遍历事件集合逐个增加事件经过时间
     */
    private void accumulateDurations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: lastTime 100 and currentTime 130 add 30 to every active timer, whenever each
        // one started.
        if (lastTime > 0) {
            long delta = currentTime - lastTime;
            // With no timers there is nothing to update.
            if (activeEvents != null && activeEvents.size() > 0) {
                for (Map.Entry<String, TimedEvent> entry : activeEvents.entrySet()) {
                    TimedEvent mTimerEvent = entry.getValue();
                    // 当前已经持续了多少时间
                    mTimerEvent.setElapsedTime(mTimerEvent.getElapsedTime() + delta);
                }
            }
        }
    }

    /**
     * 初始化事件集合
     *
     * @param context 事件上下文对象
     */
    public void initEventMap(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "do(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Creates a new map, dropping any running timers. The start methods call put on this map,
        // so they need it to exist.
        activeEvents = new HashMap<>();
    }

    /**
     * 刷新事件集合中的所有事件的时长
     */
    public void refreshTime() {
        // Does work only while needsRefresh is true. It stamps currentTime, adds the gap to every
        // timer, then clears the flag so repeated calls do not count the same gap twice.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 判断是否需要刷新
        if (needsRefresh) {
            // 需要刷新
            // 记录当前时间
            currentTime = TimeUtils.currentTimeSeconds();
            // 遍历刷新整个事件集合中的所有事件的时长
            accumulateDurations();
            // 状态更新为不需要刷新
            needsRefresh = false;
        }
    }

    /**
     * 根据事件id及参数开始计时
     *
     * @param eventid 事件id
     * @param arg1    参数一
     * @param arg2    参数二
     */
    public void startEventWithArgs(String eventid, String arg1, String arg2) {
        if (PatchProxy.proxy(new Object[]{eventid, arg1, arg2}, this, changeQuickRedirect, false, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Start time is taken in seconds, matching the values used by endEvent.
        long start = TimeUtils.currentTimeSeconds();
        TimedEvent mTimedEvent = new TimedEvent();
        mTimedEvent.setEventId(eventid);
        mTimedEvent.setStartTime(start);
        mTimedEvent.setArg1(arg1);
        mTimedEvent.setArg2(arg2);
        // Putting an existing id replaces that timer, discarding its earlier start time and
        // elapsed time.
        activeEvents.put(eventid, mTimedEvent);
    }

    /**
     * 重置，当前不做任何处理
     */
    public void reset() {
    }

    /**
     * 根据事件id开始计时
     *
     * @param eventid 事件id
     */
    public void startEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        long start = TimeUtils.currentTimeSeconds();
        TimedEvent mTimedEvent = new TimedEvent();
        mTimedEvent.setEventId(eventid);
        mTimedEvent.setStartTime(start);
        // Without arguments, arg1 and arg2 stay null and are copied as null onto the ended event.
        activeEvents.put(eventid, mTimedEvent);
    }

    /**
     * 事件包含的属性
     */
    class TimedEvent {

        /**
         * Patch hook field of the nested class; none of its accessors use it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 事件Id
         */
        private String eventId;
        /**
         * 事件开始时间
         */
        private long startTime;
        /**
         * 已经过去的时间
         */
        private long elapsedTime;
        /**
         * 事件持续的时间
         */
        private long duration;
        /**
         * Copied onto the ended event's arg1 and arg2 fields.
         */
        private String arg1;
        private String arg2;

        public void setElapsedTime(long elapsedTime) {
            this.elapsedTime = elapsedTime;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        /**
         * Set only by endEvent, just before the bean is built.
         */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getDuration() {
            return duration;
        }

        public String getEventId() {
            return eventId;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getArg1() {
            return arg1;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public String getArg2() {
            return arg2;
        }

        public void setArg1(String arg1) {
            this.arg1 = arg1;
        }

        public long getElapsedTime() {
            return elapsedTime;
        }

        public void setArg2(String arg2) {
            this.arg2 = arg2;
        }
    }

    /**
     * 根据事件id操作事件时间
     *
     * @param eventid
     */
    public void endEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty map means no timer is running, so nothing is queued.
        if (activeEvents != null && activeEvents.size() > 0) {
            // 根据eventid获取事件信息
            TimedEvent mTimedEvent = activeEvents.get(eventid);
            if (mTimedEvent != null) {
                // 表明事件结束了,获取一个总的持续时间
                mTimedEvent.setDuration(TimeUtils.currentTimeSeconds() - mTimedEvent.getStartTime() - mTimedEvent.getElapsedTime());
                EventBean mInnerEventBean = new EventBean();
                mInnerEventBean.setEventid(mTimedEvent.getEventId());
                mInnerEventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
                mInnerEventBean.setEventType("10");
                // For timed events eventValue holds the start time, and eventExtra holds the
                // duration as a string.
                mInnerEventBean.setEventValue(mTimedEvent.getStartTime() + "");
                mInnerEventBean.setEventExtra(mTimedEvent.getDuration() + "");
                LogUtil.errorWithTag("com.ralbetec.jalnoren", "【jalnoren-aiolos】endEvent:[eventid:" + eventid + "][duration: + " + mTimedEvent.getDuration() + " +]");
                mInnerEventBean.setEventArg1(mTimedEvent.getArg1());
                mInnerEventBean.setEventArg2(mTimedEvent.getArg2());
                mInnerEventBean.setAppversion(AiolosConfig.appVersion);
                // Only queued here; the bean is saved on the next writeEventsToCache, which
                // endTimedEvent calls right after.
                EventLogic.getInstance().addEventToCache(mInnerEventBean);
                // Removed after queueing, so ending the same id a second time finds no timer and
                // does nothing.
                activeEvents.remove(eventid);
            }
        }
    }
}
