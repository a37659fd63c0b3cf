package com.jalnoren.channel;

import com.jalnoren.app.App;
import com.jalnoren.utils.SpUtil;

/**
 * The app's channel: the UMENG_CHANNEL meta-data of the build, unless the app was told another
 * channel since (kept under MODIFICATION_CHANNEL).
 */
public class ChannelUtil {
    public static final String SP_MODIFICATION_CHANNEL = "MODIFICATION_CHANNEL";

    public static String getChannel() {
        String channel = App.getMetaData().getString("UMENG_CHANNEL");
        return channel == null ? "" : channel;
    }

    public static String getModificationChannel() {
        return SpUtil.getString(SP_MODIFICATION_CHANNEL, getChannel());
    }
}
