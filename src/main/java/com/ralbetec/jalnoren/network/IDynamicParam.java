/*
 * Implementations are found by Header.getDynamicParam, which looks up the request's tag by this
 * interface's class.
 */
package com.ralbetec.jalnoren.network;

import com.ralbetec.jalnoren.network.encrypt.EncryptTypeEnum;

/**
 * Per-request encryption settings, carried as the request's tag (see util.Header).
 */
public interface IDynamicParam {
    EncryptTypeEnum getEncryptType();

    String getXXteaKey();
}
