package com.ralbetec.jalnoren.account.core.base;

/**
 * Account server reply without a typed payload list of its own: same shape and rules as
 * ServerListResult (status 1 is success, info carries the server's message).
 */
public class ServerResult<T> extends ServerListResult<T> {
}
