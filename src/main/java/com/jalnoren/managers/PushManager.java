/*
 * Reads a place's push from preferences by decoding its JSON with Gson, and stamps the show time
 * of a push id. The two use different keys: one by place, the other by push id.
 */
package com.jalnoren.managers;

import com.google.gson.Gson;
import com.jalnoren.managers.push.PushInfoBean;
import com.jalnoren.utils.SpUtil;

/**
 * Directed pushes by place: the push of a place is kept as JSON under "push_info_&lt;place&gt;";
 * showing one records when it was shown.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The push kept for the place, or null. */
    public PushInfoBean getPushInfo(String place) {
        String json = SpUtil.getString("push_info_" + place, "");
        // A missing entry reads as "". That case and unparsable JSON both give null, so callers
        // need only one check.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PushInfoBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void show(String pushId) {
        // Stored in milliseconds since the epoch, one entry per push id, overwritten on each show.
        SpUtil.putLong("push_show_time_" + pushId, System.currentTimeMillis());
    }
}
