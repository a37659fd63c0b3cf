// Stand-in for the ironSource SDK error value (com.ironsource.mediationsdk.logger.IronSourceError): not served by any
// registry.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    private final String errorMessage;

    /**
     * The error code is not kept, unlike the SDK, which returns it from getErrorCode.
     */
    public IronSourceError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
