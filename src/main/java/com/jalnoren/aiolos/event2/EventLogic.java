/*
 * Collects events as EventBeans in eventList and appends them to the "event.cache" file, one JSON
 * line per bean. readCachedEvents returns those lines, within size and free-space limits. init
 * must run first: it stores the Context, creates the list and file, and sets up the
 * EventCalculator and EventTimer maps. Plain events are queued and written at once. Timed events
 * are queued by EventTimer.endEvent when they end. Counted events stay in EventCalculator until
 * flushCalculateEvents moves them into the list, where the next write picks them up.
 */
package com.jalnoren.aiolos.event2;

import android.content.Context;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.pojo.EventBean;
import com.jalnoren.aiolos.pojo.EventCalculateBean;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.jalnoren.aiolos.util.FileUtils;
import com.jalnoren.aiolos.util.LogUtil;
import com.jalnoren.aiolos.util.TimeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.SneakyThrows;

import org.json.JSONObject;

/**
 * 事件采集核心类
 */
public class EventLogic {
    /**
     * Patch hook: when PatchProxy.proxy reports isSupported, a patch has handled the call and the
     * method returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private EventLogic() {
    }

    /**
     * Created eagerly when the class loads; getInstance only returns it.
     */
    private final static EventLogic instance = new EventLogic();

    public static synchronized EventLogic getInstance() {
        return instance;
    }

    /**
     * 事件纪录文件
     */
    private String cacheFileName = "event.cache";
    /**
     * 事件内容的list集合
     */
    private CopyOnWriteArrayList<EventBean> eventList;
    /**
     * 保存事件的缓存文件
     */
    private File eventFile;
    /**
     * Set by init before initCacheFile, which needs it to locate the cache file.
     */
    private Context context;

