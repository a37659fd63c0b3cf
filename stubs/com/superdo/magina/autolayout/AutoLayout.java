// Stand-in for com.superdo.magina.autolayout.AutoLayout (auto-layout library, not served by any
// registry): only the members the project calls. Sizes are given in design units (a design screen
// of 1920 x 1080 unless an activity sets another); one unit is getUnitSize() real pixels.
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {

    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    private static int uiWidth = 1920;
    private static int uiHeight = 1080;
    private static ScreenOrientation orientation = ScreenOrientation.LANDSCAPE;

    /**
     * Callers pass the same pair in either order (1920 x 1080 or 1080 x 1920), so only the long and
     * the short side count; the orientation says which side of the real screen is its width.
     */
    public static void setUISizeAndScreenOrientation(int width, int height, ScreenOrientation screenOrientation) {
        uiWidth = width;
        uiHeight = height;
        orientation = screenOrientation;
    }

    /** Real pixels per design unit: the design screen fitted whole into the real one. */
    public static float getUnitSize() {
        return getUnitSize(null);
    }

    /** "width" or "height" scales by that side only; anything else (null) fits both sides. */
    public static float getUnitSize(String type) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float longRatio = (float) Math.max(dm.widthPixels, dm.heightPixels) / Math.max(uiWidth, uiHeight);
        float shortRatio = (float) Math.min(dm.widthPixels, dm.heightPixels) / Math.min(uiWidth, uiHeight);
        boolean widthIsLong = orientation == ScreenOrientation.LANDSCAPE;
        if ("width".equals(type)) {
            return widthIsLong ? longRatio : shortRatio;
        }
        if ("height".equals(type)) {
            return widthIsLong ? shortRatio : longRatio;
        }
        return Math.min(longRatio, shortRatio);
    }

    /** Extra multiplier from an auto_scale attribute: a number, or a side's unit over the fitted unit. */
    public static float getScale(String type) {
        if (type == null || type.isEmpty()) {
            return 1f;
        }
        try {
            return Float.parseFloat(type);
        } catch (NumberFormatException e) {
            return getUnitSize(type) / getUnitSize();
        }
    }
}
