// Stand-in for the Kuaishou ad SDK native ad data (com.kwad.sdk.api.KsNativeAd): not served. The stand-in never fills, so no
// instance reaches the app.
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    String getAppName();

    int getInteractionType();

    List<KsImage> getImageList();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
