/*
 * Checks that buildClientInfo returns an encrypted string that SecretCodec.decrypt turns back into
 * JSON holding the app key, the configured character app id and the channel. The channel is set to
 * "test" but "head" is expected, so a value from the Aiolos head JSON overrides the plain setting.
 */
package com.ralbetec.jalnoren.pay.http.character;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;
import com.ralbetec.jalnoren.pay.http.huawei.PayHttpManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoBuilderTest {
    @Test
    public void clientInfoHeaderIsEncryptedAndHeadParamsWin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // buildClientInfo reads its config from the PayHttpManager singleton, so the config must
        // be set first.
        PayHttpManager.getInstance().setHttpConfig(new PayHttpConfig.Builder(app).setPayServer(PayServer.CHARACTER)
                .setCharacterAppId("c9").setChannel("test").setAiolosHead("{\"channel\":\"head\"}").build());

        JSONObject info = new JSONObject(SecretCodec.decrypt(ClientInfoBuilder.buildClientInfo(app)));
        assertEquals("com.jalnoren", info.getString("appkey"));
        assertEquals("c9", info.getString("appid"));
        assertEquals("head", info.getString("channel"));
    }
}
