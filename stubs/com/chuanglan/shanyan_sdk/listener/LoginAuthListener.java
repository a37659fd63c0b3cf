// Stand-in for the ShanYan one-tap login SDK (com.chuanglan.shanyan_sdk): login token listener.
package com.chuanglan.shanyan_sdk.listener;

public interface LoginAuthListener {
    void getLoginTokenStatus(int code, String result);
}
