// Stand-in for the AdColony SDK zone (com.adcolony.sdk.AdColonyZone): not served by any registry.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
