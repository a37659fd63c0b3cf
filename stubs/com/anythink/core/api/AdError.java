// Stand-in for the TopOn / AnyThink SDK error value (com.anythink.core.api.AdError): not served by any
// registry. The stand-in loads report the "no fill" error built here.
package com.anythink.core.api;

public class AdError {
    public static final String NO_FILL = "4001";

    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    static AdError noFill() {
        return new AdError(NO_FILL, "no fill (ad SDK stand-in)");
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }

    public String printStackTrace() {
        return getFullErrorInfo();
    }
}
