/*
 * Holds the package's cert type and company sign, both empty strings until set. The app id,
 * product id, channel, version, label and package name are fetched from other helpers on every
 * call, and nothing is cached here.
 */
package com.jalnoren.confs;

/**
 * The app's signing facts sent with agreement and account requests.
 */
public class AppInfo {
    private String certType = "";
    private String companySign = "";

    /** The package carries the "ly" certificate (magicview: no purchase entry then). */
    public boolean isLyCert() {
        // The literal is the receiver, so a null certType gives false. The match ignores case, so
        // "LY" counts.
        return "ly".equalsIgnoreCase(getCertType());
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCompanySign() {
        return companySign;
    }

    public void setCompanySign(String companySign) {
        this.companySign = companySign;
    }

    // the app's ids the pay server is told (from the meta-data, as bbnetwork reads them)
    public String getAppId() {
        // Delegated on every call, so a changed meta-data value shows up at once.
        return com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil.getAppId();
    }

    public String getAppProductId() {
        return com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil.getAppProductId();
    }

    public String getChannel() {
        return com.jalnoren.channel.ChannelUtil.getChannel();
    }

    /** The app's version code from the package manager, 0 when it cannot be read. */
    public int getVersionCode() {
        try {
            android.content.Context c = com.jalnoren.app.App.get();
            // Looks up this app's own package with flags 0. Any exception gives 0, so a caller
            // cannot tell a failed lookup from a real version code of 0.
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The app's label (the Kuaishou SDK is told it). */
    public String getAppName() {
        return com.jalnoren.utils.ApkUtil.getAppName();
    }

    /** The app's package name (the quantitative-table upload is keyed by it). */
    public String getPackName() {
        // Read from the App object's field, not from the package manager.
        return com.jalnoren.app.App.get().packName;
    }
}
