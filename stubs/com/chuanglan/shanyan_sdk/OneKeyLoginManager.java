// Stand-in for the ShanYan one-tap carrier login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager).
// The carrier service cannot be reached here: init succeeds (1022), but there is no carrier phone
// number to look up and no login token to hand out, so both answer failure (1023).
package com.chuanglan.shanyan_sdk;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.LoginAuthListener;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static final String NO_CARRIER = "{\"innerCode\":\"\",\"innerDesc\":\"no carrier network\"}";

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing here, while the SDK turns on its debug logging.
     */
    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        listener.getInitStatus(1022, "{}");
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        listener.getPhoneInfoStatus(1023, NO_CARRIER);
    }

    public void loginAuth(LoginAuthListener listener) {
        listener.getLoginTokenStatus(1023, NO_CARRIER);
    }
}
