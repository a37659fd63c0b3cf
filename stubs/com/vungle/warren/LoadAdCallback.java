// Stand-in for the Vungle SDK load callback (com.vungle.warren.LoadAdCallback): not served by any registry.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, VungleException exception);
}
