/*
 * Holds one unit's milestone with its apps in a list that addUnitApp grows; takeEffect starts
 * false until setTakeEffect turns it on.
 */
package com.jalnoren.plugin.parentcenter.bean;

import java.util.ArrayList;
import java.util.List;

/** A learning milestone: a course unit whose apps have each been played long enough (DisciplineFile). */
public class MilestoneBean {
    public String unitId;
    /** Seconds. */
    public long updateTime;
    public String message;
    public String advancedMsg;
    public boolean takeEffect;
    public List<UnitApp> apps = new ArrayList<>();

    public void setTakeEffect(boolean takeEffect) {
        this.takeEffect = takeEffect;
    }

    /**
     * Appends a new entry on each call without checking packName, so adding one app twice lists it
     * twice.
     */
    public void addUnitApp(String packName, long time) {
        UnitApp app = new UnitApp();
        app.packName = packName;
        app.time = time;
        apps.add(app);
    }

    /** An app of the unit and its played seconds. */
    public static class UnitApp {
        public String packName;
        public long time;

        public String getPackName() {
            return packName;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
