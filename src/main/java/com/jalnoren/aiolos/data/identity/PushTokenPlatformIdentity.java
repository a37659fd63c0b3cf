/*
 * Keeps an integer push platform under push_token_platform, stored as decimal text. create moves
 * spf_key_submit_token_platform out of the sharjah_config preferences, removing it there once
 * read. It returns -1 when no XXTEA key is configured or no platform is stored. The body of create
 * never returns null, so the first get always saves a value and migration is attempted again only
 * after clear.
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

public class PushTokenPlatformIdentity extends PersistentIdentity<Integer> {

    public PushTokenPlatformIdentity(Future<SharedPreferences> storedIdentity) {
        super(
                storedIdentity,
                "push_token_platform",
                new Converter2<Integer>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Integer create() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()",
                                new Class[0], Integer.class);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        if (TextUtils.isEmpty(AiolosConfig.getConfig().getXxteaKey())) {
                            // -1 marks that no platform is known. It is still stored, because get
                            // persists any non-null created value.
                            return -1;
                        } else {
                            Context context = AiolosCore.getInstance().getContext();
                            SharedPreferences sp = context.getSharedPreferences("sharjah_config", Context.MODE_PRIVATE);
                            int platform = sp.getInt("spf_key_submit_token_platform", -1);
                            // -1 is both the default getInt returns for a missing entry and the
                            // no-platform marker. A stored -1 is therefore left in place, and only
                            // other values are removed.
                            if (platform == -1) {
                                return platform;
                            } else {
                                SharedPreferences.Editor editor = sp.edit();
                                editor.remove("spf_key_submit_token_platform");
                                editor.apply();
                            }
                            return platform;
                        }
                    }

                    @Override
                    public Integer deserialize(String val) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                                "do(String)", new Class[]{String.class}, Integer.class);
                        if (result.isSupported) {
                            return (Integer) result.result;
                        }
                        // Parses decimal text. Text that is not an integer, including an empty
                        // string, makes Integer.valueOf throw NumberFormatException, and get does
                        // not catch it.
                        return Integer.valueOf(val);
                    }

                    @Override
                    public String serialize(Integer val) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                                "do(Integer)", new Class[]{Integer.class}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // A null value becomes an empty string rather than throwing from toString.
                        return val == null ? "" : val.toString();
                    }
                }
        );
    }

}
