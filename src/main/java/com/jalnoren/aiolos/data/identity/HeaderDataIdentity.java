/*
 * Persists a header data string under the preference key header_data, encoding it with
 * StringCipher for storage and decoding it on read. When nothing is stored yet, the initial value
 * comes from the spf_key_device_init entry of the sharjah_config preferences, decrypted with the
 * configured XXTEA key. If no key is configured or that entry is empty, create returns null.
 * PersistentIdentity.get then stores nothing and tries again on its next call.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.XxteaCipher;
import com.jalnoren.aiolos.util.StringCipher;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;

public class HeaderDataIdentity extends PersistentIdentity<String> {

    public HeaderDataIdentity(Future<SharedPreferences> storedIdentity) {
        super(
                storedIdentity,
                "header_data",
                new Converter2<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String serialize(String val) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                                "if(String)", new Class[]{String.class}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // Only the stored form is encoded; PersistentIdentity's cachedValue keeps
                        // the plain string.
                        return StringCipher.encode(val);
                    }
                    @Override
                    public String deserialize(String val) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{val}, this, changeQuickRedirect, false,
                                "do(String)", new Class[]{String.class}, String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        return StringCipher.decode(val);
                    }

                    @Override
                    public String create() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()",
                                new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // Without an XXTEA key the stored data cannot be decrypted, so the method
                        // falls through to null.
                        if (!TextUtils.isEmpty(AiolosConfig.getConfig().getXxteaKey())) {
                            Context context = AiolosCore.getInstance().getContext();
                            SharedPreferences sp = context.getSharedPreferences("sharjah_config", Context.MODE_PRIVATE);
                            String data = sp.getString("spf_key_device_init", "");
                            if (!TextUtils.isEmpty(data) && !TextUtils.isEmpty(AiolosConfig.getConfig().getXxteaKey())) {
                                // decryptBase64 hex-decodes the text, decrypts it with the UTF-8
                                // bytes of the key and returns UTF-8 text. It returns null when
                                // the decrypted length check fails.
                                return XxteaCipher.decryptBase64(data, AiolosConfig.getConfig().getXxteaKey());
                            }
                        }
                        return null;
                    }
                }
        );
    }

}
