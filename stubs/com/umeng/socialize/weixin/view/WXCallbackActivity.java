package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Umeng share's WXCallbackActivity (com.umeng.umsdk:share-wx, not served): the base
 * of the app's wxapi.WXEntryActivity. The real one hands WeChat share/login replies to Umeng; here
 * it is a plain Activity, so subclasses run their own onCreate.
 */
public class WXCallbackActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
