package com.jalnoren.aiolos.api;

import java.util.Map;

/**
 * Contract to send an account's user status and properties.
 */
public interface UserTagApi {
    void updateUserTag(long accountId, String userStatus, Map<String, String> userPropertyInfo);
}
