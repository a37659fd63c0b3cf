/*
 * Holds one answer of the verify quiz: whether it is right is fixed when the object is built,
 * while the index and picture are set afterwards.
 */
package com.jalnoren.plugin.verify.bean;

import android.graphics.Bitmap;

/**
 * One answer image of the quiz: its image index, its picture and whether it is a right pick.
 */
public class Answer {
    private final boolean right;
    private int index;
    /**
     * Stays null until setBitmap is called, and the index stays 0 until setIndex is called.
     */
    private Bitmap bitmap;

    public Answer(boolean right) {
        this.right = right;
    }

    public boolean isRight() {
        return right;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
