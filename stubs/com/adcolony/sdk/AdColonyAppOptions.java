// Stand-in for the AdColony SDK app options (com.adcolony.sdk.AdColonyAppOptions): not served by any registry.
package com.adcolony.sdk;

public class AdColonyAppOptions {
    String gdprConsentString;
    boolean gdprRequired;

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        gdprConsentString = consent;
        return this;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        gdprRequired = required;
        return this;
    }
}
