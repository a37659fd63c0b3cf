// Stand-in for the AdColony SDK interstitial (com.adcolony.sdk.AdColonyInterstitial): not served by any registry. The
// stand-in never fills, so no instance reaches the app.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    AdColonyInterstitial() {
    }

    /**
     * Always false here; AdColony's show displays the ad.
     */
    public boolean show() {
        return false;
    }
}
