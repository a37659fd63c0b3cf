// Stand-in for the Kuaishou ad SDK image value (com.kwad.sdk.api.KsImage): not served.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
