/*
 * Holds the colour and stroke width that WheelListView reads on every draw; the colour has no
 * setter, so only the thickness can change.
 */
package com.jalnoren.widget.pickers.common;

/**
 * Divider lines drawn around the selected row of a {@link com.jalnoren.widget.pickers.WheelListView}.
 */
public class LineConfig {
    private int color = 0xFFDDDDDD;
    private float thick = 1f;

    public float getThick() {
        return thick;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public int getColor() {
        return color;
    }
}
