/*
 * Keeps an open id string under the preference key open_id and stores it unchanged. On first use
 * the value is copied from the uuid entry of the uid preferences. If that entry is missing or
 * empty, DeviceInfo.generateUuid supplies the value instead. PersistentIdentity.get then saves the
 * value under open_id when it is non-null.
 */
package com.jalnoren.aiolos.data.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalnoren.aiolos.AiolosCore;
import com.jalnoren.aiolos.util.DeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Future;

public class OpenIdIdentity extends PersistentIdentity<String> {

    public OpenIdIdentity(Future<SharedPreferences> storedIdentity) {
        super(
                storedIdentity,
                "open_id",
                new Converter2<String>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String create() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()",
                                new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        Context context = AiolosCore.getInstance().getContext();
                        SharedPreferences sp = context.getSharedPreferences("uid", Context.MODE_PRIVATE);
                        String openId = sp.getString("uuid", "");
                        // An existing uuid entry takes priority, so an id already held in the uid
                        // preferences carries over instead of a new one being generated.
                        if (!TextUtils.isEmpty(openId)) {
                            return openId;
                        }
                        return DeviceInfo.generateUuid();
                    }

                    @Override
                    public String deserialize(String val) {
                        // Both conversions are identities: the string is stored and read back
                        // unchanged.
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
