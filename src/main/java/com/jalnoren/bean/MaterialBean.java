package com.jalnoren.bean;

import com.jalnoren.app.App;

/**
 * One material of an ad (files under the ad's folderPath): images per orientation, audio, video
 * and its first frame.
 */
public class MaterialBean {
    public String aDMaterialType;
    private String image;
    private String verticalImage;
    private String audio;
    private String video;
    private String videoFirstFrame;

    public String getADMaterialType() {
        return aDMaterialType;
    }

    public String getAudio() {
        return audio;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoFirstFrame() {
        return videoFirstFrame;
    }

    public String getImage() {
        return image;
    }

    /** The portrait image on a portrait game when there is one, else the image. */
    public String getADImageByScreenOrientation() {
        if (App.get().isScreenVertical && verticalImage != null && !verticalImage.isEmpty()) {
            return verticalImage;
        }
        return image;
    }
}
