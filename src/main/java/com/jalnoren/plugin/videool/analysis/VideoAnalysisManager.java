/*
 * Tracks the state of one floating-ball video playback and sends it as analytics events to Aiolos
 * and Umeng. startRecording arms a one-shot capture, and the next addTimedEvent sends the Umeng
 * and load events, records a name_seconds entry to Aiolos, queues it and then disarms. flushEvents
 * later sends every queued entry again, each paired with the capture count. reportStatus combines
 * the ended and ad-played flags into a single status code.
 */
package com.jalnoren.plugin.videool.analysis;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.umeng.UmengAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频悬浮球的统计类
 */
public class VideoAnalysisManager {
    // 主要用来统计视频悬浮球部分的统计

    // Aiolos 事件 ID
    String timedEventId = "fc09858f-d032-4435-acfd-bb570a8a88ee";
    String batchEventId = "8e12246e-7994-4369-9e5b-63d422755835";
    String statusEventId = "adf59fd5-6e20-4c0b-babc-8ba1e1a387fa";
    private List<String> pendingEvents;

    private boolean adPlayed;
    private boolean ended;
    private boolean recording;
    private int eventCount;

    public VideoAnalysisManager() {
        adPlayed = false;
        ended = false;
        recording = false;
        pendingEvents = new ArrayList<>();
    }

    /**
     * 空的钩子方法
     *
     * @param eventName 事件名字
     * @param value     事件附带的值
     */
    private void emptyHook(String eventName, String value) {
    }

    /**
     * 录入事件
     * 开始录制
     */
    public void startRecording() {
        this.recording = true;
    }

    /**
     * 播放结束
     */
    public void markEnded() {
        ended = true;
    }

    private void recordStatus(String status) {
        AiolosAnalytics.get().recordEvent(statusEventId, status);
    }

    /**
     * 记录事件状态 播放还是没播放
     */
    public void markAdPlayed() {
        adPlayed = true;
    }

    /**
     * 记录事件
     */
    public void addTimedEvent(String name, long time) {
        // Captures only while armed by startRecording, so calls without a new startRecording first
        // send nothing.
        if (recording) {
            UmengAnalytics.get().sendEvent("EEB756CD9B0A954749651EB73599B480", true);
            VideoOlAnalysis.reportLoadEvent(name);

            try {
                // Integer division truncates, so name "load" with time 2500 gives "load_2".
                String eventType = name + "_" + time / 1000;
                eventCount += 1;
                pendingEvents.add(eventType);
                recordTimedEvent(eventType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The reset sits outside the try, so the capture is disarmed even when queuing or
            // recording throws.
            recording = false;
        }
    }

    /**
     * 录入事件
     */
    private void recordTimedEvent(String type) {
        AiolosAnalytics.get().recordEvent(timedEventId, type);
    }


    /**
     * 录入事件
     */
    public void flushEvents() {
        // Every entry queued since construction is sent, each with the same first argument: the
        // total capture count as a string. For example, two captures send "2" twice.
        for (String event : pendingEvents) {
            recordBatchEvent(String.valueOf(eventCount), event);
        }
    }

    private void recordBatchEvent(String duration, String status) {
        AiolosAnalytics.get().recordEvent(batchEventId, duration, status);
    }

    public void reportStatus() {
        // Both flags set gives "4", ended only gives "1", ad only gives "2", and neither gives
        // "3".
        if (ended && adPlayed) {
            recordStatus("4");
        } else if (ended) {
            recordStatus("1");
        } else if (adPlayed) {
            recordStatus("2");
        } else {
            recordStatus("3");
        }
    }
}
