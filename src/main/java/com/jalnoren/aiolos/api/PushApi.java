package com.jalnoren.aiolos.api;

/**
 * Contract to upload a push token with its int type.
 */
public interface PushApi {
    void uploadPushToken(String token, int type);

    String getToken();

    int getTokenType();
}
