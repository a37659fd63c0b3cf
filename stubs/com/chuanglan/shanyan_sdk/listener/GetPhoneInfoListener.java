// Stand-in for the ShanYan one-tap login SDK (com.chuanglan.shanyan_sdk): phone lookup listener.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
