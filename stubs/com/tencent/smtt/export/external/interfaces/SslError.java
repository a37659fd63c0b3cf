// Stand-in for the Tencent X5 (TBS) SslError.
package com.tencent.smtt.export.external.interfaces;

public class SslError {
    private final int primaryError;
    private final String url;

    public SslError(int primaryError, String url) {
        this.primaryError = primaryError;
        this.url = url;
    }

    public int getPrimaryError() {
        return primaryError;
    }

    public String getUrl() {
        return url;
    }
}
