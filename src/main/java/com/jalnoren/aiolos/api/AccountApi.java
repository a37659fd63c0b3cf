package com.jalnoren.aiolos.api;

/**
 * Contract to keep and sync a long account id.
 */
public interface AccountApi {
    void syncAccount(long accountId);

    void setAccountId(long accountId);

    long getAccountId();
}
