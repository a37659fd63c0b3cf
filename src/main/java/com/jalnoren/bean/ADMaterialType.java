package com.jalnoren.bean;

/**
 * Kinds of ad material (MaterialBean.getADMaterialType()).
 */
public class ADMaterialType {
    public static final String IMAGE_AND_AUDIO = "1";
    public static final String GIF_AND_AUDIO = "2";
    public static final String VIDEO = "3";
}
