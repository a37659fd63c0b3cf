/*
 * Covers three parts of the network module: the special cache header interceptor, BaseObserver's
 * mapping of failures to error codes, and EncryptHelper's ciphers. The cache test shows that a
 * Client_Cache_Sign from the server is sent back on a later request to the same path and
 * parameters, even when the query order and AccessToken differ. The observer test records callback
 * order: each thrown error is followed by onAfter, while a response with a failing code goes to
 * onError alone. The cipher test encrypts and decrypts one JSON string with the same key.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.network.bean.ErrorEntity;
import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;
import com.ralbetec.jalnoren.network.exception.NoDataException;
import com.ralbetec.jalnoren.network.interceptor.SpecialCacheHeaderInterceptor;
import com.ralbetec.jalnoren.network.util.EncryptHelper;

import io.reactivex.exceptions.CompositeException;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

@RunWith(RobolectricTestRunner.class)
public class BBNetworkTest {
    interface Api {
        @GET
        Call<String> get(@Url String url);
    }

    @Test
    public void cacheSignFromServerIsSentBack() throws Exception {
        // what the app does at start
        BBModuleManager.init(RuntimeEnvironment.getApplication());
        // Both module and helper contexts must be set before BBNetwork.getInstance is used.
        BBHelper.setAppContext(RuntimeEnvironment.getApplication());
        MockWebServer server = new MockWebServer();
        // The first reply asks the client to cache and supplies sign "s1"; the second reply
        // carries no cache headers.
        server.enqueue(new MockResponse().setBody("a").addHeader("Client_Cache", "true").addHeader("Client_Cache_Sign", "s1"));
        server.enqueue(new MockResponse().setBody("b"));
        server.start();
        Api api = BBNetwork.getInstance("net_test_special").setBaseUrl(server.url("/").toString())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addInterceptor(new SpecialCacheHeaderInterceptor()).create(Api.class);

        // The second request reorders x and y and changes AccessToken; getting "s1" back on it
        // shows the cache key ignores parameter order and AccessToken.
        api.get(server.url("/conf?x=1&y=2&AccessToken=t1").toString()).execute();
        api.get(server.url("/conf?y=2&AccessToken=t2&x=1").toString()).execute();

        // takeRequest returns requests in the order they were sent; the first has no sign because
        // none was stored yet.
        assertNull(server.takeRequest().getHeader("Client_Cache_Sign"));
        assertEquals("s1", server.takeRequest().getHeader("Client_Cache_Sign"));
        server.shutdown();
    }

    @Test
    public void observerMapsFailuresToErrorCodes() {
        List<String> codes = new ArrayList<>();
        // Each callback appends a marker, so one assertion can check both the codes and their
        // order.
        BaseObserver<String> observer = new BaseObserver<String>() {
            @Override
            public void onData(BaseResponse<String> baseData) {
                codes.add("data");
            }

            @Override
            public void onAfter() {
                codes.add("after");
            }

            @Override
            public void onError(ErrorEntity errorEntity) {
                codes.add(errorEntity.code);
            }
        };
        BaseResponse<String> failed = new BaseResponse<>();
        // A response with code "0" is reported to onError with that same code.
        failed.setCode("0");

        // SocketTimeoutException maps to "1000"; a CompositeException wrapping NoDataException
        // maps to "1002", so the observer looks inside composite exceptions.
        observer.onError(new SocketTimeoutException());
        observer.onError(new CompositeException(new NoDataException()));
        observer.onNext(failed);

        // "after" follows each thrown error but not the failed-code response.
        assertEquals(List.of("1000", "after", "1002", "after", "0"), codes);
    }

    @Test
    public void encryptionRoundTrips() {
        // Both ciphers get the same key and plaintext; only the XXTEA output is also checked to
        // differ from the plaintext.
        String xxtea = EncryptHelper.encryptWith(EncryptTypeEnum.XXTEA, "k123", "{\"a\":1}");
        String aes = EncryptHelper.encryptWith(EncryptTypeEnum.AES, "k123", "{\"a\":1}");

        assertNotEquals("{\"a\":1}", xxtea);
        assertEquals("{\"a\":1}", EncryptHelper.decryptWith(EncryptTypeEnum.XXTEA, "k123", xxtea));
        assertEquals("{\"a\":1}", EncryptHelper.decryptWith(EncryptTypeEnum.AES, "k123", aes));
    }
}
