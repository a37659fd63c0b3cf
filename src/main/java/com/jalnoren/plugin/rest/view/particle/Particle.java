/*
 * A bitmap sprite that moves from a random start point toward a random target inside a maxWidth by
 * maxHeight area. Its progress fraction, speed, sets both its position and its alpha, so it fades
 * in, stays partly transparent, then fades out. A caller calls update once per frame and draw to
 * paint it. When progress reaches 1, the sprite re-rolls its size, start and target and reports
 * that it restarted.
 */
package com.jalnoren.plugin.rest.view.particle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Random;

public class Particle {
    protected Bitmap mImage; // 图片
    private Paint mPaint; // 画笔
    private int mAlpha = 0; // 透明值
    Rect mSrcRect; // 绘图时的截图区域
    Rect mDestRect; // 绘图时的画布区域
    int mMaxWidth; // 最大宽度
    int mMaxHeight; // 最大高度
    int mHeight; // 高度
    int mWidth; // 宽度
    float x; // 初始X坐标
    float y; // 初始Y坐标
    float speed; // 初始速度
    float toX; // 目标X坐标
    float toY; // 目标Y坐标
    Random rand; // 随机变量
    float mMaxScale;
    float mMinScale;

    public Particle(Bitmap image, int maxWidth, int maxHeight, float maxScale, float minScale) {

        mImage = image;
        mPaint = new Paint();

        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mMaxScale = maxScale;
        mMinScale = minScale;

        mSrcRect = new Rect(0, 0, mImage.getWidth(), mImage.getHeight());

        mDestRect = new Rect(0, 0, 0, 0);

        rand = new Random();
        reset();
    }

    /**
     * 初始化
     */
    public void reset() {
        mPaint.setAlpha(0);

        speed = rand.nextFloat();

        // The scale is uniform between min and max. For example, min 0.2, max 0.6 and a roll of
        // 0.5 give 0.4, so a 100 px wide image becomes 40 px.
        float scale = mMinScale + (mMaxScale - mMinScale) * rand.nextFloat();

        mWidth = (int) (mImage.getWidth() * scale);
        mHeight = (int) (mImage.getHeight() * scale);

        // nextInt needs a positive bound, so the scaled width and height must be smaller than the
        // area. Otherwise an IllegalArgumentException is thrown.
        toX = rand.nextInt(mMaxWidth - mWidth);
        toY = rand.nextInt(mMaxHeight - mHeight);

        x = rand.nextInt(mMaxWidth - mWidth);
        y = rand.nextInt(mMaxHeight - mHeight);

        mDestRect.left = (int) x;
        mDestRect.top = (int) y;
        mDestRect.right = (int) (x + mWidth);
        mDestRect.bottom = (int) (y + mHeight);

    }

    /**
     * 绘制
     */
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mImage, mSrcRect, mDestRect, mPaint);
    }

    /**
     * 数据更新
     */
    public boolean update() {
        // Each call adds 0.002 to the fraction, so a pass from a fraction of 0 to 1 takes 500
        // updates. The start fraction is random, so the first pass is shorter.
        speed = (float) (speed + 0.002);
        int toLeft = (int) (x + ((toX - x) * speed));
        int toTop = (int) (y + ((toY - y) * speed));
        mDestRect.set(toLeft, toTop, toLeft + mWidth, toTop + mHeight);
        // The fade ramps meet the middle value: at 0.2 the alpha is 0.2*3*255 = 153, the same as
        // 255*0.6, and at 0.8 it is (1-0.8)*765 = 153.
        if (speed <= 0.2) {
            mPaint.setAlpha((int) (speed * 3 * 255));
        } else if (speed >= 0.8) {
            mPaint.setAlpha((int) ((1 - speed) * 3 * 255));
        } else {
            mPaint.setAlpha((int) (255 * 0.6));
        }

        // reset then draws a new random fraction, which replaces the 0 written here.
        if (speed >= 1) {
            speed = 0;
            reset();
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "Particle{" +
                "mImage=" + mImage +
                ", mPaint=" + mPaint +
                ", mAlpha=" + mAlpha +
                ", mSrcRect=" + mSrcRect +
                ", mDestRect=" + mDestRect +
                ", mMaxWidth=" + mMaxWidth +
                ", mMaxHeight=" + mMaxHeight +
                ", mHeight=" + mHeight +
                ", mWidth=" + mWidth +
                ", x=" + x +
                ", y=" + y +
                ", speed=" + speed +
                ", toX=" + toX +
                ", toY=" + toY +
                ", rand=" + rand +
                '}';
    }


}
