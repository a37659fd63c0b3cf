/*
 * Base record of one stay in a module: enter and exit times, a duration, a playing flag and a map
 * of cs values, written out as one JSON line per stay. Subclasses choose the module name and which
 * cs keys belong to them. The base accepts no keys, so putMemoryCStoCSMap copies nothing unless a
 * subclass overrides csBelong. Values put directly win over remembered ones, because the copy
 * skips keys that are already present.
 */
package com.jalnoren.aiolos.pojo;

import android.content.Context;

import com.jalnoren.aiolos.util.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Stay in one module (enter/exit times) with the cs values set while it was open. */
public class ModuleBean {
    private long enterTime;
    private long exitTime;
    /**
     * Duration is stored as given and is never computed here from the enter and exit times.
     */
    private long duration;
    private boolean playing;
    /**
     * Direct puts and memory copies both write to this map, and a later direct put for the same
     * key overwrites the earlier value.
     */
    private final Map<String, String> csMap = new HashMap<>();

    /** Name written to the module cache. */
    public String getModuleName() {
        return "";
    }

    /** Whether a cs key belongs to this module. */
    public boolean csBelong(String csKey) {
        return false;
    }

    /** Whether a cs key is also kept in memory across module stays. */
    public boolean csBelongMemory(String csKey) {
        return false;
    }

    public void putCStoCSMap(String csKey, String csValue) {
        csMap.put(csKey, csValue);
    }

    /** Copies the remembered cs values this module owns that it has not set itself. */
    public void putMemoryCStoCSMap(Map<String, String> memoryMap) {
        if (memoryMap == null) return;
        for (Map.Entry<String, String> entry : memoryMap.entrySet()) {
            // Example: csMap holds a=1 and the memory map holds a=2 and b=3. A ParentBean keeps
            // a=1 and gains b=3.
            if (csBelong(entry.getKey()) && !csMap.containsKey(entry.getKey())) {
                csMap.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Appends this stay as one JSON line to the module cache file. */
    public void writeModuleCache(Context context, File file) {
        try {
            JSONObject object = new JSONObject();
            // The line holds the name, enter time, exit time, duration and the cs map as a nested
            // object. Any failure is printed, and that stay is not written.
            object.put("mna", getModuleName());
            object.put("met", enterTime);
            object.put("mxt", exitTime);
            object.put("mdu", duration);
            object.put("mcs", new JSONObject(csMap));
            FileUtils.writeLine(file, object.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public long getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(long enterTime) {
        this.enterTime = enterTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
