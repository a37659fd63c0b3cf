/*
 * Three material kinds: video alone, or an image or a GIF paired with audio.
 */
package com.jalnoren.bean;

/**
 * The kind of an ad material (MaterialBean).
 */
public enum ADMaterialType {
    VIDEO, IMAGE_AND_AUDIO, GIF_AND_AUDIO
}
