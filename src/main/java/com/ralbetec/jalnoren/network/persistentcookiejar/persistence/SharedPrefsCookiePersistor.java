/*
 * Stores each persistent cookie under its SetCookieCache key, with Cookie.toString() as the value.
 * On load it rebuilds each cookie by parsing that text against the URL taken from the key. Each
 * write call uses one editor and apply(), so the batch is written asynchronously.
 */
package com.ralbetec.jalnoren.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralbetec.jalnoren.network.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps persistent cookies in SharedPreferences, each as its Set-Cookie text.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        // Uses a private preferences file named CookiePersistence.
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public SharedPrefsCookiePersistor(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // Non-string values and keys without a | are skipped, so other entries in the same
            // preferences are ignored.
            if (!(entry.getValue() instanceof String) || !key.contains("|")) {
                continue;
            }
            HttpUrl url = HttpUrl.parse(key.substring(0, key.lastIndexOf('|')));
            // Entries whose URL or cookie text does not parse are dropped without notice.
            Cookie cookie = url == null ? null : Cookie.parse(url, (String) entry.getValue());
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Cookie.toString() gives Set-Cookie text, which Cookie.parse reads back in loadAll.
            editor.putString(SetCookieCache.keyOf(cookie), cookie.toString());
        }
        // apply() writes to disk asynchronously, but later reads through the same
        // SharedPreferences see the change at once.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // The key comes from the same keyOf that saveAll uses, so removal hits the saved
            // entry.
            editor.remove(SetCookieCache.keyOf(cookie));
        }
        editor.apply();
    }
}
