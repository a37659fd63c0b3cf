/*
 * Singleton with small network helpers: it forwards form posts that carry an "sve" header to
 * OkHttpManager, reads a response body, AES-decrypting it when the config flag is set, into a
 * JSONObject, and builds trust managers from the platform default store.
 */
package com.jalnoren.aiolos.network;

import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.aiolos.crypto.AesCrypto;
import com.jalnoren.aiolos.util.EncodedString;
import com.jalnoren.aiolos.util.LogUtil;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import lombok.SneakyThrows;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpManager {
    private static final HttpManager instance = new HttpManager();

    private HttpManager() {
        OkHttpClient client = new OkHttpClient();
    }

    public static synchronized HttpManager getInstance() {
        return instance;
    }

    public void postFormWithHeader(String url, Map<String, String> map, Callback callback, String header) {
        OkHttpManager.getInstance().postFormWithHeader(url, map, callback, header);
    }

    /**
     * SneakyThrows lets the IOException from reading the body and the JSONException from parsing
     * reach the caller unchecked.
     */
    @SneakyThrows
    public JSONObject parseResponse(String method, Response response) {
        // string() reads and closes the body, so callers cannot read this response body again
        // afterwards.
        String responseData = response.body().string();
        LogUtil.error(method + "responseData：" + responseData);
        // Decryption follows the same config flag and key used to encrypt request headers and
        // bodies, so both sides must agree on the setting.
        if (AiolosConfig.getConfig().isEnCodeRequestData()) {
            responseData = AesCrypto.decrypt(responseData, EncodedString.decodeValue());
        }
        LogUtil.error(method + "decodeStr：" + responseData);
        JSONObject jSONObject = new JSONObject(responseData);
        LogUtil.error(method + "jsonObject：" + jSONObject.toString());
        return jSONObject;
    }

    public TrustManager[] createTrustManagers() {
        LogUtil.error("SDK内部获取TrustManager");
        // 使用系统默认的证书校验
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initializing with a null KeyStore makes the factory use the system default trusted
            // certificates.
            factory.init((KeyStore) null);
            return factory.getTrustManagers();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
