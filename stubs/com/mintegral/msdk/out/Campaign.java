// Stand-in for the Mintegral SDK (pre-mbridge) campaign (ad data, com.mintegral.msdk.out.Campaign): not served. The stand-in never
// fills, so no instance reaches the app.
package com.mintegral.msdk.out;

public class Campaign {
    private String appName;
    private String appDesc;
    private String imageUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
