/*
 * Carries the ad switch reply as nested groups under data. Every switch is a String, so readers
 * compare text rather than read booleans. Apart from the public welcomeInsertState, the beans have
 * only getters, so their values come from the parsed reply, and any group or switch missing from
 * it stays null.
 */
package com.jalnoren.plugin.admanager.bean;

/**
 * The ad switch reply (AdSwitchHelper): status "1" = ok; data holds the switch groups, each value
 * "1" = on: direct ads (ad), own media (media), third-party ads (thirdAd), pay and inspire.
 */
public class OpenTypeBean {
    private String status;
    private String info;
    /**
     * This is null when the reply has no data object, so check it before reaching into the groups.
     */
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Five independent groups. A reply may carry some and omit others, so each getter below can
     * return null on its own.
     */
    public static class DataBean {
        private AdBean ad;
        private MediaBean media;
        private ThirdAdBean thirdAd;
        private PayBean pay;
        private InspireBean inspire;

        public AdBean getAd() {
            return ad;
        }

        public MediaBean getMedia() {
            return media;
        }

        public ThirdAdBean getThirdAd() {
            return thirdAd;
        }

        public PayBean getPay() {
            return pay;
        }

        public InspireBean getInspire() {
            return inspire;
        }

        /**
         * Direct ad switches by placement. The placement names banner, startUp, infix and shutDown
         * also appear in MediaBean and ThirdAdBean as separate values, so reading the wrong group
         * gives a different switch.
         */
        public static class AdBean {
            private String banner;
            private String startUp;
            private String infix;
            private String parentBanner;
            private String paster;
            private String rest;
            private String unlock;
            private String custom;
            private String shutDown;
            private String parentEntryState;
            public String welcomeInsertState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getInfix() {
                return infix;
            }

            public String getParentBanner() {
                return parentBanner;
            }

            public String getPaster() {
                return paster;
            }

            public String getRest() {
                return rest;
            }

            public String getUnlock() {
                return unlock;
            }

            public String getCustom() {
                return custom;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getParentEntryState() {
                return parentEntryState;
            }
        }
        /**
         * A flat list of media switches and other settings, all kept as text. The misspelling in
         * donwloadType is carried into its getter.
         */
        public static class MediaBean {
            private String banner;
            private String startUp;
            private String shutDown;
            private String infix;
            private String welcomeRe;
            private String gameRe;
            private String push;
            private String box;
            private String introduction;
            private String natural;
            private String mvRe;
            private String donwloadType;
            private String pay4Ad;
            private String adWallState;
            private String boxStyle;
            private String storyState;
            private String appState;
            private String accompanyState;
            private String activityInspireState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getShutDown() {
                return shutDown;
            }

            public String getInfix() {
                return infix;
            }

            public String getWelcomeRe() {
                return welcomeRe;
            }

            public String getGameRe() {
                return gameRe;
            }

            public String getPush() {
                return push;
            }

            public String getBox() {
                return box;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getNatural() {
                return natural;
            }

            public String getMvRe() {
                return mvRe;
            }

            public String getDonwloadType() {
                return donwloadType;
            }

            public String getPay4Ad() {
                return pay4Ad;
            }

            public String getAdWallState() {
                return adWallState;
            }

            public String getBoxStyle() {
                return boxStyle;
            }

            public String getStoryState() {
                return storyState;
            }

            public String getAppState() {
                return appState;
            }

            public String getAccompanyState() {
                return accompanyState;
            }

            public String getActivityInspireState() {
                return activityInspireState;
            }
        }
        /**
         * Third-party ad switches. collectRatio is text too, so any number in it has to be parsed
         * by whoever reads it.
         */
        public static class ThirdAdBean {
            private String banner;
            private String startUp;
            private String netWork;
            private String collectState;
            private String collectRatio;
            private String startupJumpUrlAreaFullState;
            private String closeBannerState;

            public String getBanner() {
                return banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public String getNetWork() {
                return netWork;
            }

            public String getCollectState() {
                return collectState;
            }

            public String getCollectRatio() {
                return collectRatio;
            }

            public String getStartupJumpUrlAreaFullState() {
                return startupJumpUrlAreaFullState;
            }

            public String getCloseBannerState() {
                return closeBannerState;
            }
        }
        /**
         * Pay switches, kept apart from the ad groups: vipState plus one state per payment
         * service.
         */
        public static class PayBean {
            private String vipState;
            private String aliPayState;
            private String bdPayState;
            private String wxPayState;

            public String getVipState() {
                return vipState;
            }

            public String getAliPayState() {
                return aliPayState;
            }

            public String getBdPayState() {
                return bdPayState;
            }

            public String getWxPayState() {
                return wxPayState;
            }
        }
        /**
         * A group with a single switch, still wrapped in its own object, so data.getInspire() can
         * be null while other groups are present.
         */
        public static class InspireBean {
            private String inspireState;

            public String getInspireState() {
                return inspireState;
            }
        }
    }
}
