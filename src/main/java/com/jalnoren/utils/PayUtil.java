package com.jalnoren.utils;

/**
 * Pay switches from the ad switch reply (AdSwitchHelper saves them in SpUtil).
 */
public class PayUtil {
    public static final PayUtil INSTANCE = new PayUtil();

    private PayUtil() {
    }

    /** "Pay to remove ads" is offered when the server's VIP switch (pay4ad_state2) is "1". */
    public boolean isPayOpen() {
        return "1".equals(SpUtil.getString("pay4ad_state2", "0"));
    }
}
