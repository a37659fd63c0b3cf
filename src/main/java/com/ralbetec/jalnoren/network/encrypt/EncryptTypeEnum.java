/*
 * Header.getRequestBodyStr skips encryption only for a null type, so NONE is still handed to
 * EncryptHelper.
 */
package com.ralbetec.jalnoren.network.encrypt;

public enum EncryptTypeEnum {
    XXTEA,
    AES,
    NONE
}
