// Stand-in for the Mintegral SDK (pre-mbridge) frame of campaigns (com.mintegral.msdk.out.Frame): not served.
package com.mintegral.msdk.out;

public class Frame {
}
