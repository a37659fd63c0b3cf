// Stand-in for the Umeng share SDK (socialize) WeChat callback screen (com.umeng.socialize.weixin.view.WXCallbackActivity): not served.
// A plain activity; subclasses forward or finish.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
