package com.jalnoren.confs;

/**
 * The app's signing facts sent with agreement and account requests.
 */
public class AppInfo {
    private String certType = "";
    private String companySign = "";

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

    /** The app's version code from the package manager, 0 when it cannot be read (screens-b). */
    public int getVersionCode() {
        try {
            android.content.Context c = com.jalnoren.app.App.get();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
