package com.jalnoren.plugin.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.shanyan.PluginShanYan;
import com.jalnoren.plugins.pao.AccountPao;
import com.ralbetec.jalnoren.account.AccountTestEnv;
import com.ralbetec.jalnoren.account.jalnoren.business.UpdateUserBusiness;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.jalnoren.utils.PluginUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's start: the Account and ShanYan plugins come from the manifest and their initSDK starts
 * the account SDKs.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginAccountStartTest {
    @Test
    public void pluginsRegisteredAtStartAndStartTheAccountSdk() throws Exception {
        assertTrue(PluginUtil.getPluginWithoutCheck("Account") instanceof PluginAccount);
        assertTrue(PluginUtil.getPluginWithoutCheck("ShanYan") instanceof PluginShanYan);
        // The SDK registers its modules once per process: the first account test of this sandbox
        // starts it, here through the app's initSDK, with the local server as AccountTestEnv has it.
        if (AccountTestEnv.server == null) {
            MockWebServer server = new MockWebServer();
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String body = AccountTestEnv.REPLIES.get(request.getPath());
                    return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
                }
            });
            server.start();
            System.setProperty("jalnoren.account.baseUrl", server.url("/").toString());
            AppModuleManager.get().initSDK();
            AccountTestEnv.server = server;
            assertTrue(ModuleManager.contain("shanyanLogin"));
            assertTrue(ModuleManager.contain("mamaleAccount"));
        }
        assertTrue(ModuleManager.contain("SDK_AccountManager"));
        assertTrue(ModuleManager.contain("jalnorenAccount"));
        UpdateUserBusiness.INSTANCE.clearUserData();
        assertFalse(AccountPao.isPaid());
    }

}
