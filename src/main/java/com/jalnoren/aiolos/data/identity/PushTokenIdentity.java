/*
 * Keeps a push token string under the preference key push_token and stores it unchanged. Its
 * initial value is moved from the spf_key_submit_token entry of the sharjah_config preferences:
 * the entry is read, removed there and returned for PersistentIdentity.get to save. With no XXTEA
 * key configured, create returns an empty string. Because that string is non-null, it is stored,
 * and create is not called for this key again until clear.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;

public class PushTokenIdentity extends PersistentIdentity<String> {

    public PushTokenIdentity(Future<SharedPreferences> storedIdentity) {
        super(
                storedIdentity,
                "push_token",
                new Converter2<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String create() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()",
                                new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        if (TextUtils.isEmpty(AiolosConfig.getConfig().getXxteaKey())) {
                            return "";
                        } else {
                            Context context = AiolosCore.getInstance().getContext();
                            SharedPreferences sp = context.getSharedPreferences("sharjah_config", Context.MODE_PRIVATE);
                            // A missing entry reads as an empty string.
                            String data = sp.getString("spf_key_submit_token", "");
                            // The source entry is removed only when it is non-empty, so after
                            // migration the token lives in one place. An empty string is still
                            // returned, and get stores it.
                            if (!TextUtils.isEmpty(data)) {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.remove("spf_key_submit_token");
                                editor.apply();
                            }
                            return data;
                        }
                    }

                    @Override
                    public String deserialize(String val) {
                        return val;
                    }

                    @Override
                    public String serialize(String val) {
                        return val;
                    }
                }
        );
    }

}
