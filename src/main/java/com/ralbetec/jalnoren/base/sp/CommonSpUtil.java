/*
 * A single, eagerly created store named "CommonSpFile", not shared across processes because
 * supportIPC is not overridden.
 */
package com.ralbetec.jalnoren.base.sp;

/**
 * The SDK layer's common store.
 */
public class CommonSpUtil extends BaseSpUtil {

    private static final CommonSpUtil instance = new CommonSpUtil();

    public static CommonSpUtil get() {
        return instance;
    }

    @Override
    public String getSpName() {
        return "CommonSpFile";
    }
}
