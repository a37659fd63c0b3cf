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
}
