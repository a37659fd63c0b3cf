/*
 * Lists the two server choices that getPayServer can report.
 */
package com.ralbetec.jalnoren.pay.http;

import com.meituan.robust.ChangeQuickRedirect;

public enum PayServer {
    WORLD,
    CHARACTER;
    public static ChangeQuickRedirect changeQuickRedirect;
}
