/*
 * Three immutable parts are built once and read back through getters. AppInfo and PhoneInfo hold
 * plain values, while the listener is queried later for permission decisions and the notch height.
 * toString prints only the app and screen info and leaves out the listener.
 */
package com.ralbetec.jalnoren.agreement.core;

/**
 * What the agreement SDK is told about the app at init: the app (group, channel, plugins,
 * certificate, company), the screen, and a listener for permissions and the notch.
 */
public class AgreementConfig {
    private final AppInfo appInfo;
    private final PhoneInfo phoneInfo;
    /**
     * Nothing here rejects null for any of the three parts.
     */
    private final AgreementInfoListener agreementInfoListener;

    public AgreementConfig(AppInfo appInfo, PhoneInfo phoneInfo, AgreementInfoListener agreementInfoListener) {
        this.appInfo = appInfo;
        this.phoneInfo = phoneInfo;
        this.agreementInfoListener = agreementInfoListener;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public PhoneInfo getPhoneInfo() {
        return phoneInfo;
    }

    public AgreementInfoListener getAgreementInfoListener() {
        return agreementInfoListener;
    }

    @Override
    public String toString() {
        return "AgreementConfig{appInfo=" + appInfo + ", phoneInfo=" + phoneInfo + "}";
    }

    /** groupType 0: LY builds (vendor agreement server), 1: the others (server from resources). */
    public static class AppInfo {
        /**
         * The constructor accepts any int; the two values described above are 0 and 1.
         */
        private final int groupType;
        private final String channel;
        private final String plugins;
        private final String certType;
        private final String companySign;

        public AppInfo(int groupType, String channel, String plugins, String certType, String companySign) {
            this.groupType = groupType;
            this.channel = channel;
            this.plugins = plugins;
            this.certType = certType;
            this.companySign = companySign;
        }

        public int getGroupType() {
            return groupType;
        }

        public String getChannel() {
            return channel;
        }

        public String getPlugins() {
            return plugins;
        }

        public String getCertType() {
            return certType;
        }

        public String getCompanySign() {
            return companySign;
        }

        @Override
        public String toString() {
            // certType and companySign are left out of this text, so logs of the config never show
            // them.
            return "AppInfo{groupType=" + groupType + ", channel=" + channel + ", plugins=" + plugins + "}";
        }
    }

    public static class PhoneInfo {
        private final int width;
        private final int height;

        public PhoneInfo(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public String toString() {
            // Prints width by height, e.g. 1080x2340.
            return width + "x" + height;
        }
    }

    public interface AgreementInfoListener {
        /** Whether the app may ask for the permission (shown on the first confirmation). */
        boolean canRequestPermission(String permission);

        /**
         * The notch height as the app reports it; no unit or range is checked here.
         */
        int getNotchScreenHeight();
    }
}
