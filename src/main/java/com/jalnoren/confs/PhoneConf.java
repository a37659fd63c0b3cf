package com.jalnoren.confs;

/**
 * The screen in the game's orientation, in pixels.
 */
public class PhoneConf {
    private final int width;
    private final int height;
    /** Pixels per design unit, on the 1920 x 1080 landscape design (long side / 1920). */
    public final float widthUnit;
    /** Pixels per design unit across (short side / 1080). */
    public final float heightUnit;
    /** Design units left on each side when the screen is wider than 16:9 (0 otherwise). */
    public final float marginLRUnit;
    /** Pixels per design unit as the screen fits the design (the smaller of the two). */
    public final float unitSize;

    public PhoneConf(int width, int height) {
        this.width = width;
        this.height = height;
        this.widthUnit = Math.max(width, height) / 1920f;
        this.heightUnit = Math.min(width, height) / 1080f;
        this.unitSize = Math.min(widthUnit, heightUnit);
        this.marginLRUnit = heightUnit > 0 ? Math.max(0f, (Math.max(width, height) / heightUnit - 1920f) / 2f) : 0f;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Long side over short side (1.78 on a 16:9 screen). */
    public float getRatio() {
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
        return widthUnit > 0 ? Math.max(0f, (Math.min(width, height) / widthUnit - 1080f) / 2f) : 0f;
    }
}
