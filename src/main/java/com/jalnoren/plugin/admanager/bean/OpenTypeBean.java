package com.jalnoren.plugin.admanager.bean;

/**
 * The ad switch reply (AdSwitchHelper): status "1" = ok; data holds the switch groups, each value
 * "1" = on: direct ads (ad), own media (media), third-party ads (thirdAd), pay and inspire.
 */
public class OpenTypeBean {
    private String status;
    private String info;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
    public static class DataBean {
        private AdBean ad;
        private MediaBean media;
        private ThirdAdBean thirdAd;
        private PayBean pay;
        private InspireBean inspire;

        public AdBean getAd() {
            return ad;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public MediaBean getMedia() {
            return media;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public ThirdAdBean getThirdAd() {
            return thirdAd;
        }

        public void setThirdAd(ThirdAdBean thirdAd) {
            this.thirdAd = thirdAd;
        }

        public PayBean getPay() {
            return pay;
        }

        public void setPay(PayBean pay) {
            this.pay = pay;
        }

        public InspireBean getInspire() {
            return inspire;
        }

        public void setInspire(InspireBean inspire) {
            this.inspire = inspire;
        }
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

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public void setStartUp(String startUp) {
                this.startUp = startUp;
            }

            public String getInfix() {
                return infix;
            }

            public void setInfix(String infix) {
                this.infix = infix;
            }

            public String getParentBanner() {
                return parentBanner;
            }

            public void setParentBanner(String parentBanner) {
                this.parentBanner = parentBanner;
            }

            public String getPaster() {
                return paster;
            }

            public void setPaster(String paster) {
                this.paster = paster;
            }

            public String getRest() {
                return rest;
            }

            public void setRest(String rest) {
                this.rest = rest;
            }

            public String getUnlock() {
                return unlock;
            }

            public void setUnlock(String unlock) {
                this.unlock = unlock;
            }

            public String getCustom() {
                return custom;
            }

            public void setCustom(String custom) {
                this.custom = custom;
            }

            public String getShutDown() {
                return shutDown;
            }

            public void setShutDown(String shutDown) {
                this.shutDown = shutDown;
            }

            public String getParentEntryState() {
                return parentEntryState;
            }

            public void setParentEntryState(String parentEntryState) {
                this.parentEntryState = parentEntryState;
            }
        }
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

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public void setStartUp(String startUp) {
                this.startUp = startUp;
            }

            public String getShutDown() {
                return shutDown;
            }

            public void setShutDown(String shutDown) {
                this.shutDown = shutDown;
            }

            public String getInfix() {
                return infix;
            }

            public void setInfix(String infix) {
                this.infix = infix;
            }

            public String getWelcomeRe() {
                return welcomeRe;
            }

            public void setWelcomeRe(String welcomeRe) {
                this.welcomeRe = welcomeRe;
            }

            public String getGameRe() {
                return gameRe;
            }

            public void setGameRe(String gameRe) {
                this.gameRe = gameRe;
            }

            public String getPush() {
                return push;
            }

            public void setPush(String push) {
                this.push = push;
            }

            public String getBox() {
                return box;
            }

            public void setBox(String box) {
                this.box = box;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getNatural() {
                return natural;
            }

            public void setNatural(String natural) {
                this.natural = natural;
            }

            public String getMvRe() {
                return mvRe;
            }

            public void setMvRe(String mvRe) {
                this.mvRe = mvRe;
            }

            public String getDonwloadType() {
                return donwloadType;
            }

            public void setDonwloadType(String donwloadType) {
                this.donwloadType = donwloadType;
            }

            public String getPay4Ad() {
                return pay4Ad;
            }

            public void setPay4Ad(String pay4Ad) {
                this.pay4Ad = pay4Ad;
            }

            public String getAdWallState() {
                return adWallState;
            }

            public void setAdWallState(String adWallState) {
                this.adWallState = adWallState;
            }

            public String getBoxStyle() {
                return boxStyle;
            }

            public void setBoxStyle(String boxStyle) {
                this.boxStyle = boxStyle;
            }

            public String getStoryState() {
                return storyState;
            }

            public void setStoryState(String storyState) {
                this.storyState = storyState;
            }

            public String getAppState() {
                return appState;
            }

            public void setAppState(String appState) {
                this.appState = appState;
            }

            public String getAccompanyState() {
                return accompanyState;
            }

            public void setAccompanyState(String accompanyState) {
                this.accompanyState = accompanyState;
            }

            public String getActivityInspireState() {
                return activityInspireState;
            }

            public void setActivityInspireState(String activityInspireState) {
                this.activityInspireState = activityInspireState;
            }
        }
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

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getStartUp() {
                return startUp;
            }

            public void setStartUp(String startUp) {
                this.startUp = startUp;
            }

            public String getNetWork() {
                return netWork;
            }

            public void setNetWork(String netWork) {
                this.netWork = netWork;
            }

            public String getCollectState() {
                return collectState;
            }

            public void setCollectState(String collectState) {
                this.collectState = collectState;
            }

            public String getCollectRatio() {
                return collectRatio;
            }

            public void setCollectRatio(String collectRatio) {
                this.collectRatio = collectRatio;
            }

            public String getStartupJumpUrlAreaFullState() {
                return startupJumpUrlAreaFullState;
            }

            public void setStartupJumpUrlAreaFullState(String startupJumpUrlAreaFullState) {
                this.startupJumpUrlAreaFullState = startupJumpUrlAreaFullState;
            }

            public String getCloseBannerState() {
                return closeBannerState;
            }

            public void setCloseBannerState(String closeBannerState) {
                this.closeBannerState = closeBannerState;
            }
        }
        public static class PayBean {
            private String vipState;
            private String aliPayState;
            private String bdPayState;
            private String wxPayState;

            public String getVipState() {
                return vipState;
            }

            public void setVipState(String vipState) {
                this.vipState = vipState;
            }

            public String getAliPayState() {
                return aliPayState;
            }

            public void setAliPayState(String aliPayState) {
                this.aliPayState = aliPayState;
            }

            public String getBdPayState() {
                return bdPayState;
            }

            public void setBdPayState(String bdPayState) {
                this.bdPayState = bdPayState;
            }

            public String getWxPayState() {
                return wxPayState;
            }

            public void setWxPayState(String wxPayState) {
                this.wxPayState = wxPayState;
            }
        }
        public static class InspireBean {
            private String inspireState;

            public String getInspireState() {
                return inspireState;
            }

            public void setInspireState(String inspireState) {
                this.inspireState = inspireState;
            }
        }
    }
}
