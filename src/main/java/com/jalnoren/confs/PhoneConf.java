/*
 * Takes the screen size and derives a design grid from it. The unit is chosen so the whole 1920 by
 * 1080 design fits on the screen, and the space left over becomes margins on the long or short
 * side.
 */
package com.jalnoren.confs;

/**
 * The screen in the game's orientation, in pixels.
 */
public class PhoneConf {
    private final int width;
    private final int height;
    /** The short side in design units (1080 on a 16:9 screen), as the splash and insert views read it. */
    public final float widthUnit;
    /** The long side in design units (1920 on a 16:9 screen; more on a wider one). */
    public final float heightUnit;
    /** Design units left on each side when the screen is wider than 16:9 (0 otherwise). */
    public final float marginLRUnit;
    /** Pixels per design unit as the screen fits the design (the smaller of the two). */
    public final float unitSize;

    public PhoneConf(int width, int height) {
        this.width = width;
        this.height = height;
        // Takes the tighter of the two scales. For example, 2400x1080 gives min(1.25, 1.0) = 1.0,
        // so the short side sets the unit.
        this.unitSize = Math.min(Math.max(width, height) / 1920f, Math.min(width, height) / 1080f);
        // A zero side makes unitSize 0, and then both units become 0 instead of dividing by zero.
        this.widthUnit = unitSize > 0 ? Math.min(width, height) / unitSize : 0f;
        this.heightUnit = unitSize > 0 ? Math.max(width, height) / unitSize : 0f;
        // With 2400x1080 at a unit of 1.0, heightUnit is 2400 and the margin is (2400 - 1920) / 2
        // = 240 units on each side.
        this.marginLRUnit = Math.max(0f, (heightUnit - 1920f) / 2f);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Long side over short side (1.78 on a 16:9 screen). */
    public float getRatio() {
        // A zero side falls back to 16:9 instead of dividing by zero.
        return Math.min(width, height) > 0 ? Math.max(width, height) / (float) Math.min(width, height) : 16f / 9f;
    }

    public float getWidthUnit() {
        return widthUnit;
    }

    public float getHeightUnit() {
        return heightUnit;
    }

    public float getMarginLRUnit() {
        return marginLRUnit;
    }

    /** Design units left above and below when the screen is narrower than 16:9 (0 otherwise). */
    public float getMarginTBUnit() {
        // For example, 1920x1440 gives a unit of min(1.0, 1.333) = 1.0 and a widthUnit of 1440, so
        // each margin is (1440 - 1080) / 2 = 180 units.
        return Math.max(0f, (widthUnit - 1080f) / 2f);
    }
}
