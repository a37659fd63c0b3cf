/*
 * Gson model of a campaign status reply: two top-level flags (is_end, is_open) and a nested
 * user_info object. @SerializedName maps each JSON key to a differently named field, so renaming a
 * Java field does not change what gets parsed, but changing an annotation value does. When Gson
 * fills this class reflectively and a key is absent, the field keeps its Java default (false, 0 or
 * null), so getUserInfo can return null.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.google.gson.annotations.SerializedName;

public class DinosaurCampaignUserInfo {

    @SerializedName("is_end")
    private boolean isEnd;
    @SerializedName("is_open")
    private boolean isOpen;
    @SerializedName("user_info")
    private UserInfoBean userInfo;

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Per-user hammer counters from the user_info object, for example day_active_hammer lands in
     * activeHammer and day_length_hammer in lengthHammer.
     */
    public static class UserInfoBean {

        @SerializedName("day_active_hammer")
        private int activeHammer;
        @SerializedName("day_hammer")
        private int dayHammer;
        /**
         * Has no annotation, so Gson binds it to the JSON key named by the field itself, hammer.
         */
        private int hammer;
        @SerializedName("is_get_hammer")
        private boolean isGetHammer;
        @SerializedName("day_length_hammer")
        private int lengthHammer;

        public int getActiveHammer() {
            return activeHammer;
        }

        public void setActiveHammer(int activeHammer) {
            this.activeHammer = activeHammer;
        }

        public int getDayHammer() {
            return dayHammer;
        }

        public void setDayHammer(int dayHammer) {
            this.dayHammer = dayHammer;
        }

        public int getHammer() {
            return hammer;
        }

        public void setHammer(int hammer) {
            this.hammer = hammer;
        }

        public boolean isGetHammer() {
            return isGetHammer;
        }

        public void setGetHammer(boolean getHammer) {
            isGetHammer = getHammer;
        }

        public int getLengthHammer() {
            return lengthHammer;
        }

        public void setLengthHammer(int lengthHammer) {
            this.lengthHammer = lengthHammer;
        }
    }
}
