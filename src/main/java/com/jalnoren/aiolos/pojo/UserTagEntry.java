/*
 * Holds an account id, a status and a property map, all set once in the constructor. The class has
 * no getters.
 */
package com.jalnoren.aiolos.pojo;

import java.util.Map;

/** User tag upload body. */
public class UserTagEntry {
    private long accountId;
    private String userStatus;
    /**
     * The caller's map is kept by reference, so later changes to that map show through here.
     */
    private Map<String, String> userPropertyInfo;

    public UserTagEntry(long accountId, String userStatus, Map<String, String> userPropertyInfo) {
        this.accountId = accountId;
        this.userStatus = userStatus;
        this.userPropertyInfo = userPropertyInfo;
    }
}
