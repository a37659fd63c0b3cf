/*
 * Forwards the intent that launched this activity to another activity, found by class name at run
 * time, and then closes itself.
 */
package com.ralbetec.jalnoren.shopping.wxapi;

import android.content.ComponentName;
import android.os.Bundle;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The target is looked up by name, so if that class is absent the exception is only
            // printed and nothing is forwarded.
            Class<?> clazz = Class.forName("com.ralbetec.jalnoren.pay.wechat.JalnoRenWXEntryActivity");
            ComponentName componentName = new ComponentName(WXEntryActivity.this, clazz);
            startActivity(getIntent().setComponent(componentName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs whether or not forwarding worked.
        finish();
    }
}
