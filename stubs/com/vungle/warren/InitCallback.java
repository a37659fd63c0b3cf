// Stand-in for the Vungle SDK init callback (com.vungle.warren.InitCallback): not served by any registry.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
