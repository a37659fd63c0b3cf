/*
 * Holds the Application, the current session id and lazily built trust managers for the SDK.
 * Aiolos.startup attaches the application and calls newSession, and Aiolos.onResume calls
 * newSession again after a long absence. getApplication falls back to ApplicationHolder when
 * nothing was attached.
 */
package com.jalnoren.aiolos;

import android.app.Application;
import android.content.Context;

import com.jalnoren.aiolos.data.LocalDataStore;
import com.jalnoren.aiolos.network.HttpManager;
import com.jalnoren.aiolos.util.ApplicationHolder;

import java.util.UUID;

import javax.net.ssl.TrustManager;

/** The SDK core: application, session id and end-user id. */
public class AiolosCore {
    private static final AiolosCore instance = new AiolosCore();
    private Application application;
    /**
     * "" until the first newSession.
     */
    private String sessionId = "";
    private TrustManager[] trustManagers;

    private AiolosCore() {
    }

    public static AiolosCore getInstance() {
        return instance;
    }

    public static AiolosCore getCore() {
        return instance;
    }

    void attach(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        // The looked-up application is cached, so later calls skip ApplicationHolder.
        if (application == null) application = ApplicationHolder.getCurrentApplication();
        return application;
    }

    public Context getContext() {
        return getApplication();
    }

    public Context getAppContext() {
        return getApplication();
    }

    public String getSessionId() {
        return sessionId;
    }

    /** Starts a new session and returns its id. */
    String newSession() {
        sessionId = UUID.randomUUID().toString();
        return sessionId;
    }

    /** The end user: the persistent open id. */
    public String getEndUserId() {
        return LocalDataStore.getInstance().getOpenId();
    }

    public TrustManager[] getTrustManagers() {
        // Built on first use and then reused.
        if (trustManagers == null) trustManagers = HttpManager.getInstance().createTrustManagers();
        return trustManagers;
    }
}
