// Stand-in for the TopOn / AnyThink SDK native ad data (com.anythink.nativead.unitgroup.api): not
// served. Holds the texts and image URLs the renderers read.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class CustomNativeAd {
    protected String title;
    protected String descriptionText;
    protected String iconImageUrl;
    protected String mainImageUrl;

    public String getTitle() {
        return title;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public void prepare(View view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
    }

    public void destroy() {
    }
}
