/*
 * Connectivity checks read the active network from the system service, using the app held in
 * AccountConfig when no context is given. A null context, a missing service or no active network
 * all count as offline. Request bodies are Gson JSON sent as UTF-8 application/json, built either
 * from any object or from a Body that collects parameters.
 */
package com.ralbetec.jalnoren.account.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.core.AccountConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Network state and JSON request bodies for the account server. */
public class NetUtil {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static boolean isNetActive() {
        return isNetActive(AccountConfig.INSTANCE.getApp());
    }

    public static boolean isNetActive(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The object as a JSON body. */
    public static RequestBody createRequestBody(Object object) {
        // A new Gson with default settings is made on every call.
        return RequestBody.create(JSON, new Gson().toJson(object));
    }

    /** A JSON body built from single parameters. */
    public static Body createBody() {
        return new Body();
    }

    public static class Body {
        /**
         * Insertion order is kept, so JSON fields appear in the order they were added. Adding a
         * key again replaces its value but keeps its first position.
         */
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Body addParameter(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public RequestBody build() {
            return createRequestBody(params);
        }
    }
}
