/*
 * Collects one session's timestamps through addStartTime and addEndTime. calculateGameTime then
 * derives totalTime and age_2 from them, so it must run after the last end is added. With no ends,
 * totalTime comes out 0.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One play session of an app, kept in the game-time file (gt.b) until the quantitative table is
 * uploaded (written from GameTimeFile and QuantitativeTableManager). Times are milliseconds,
 * totalTime is seconds.
 */
public class GameTime {
    public long startTime;
    public String appKey;
    public String appName;
    public String age;
    public int age_2;
    public long totalTime;
    public String type;
    public String unitId;
    public String course_id;
    public String subject_id;
    public String is_belongcourse;
    public int score;
    /** Each show and hide of the game; the differences of the pairs make the total. */
    public List<Long> startTimes = new ArrayList<>();
    public List<Long> endTimes = new ArrayList<>();

    public void addStartTime(long time) {
        startTimes.add(time);
    }

    public void addEndTime(long time) {
        endTimes.add(time);
    }

    public void set_belongcourse(String belongCourse) {
        is_belongcourse = belongCourse;
    }

    /** Sums each end minus the start before it (the session start first), in whole seconds. */
    public void calculateGameTime() {
        long total = 0;
        long start = startTime;
        int s = 0;
        // The first end pairs with startTime and each later end with the next entry of startTimes;
        // an end not after its start adds nothing. For example, startTime 1000, endTimes [5000,
        // 12000] and startTimes [8000] add 4000 plus 4000. Once startTimes runs out, start becomes
        // the end itself, so any further end counts from the previous end.
        for (Long end : endTimes) {
            if (end > start) {
                total += end - start;
            }
            start = s < startTimes.size() ? startTimes.get(s++) : end;
        }
        // Integer division truncates, so 8999 ms gives 8.
        totalTime = total / 1000;
        try {
            // A null or non-numeric age throws inside parseInt and leaves age_2 at 0.
            age_2 = Integer.parseInt(age);
        } catch (Exception e) {
            age_2 = 0;
        }
    }
}
