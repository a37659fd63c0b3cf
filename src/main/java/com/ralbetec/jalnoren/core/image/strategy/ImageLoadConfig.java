/*
 * Holds the options for one image request as public mutable fields. Builder fills them in: each
 * setter writes one field and returns the builder so calls can be chained.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * How ImageLoaderManager loads one image: as bitmap or gif, placeholder and error images, disk
 * cache, target size and crop. Built with Builder.
 */
public class ImageLoadConfig {
    /** setCropType values. */
    public static final int CENTER_CROP = 0;
    public static final int FIT_CENTER = 1;

    /** Which data the disk cache keeps. */
    public enum DiskCache { SOURCE }

    /**
     * Fixed width and height pair; both fields are final, so another size needs a new instance.
     */
    public static class OverrideSize {
        public final int width;
        public final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public boolean asBitmap;
    public boolean asGif;
    /**
     * Starts at -1, which matches neither CENTER_CROP nor FIT_CENTER, so an unset value can be
     * told apart from both constants.
     */
    public int cropType = -1;
    public int placeHolderResId;
    public int errorResId;
    /**
     * Stays null until setDiskCacheStrategy is called; size likewise stays null without setSize.
     */
    public DiskCache diskCacheStrategy;
    public OverrideSize size;

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it rather than a copy. A
         * setter called after build therefore also changes the config already handed out, and two
         * build calls return the same object.
         */
        private final ImageLoadConfig config = new ImageLoadConfig();

        public Builder setAsBitmap(boolean asBitmap) {
            config.asBitmap = asBitmap;
            return this;
        }

        public Builder setAsGif(boolean asGif) {
            config.asGif = asGif;
            return this;
        }

        public Builder setCropType(int cropType) {
            config.cropType = cropType;
            return this;
        }

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCache) {
            config.diskCacheStrategy = diskCache;
            return this;
        }

        public Builder setSize(OverrideSize size) {
            config.size = size;
            return this;
        }

        public ImageLoadConfig build() {
            return config;
        }
    }
}
