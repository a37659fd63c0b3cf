// Stand-in for the Mintegral SDK (pre-mbridge) banner size (com.mintegral.msdk.out.BannerSize): not served.
package com.mintegral.msdk.out;

public class BannerSize {
    private final int type;
    private final int width;
    private final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
