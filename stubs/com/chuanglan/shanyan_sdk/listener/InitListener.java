// Stand-in for the ShanYan one-tap login SDK (com.chuanglan.shanyan_sdk): init result listener.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
