package com.jalnoren.confs;

/**
 * The screen in the game's orientation, in pixels.
 */
public class PhoneConf {
    private final int width;
    private final int height;

    public PhoneConf(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
