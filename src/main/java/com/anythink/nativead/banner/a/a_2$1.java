/*
 * Global-layout listener that resizes a banner's icon and three text views to the height its view
 * actually received. It divides the measured height by a base height to get a scale factor, then
 * multiplies the icon size and the title, description and call-to-action sizes by that factor,
 * truncating each result to whole pixels.
 */
package com.anythink.nativead.banner.a;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.anythink.nativead.views.RoundImageView;

public final class a_2$1 implements ViewTreeObserver.OnGlobalLayoutListener {
    final View val$a;
    final int val$b;
    final int val$c;
    final RoundImageView val$d;
    final int val$e;
    final int val$f;
    final int val$g;
    final TextView val$h;
    final TextView val$i;
    final TextView val$j;
    final /* synthetic */ a_2 this$0;

    a_2$1(a_2 outer, View view, int baseHeight, int imageSize, RoundImageView imageView, int titleSize, int descSize, int ctaSize, TextView titleView, TextView descView, TextView ctaView) {
        this.this$0 = outer;
        this.val$a = view;
        this.val$b = baseHeight;
        this.val$c = imageSize;
        this.val$d = imageView;
        this.val$e = titleSize;
        this.val$f = descSize;
        this.val$g = ctaSize;
        this.val$h = titleView;
        this.val$i = descView;
        this.val$j = ctaView;
    }

    @Override
    public final void onGlobalLayout() {
        // scale the icon and text sizes by the measured height relative to the base height
        this.val$a.getMeasuredWidth();
        double primary = (double)this.val$a.getMeasuredHeight();
        Double.isNaN(primary);
        double secondary = (double)this.val$b;
        Double.isNaN(secondary);
        // For example, a measured height of 150 over a base of 100 gives scale 1.5, and an image
        // size of 40 then becomes 60.
        double scale = primary * 1.0D / secondary;
        secondary = (double)this.val$c;
        Double.isNaN(secondary);
        primary = secondary * scale;
        secondary = (double)((int)primary);
        // Width and height both come from the same truncated value, so the icon stays square.
        this.val$d.getLayoutParams().width = (int)primary;
        this.val$d.getLayoutParams().height = (int)secondary;
        primary = (double)this.val$e;
        Double.isNaN(primary);
        secondary = (double)this.val$f;
        Double.isNaN(secondary);
        double tertiary = (double)this.val$g;
        Double.isNaN(tertiary);
        primary = (double)((int)(primary * scale));
        secondary = (double)((int)(secondary * scale));
        scale = (double)((int)(tertiary * scale));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the sizes are raw pixels; for example, a title
        // size of 30 at scale 1.5 becomes 45px.
        this.val$h.setTextSize(0, (float)primary);
        this.val$i.setTextSize(0, (float)secondary);
        this.val$j.setTextSize(0, (float)scale);
    }
}
