package com.jalnoren.plugin.parentcenter;

import com.jalnoren.plugin.parentcenter.api.PCManage;
import com.jalnoren.utils.UrlUtil;

import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockWebServer;

/** The parent-center server for a test: a local MockWebServer behind the base-URL setting, with a new PCManage service. */
public final class ParentCenterServer {
    private ParentCenterServer() {
    }

    public static MockWebServer start() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        System.setProperty(UrlUtil.BASE_URL_KEY, server.url("/").toString());
        Field service = PCManage.class.getDeclaredField("pcService");
        service.setAccessible(true);
        service.set(null, null);
        return server;
    }

    public static void stop(MockWebServer server) throws IOException {
        System.clearProperty(UrlUtil.BASE_URL_KEY);
        server.shutdown();
    }
}
