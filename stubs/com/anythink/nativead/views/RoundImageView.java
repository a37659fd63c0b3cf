// Stand-in for the TopOn / AnyThink SDK rounded image view (com.anythink.nativead.views.RoundImageView):
// not served by any registry. A plain ImageView.
package com.anythink.nativead.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * No corner rounding, unlike the AnyThink SDK.
 */
public class RoundImageView extends ImageView {
    public RoundImageView(Context context) {
        super(context);
    }
}