    /**
     * 初始化方法
     */
    private void initCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On a repeated init an existing list is kept, so queued events survive; the file is
        // looked up again each time.
        if (eventList == null) {
            eventList = new CopyOnWriteArrayList<>();
        }
        // Remains null if init has not run; the write and read paths both use this field.
        eventFile = FileUtils.getOrCreateFile(context, cacheFileName);
    }

    /**
     * 存储事件
     */
    @SneakyThrows
    public void writeEventsToCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "case()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (eventList != null && eventList.size() > 0) {
            JSONObject mJsonObject;
            // 取出list集合中的每条数据
            for (EventBean eventBean : eventList) {
                mJsonObject = new JSONObject();
                mJsonObject.put("eid", eventBean.getEventid());
                mJsonObject.put("eud", eventBean.getEventSessionid());
                mJsonObject.put("etp", eventBean.getEventType());
                mJsonObject.put("eva", eventBean.getEventValue());
                mJsonObject.put("eex", eventBean.getEventExtra());
                mJsonObject.put("ea1", eventBean.getEventArg1());
                mJsonObject.put("ea2", eventBean.getEventArg2());
                mJsonObject.put("ave", eventBean.getAppversion());
                String value = mJsonObject.toString();
                FileUtils.writeLine(eventFile, value, true);
            }
            //清空集合
            eventList.clear();
            LogUtil.errorWithTag("com.ralbetec.jalnoren", "【jalnoren-aiolos】EventLogic writeDataEventToCache success!");
        }
    }

    /**
     * 读取缓存文件
     *
     * @return
     */
    public List<String> readCachedEvents() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "byte()", new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        List<String> cacheList = null;
        if (eventFile != null) {
            // Integer division to whole megabytes: a 900 KB file counts as 0 and a 2.5 MB file as
            // 2.
            long curDataSize = eventFile.length() / (1024 * 1024);
            // The value from DeviceInfo.getFreeMemory divided by 1048576, kept as a float.
            float curSize = DeviceInfo.getFreeMemory() / 1048576f;
            int setSize = AiolosConfig.getConfig().getClearEventDataSize();
            LogUtil.error("curDataSize = " + curDataSize);
            LogUtil.error("curSize = " + curSize);
            LogUtil.error("setSize = " + setSize);
            //如果文件的内容大于设定的大小，删除文件
            if (eventFile.length() >= setSize * 1024L * 1024) {
                deleteCacheFile();
                return cacheList;
            } else if (curSize - curDataSize < 1) {
                //如果剩余空间小于文件的大小+1M则返回空不上传数据
                return cacheList;
            }
        }
        // Reached also when eventFile is null, so the null case is left to
        // FileUtils.readValidLines.
        cacheList = FileUtils.readValidLines(eventFile);
        return cacheList;
    }

    /**
     * 初始化缓存
     *
     * @param context    事件的上下文对象
     */
    public void init(Context context, String moduleName, String moduleCode) {
        if (PatchProxy.proxy(new Object[]{context, moduleName, moduleCode}, this, changeQuickRedirect, false, "do(Context,String,String)", new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Must come first, since initCacheFile uses this context to find the file.
        this.context = context;
        initCacheFile();
        // Each init replaces the calculator map and the timer map, which drops pending counts and
        // running timers.
        EventCalculator.getInstance().initMap();
        EventTimer.getInstance().initEventMap(context);
    }

    /**
     * 调用此方法进行事件统计
     *
     * @param eventid 事件id
     */
    public void onEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain events use type "0" and eventExtra "0".
        EventBean innerEventBean = new EventBean();
        //事件名称
        innerEventBean.setEventid(eventid);
        //sessionID
        innerEventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        //事件类型
        innerEventBean.setEventType("0");
        //事件的触发时间
        innerEventBean.setEventValue(TimeUtils.currentTimeSeconds() + "");
        //事件的数量
        innerEventBean.setEventExtra("0");
        innerEventBean.setAppversion(AiolosConfig.appVersion);
        //将事件存储到缓存队列
        addEventToCache(innerEventBean);
        // Any failure is printed and kept from the caller; beans that were not written stay
        // queued.
        try {
            //将数据存储到文件
            writeEventsToCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用此方法进行事件统计
     *
     * @param eventid 事件id
     * @param arg1    参数一
     * @param arg2    参数二
     */
    public void onEventWithArgs(String eventid, String arg1, String arg2) {
        if (PatchProxy.proxy(new Object[]{eventid, arg1, arg2}, this, changeQuickRedirect, false, "if(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBean innerEventBean = new EventBean();
        //事件名称
        innerEventBean.setEventid(eventid);
        //sessionID
        innerEventBean.setEventSessionid(AiolosCore.getInstance().getSessionId());
        //事件类型
        innerEventBean.setEventType("0");
        //事件的触发时间
        innerEventBean.setEventValue(TimeUtils.currentTimeSeconds() + "");
        //事件的数量
        innerEventBean.setEventExtra("0");
        innerEventBean.setEventArg1(arg1);
        innerEventBean.setEventArg2(arg2);
        innerEventBean.setAppversion(AiolosConfig.appVersion);
        //将事件存储到缓存队列
        addEventToCache(innerEventBean);
        try {
            //将数据存储到文件
            writeEventsToCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public void deleteCacheFile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empties the file only; beans still in eventList are not affected.
        FileUtils.clearFile(eventFile);
    }

    /**
     * 将事件添加到缓存
     *
     * @param innerEventBean
     */
    public void addEventToCache(EventBean innerEventBean) {
        if (PatchProxy.proxy(new Object[]{innerEventBean}, this, changeQuickRedirect, false, "do(EventBean)", new Class[]{EventBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null bean, or any bean before init has created the list, is ignored.
        if (innerEventBean != null && eventList != null) {
            this.eventList.add(innerEventBean);
        }
    }

    /**
     * 开始计算统计事件
     *
     * @param eventid
     */
    public void onCalculateEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only raises an in-memory count; nothing reaches the file until flushCalculateEvents and
        // then a write.
        EventCalculator.getInstance().addCalculateEvent(eventid);
    }

    /**
     * 开始计算统计事件
     *
     * @param eventid 事件id
     * @param arg1    参数一
     * @param arg2    参数二
     */
    public void onCalculateEventWithArgs(String eventid, String arg1, String arg2) {
        if (PatchProxy.proxy(new Object[]{eventid, arg1, arg2}, this, changeQuickRedirect, false, "do(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventCalculator.getInstance().addCalculateEventWithArgs(eventid, arg1, arg2);
    }

    /**
     * 获取事件列表
     *
     * @return
     */
    public List<String> getCachedEvents() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "try()", new Class[0], List.class);
        if (result.isSupported) {
            return (List<String>) result.result;
        }
        // Same result as readCachedEvents, reached through this method's own patch hook.
        return readCachedEvents();
    }

    /**
     * 根据事件id停止事件获取时长
     *
     * @param eventid
     */
    public void endTimedEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // endEvent queues a bean of type "10" through addEventToCache, and the write below saves
        // it. For an unknown id nothing is queued, but the write still saves whatever is pending.
        EventTimer.getInstance().endEvent(eventid);
        try {
            writeEventsToCache();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 根据事件id开始计时
     *
     * @param eventid
     */
    public void startTimedEvent(String eventid) {
        if (PatchProxy.proxy(new Object[]{eventid}, this, changeQuickRedirect, false, "int(String)", new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starting an id that is already timed replaces the earlier timer.
        EventTimer.getInstance().startEvent(eventid);
    }

    /**
     * 根据事件id和参数开始计时
     *
     * @param eventid 事件id
     * @param arg1    参数一
     * @param arg2    参数二
     */
    public void startTimedEventWithArgs(String eventid, String arg1, String arg2) {
        if (PatchProxy.proxy(new Object[]{eventid, arg1, arg2}, this, changeQuickRedirect, false, "for(String,String,String)", new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        EventTimer.getInstance().startEventWithArgs(eventid, arg1, arg2);
    }

    /**
     * 将合并结果存入事件队列
     */
    public void flushCalculateEvents() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Moves the stored bean objects, one per merge key, into eventList and then clears the
        // map. Nothing is written here; the next write call saves them.
        Map<String, EventCalculateBean> mEventMap = EventCalculator.getInstance().getEventMap();
        if (mEventMap != null && mEventMap.size() > 0) {
            for (Map.Entry<String, EventCalculateBean> entry : mEventMap.entrySet()) {
                eventList.add(entry.getValue());
            }
            EventCalculator.getInstance().clearEventMap();
        }
    }

    /**
     * 刷新当前事件时间
     */
    public void updateEventTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates; EventTimer acts only while its needsRefresh flag is set.
        EventTimer.getInstance().refreshTime();
    }

    /**
     * 重置事件计时
     */
    public void clearEventTimers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "int()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // EventTimer.reset has an empty body, so running timers are left as they are.
        EventTimer.getInstance().reset();
    }

    /**
     * 删除缓存
     */
    public void clearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same effect as deleteCacheFile.
        deleteCacheFile();
    }
}
