/*
 * Adds nothing of its own; the constructor only passes the context to BaseRetryBanner.
 */
package com.jalnoren.base;

import android.content.Context;

/**
 * Base of the ad networks' banner views: the load, retry and repeat logic of BaseRetryBanner
 * (a failed first load removes the banner of its page).
 */
public abstract class BaseBanner extends BaseRetryBanner {

    public BaseBanner(Context context) {
        super(context);
    }
}
