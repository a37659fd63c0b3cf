// Stand-in for the AdColony SDK interstitial listener (com.adcolony.sdk.AdColonyInterstitialListener): not served.
package com.adcolony.sdk;

/**
 * Only onRequestFilled is abstract; the SDK's onLeftApplication is absent here.
 */
public abstract class AdColonyInterstitialListener {
    public abstract void onRequestFilled(AdColonyInterstitial ad);

    public void onRequestNotFilled(AdColonyZone zone) {
    }

    public void onOpened(AdColonyInterstitial ad) {
    }

    public void onClosed(AdColonyInterstitial ad) {
    }

    public void onClicked(AdColonyInterstitial ad) {
    }

    public void onExpiring(AdColonyInterstitial ad) {
    }
}
