/*
 * Forwards every call to the agreement module, looked up from ModuleManager again on each call, so
 * a module registered later is picked up. A Builder describes what to show: showAgreement(type) or
 * showAgreementByUrl create one (from the module when present), callers chain the as and set
 * methods, and show(activity) passes it back to the module's showAgreement(activity, builder).
 * Without the module, queries answer false, the path is empty and actions do nothing.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;
import android.content.res.Configuration;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.module.IAgreement;

/**
 * Facade of the agreement module ("SDK_AgreementManager"); without the module every call does
 * nothing and show() answers false.
 * Agreement types: 0 the first-launch privacy confirmation, 1 the privacy policy, 2 the user
 * agreement. View types: 0 a page with a title bar, 1 a confirmation dialog, 2 the VIP page,
 * 3 the first confirmation with the permission list.
 */
public class AgreementManager {
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager get() {
        return INSTANCE;
    }

    /**
     * May return null, so each caller below checks before using it.
     */
    private IAgreement impl() {
        return ModuleManager.getModule("SDK_AgreementManager", IAgreement.class);
    }

    public void enableUserInfo(boolean enable) {
        IAgreement impl = impl();
        if (impl != null) impl.enableUserInfo(enable);
    }

    /**
     * The no-argument overload reads the setting; it answers false when the module is missing.
     */
    public boolean enableUserInfo() {
        IAgreement impl = impl();
        return impl != null && impl.enableUserInfo();
    }

    public String getAgreementPath(int type) {
        IAgreement impl = impl();
        return impl == null ? "" : impl.getAgreementPath(type);
    }

    public boolean isAgreementUpdate(int type) {
        IAgreement impl = impl();
        return impl != null && impl.isAgreementUpdate(type);
    }

    /**
     * Without the module a plain Builder of that type is returned so chained calls still compile
     * and run; its show() then answers false.
     */
    public Builder showAgreement(int type) {
        IAgreement impl = impl();
        return impl == null ? new Builder(type) : impl.showAgreement(type);
    }

    /**
     * Same fallback as showAgreement(int): a local Builder carrying only the url, with agreement
     * type 0 and view type 0.
     */
    public Builder showAgreementByUrl(String url) {
        IAgreement impl = impl();
        if (impl != null) return impl.showAgreementByUrl(url);
        Builder builder = new Builder();
        builder.setUrl(url);
        return builder;
    }

    public void updateAgreement() {
        IAgreement impl = impl();
        if (impl != null) impl.updateAgreement();
    }

    /**
     * What to show and how; show(activity) opens it.
     */
    public static class Builder {
        /**
         * Defaults are agreement type 0 and view type 0, the title-bar page in the class comment's
         * terms.
         */
        private int agreementType = 0;
        private int viewType = 0;
        private String title;
        /**
         * ORIENTATION_UNDEFINED stays until setScreenPortrait or setScreenLandscape picks one.
         */
        private int orientation = Configuration.ORIENTATION_UNDEFINED;
        private int requestCode = 0;
        private String url;
        private String h5Url;
        private String path;
        private String platformId;
        private Builder serviceAgreementBuilder;
        private boolean useWideViewPort = true;
        private boolean jumpLinkBySystemBrowser = false;
        private String confirmStr;
        private String cancelStr;

        public Builder() {
        }

        public Builder(int agreementType) {
            this.agreementType = agreementType;
        }

        /**
         * A null activity answers false at once; otherwise the result is the module's, or false
         * with nothing shown when no module is registered.
         */
        public boolean show(Activity activity) {
            if (activity == null) return false;
            IAgreement impl = get().impl();
            return impl != null && impl.showAgreement(activity, this);
        }

        public Builder asTitleView() {
            viewType = 0;
            return this;
        }

        /**
         * Same as asTitleView() but also sets the title; setTitle changes only the title and
         * leaves the view type as it is.
         */
        public Builder asTitleView(String title) {
            viewType = 0;
            this.title = title;
            return this;
        }

        public Builder asDialogView() {
            viewType = 1;
            return this;
        }

        /** The member (VIP) page: a title bar over the text, always portrait. */
        public Builder asTitleVipView(String title) {
            viewType = 2;
            this.title = title;
            return this;
        }

        public Builder asFirstConfirmView() {
            viewType = 3;
            return this;
        }

        /**
         * The later of setScreenPortrait and setScreenLandscape wins, since both write the same
         * field.
         */
        public Builder setScreenPortrait() {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            return this;
        }

        public Builder setScreenLandscape() {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setH5Url(String h5Url) {
            this.h5Url = h5Url;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public int getAgreementType() {
            return agreementType;
        }

        public int getViewType() {
            return viewType;
        }

        public String getTitle() {
            return title;
        }

        public int getOrientation() {
            return orientation;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public String getUrl() {
            return url;
        }

        public String getH5Url() {
            return h5Url;
        }

        public String getPath() {
            return path;
        }

        public String getPlatformId() {
            return platformId;
        }

        public Builder getServiceAgreementBuilder() {
            return serviceAgreementBuilder;
        }

        public boolean getUseWideViewPort() {
            return useWideViewPort;
        }

        public boolean isJumpLinkBySystemBrowser() {
            return jumpLinkBySystemBrowser;
        }

        public String getConfirmStr() {
            return confirmStr;
        }

        public String getCancelStr() {
            return cancelStr;
        }

        /**
         * Lists only type, view, title, orientation, request code, url and path; h5Url and the
         * remaining fields are left out.
         */
        @Override
        public String toString() {
            return "Builder{agreementType=" + agreementType + ", viewType=" + viewType + ", title=" + title
                    + ", orientation=" + orientation + ", requestCode=" + requestCode + ", url=" + url
                    + ", path=" + path + "}";
        }
    }
}
