/*
 * Turns raw touch events into press and release callbacks and a click. A click is an ACTION_UP
 * with no move beyond the touch slop, measured between consecutive points and from the down point.
 * With supportHollow, a point on a fully transparent pixel of the view's drawing cache counts as
 * off the view. Such a point ends the press, resets the tracking, and makes the listener return
 * false. The fields carry one gesture's state across events and are reset on up, cancel or an
 * off-view point. A zero coordinate stands for an unset value.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralbetec.jalnoren.base.BBHelper;

public abstract class OnTouchNClickListener implements View.OnTouchListener {
    private final static int TOUCH_STATE_REST = 0;
    private final static int TOUCH_STATE_SCROLLING = 1;

    private int mTouchSlop;
    private int mTouchState = TOUCH_STATE_REST;

    private float mLastMotionX;
    private float mLastMotionY;

    private float mActionDownX;
    private float mActionDownY;

    private boolean mOnTouch = false;

    private boolean mSupportHollow;


    public OnTouchNClickListener() {
        // Reads the slop from the application context from BBHelper, which must be available
        // before any listener is built.
        final ViewConfiguration configuration = ViewConfiguration.get(BBHelper.getAppContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * @param supportHollow 是否支持透明区域过滤触摸
     */
    public OnTouchNClickListener(boolean supportHollow) {
        this();
        mSupportHollow = supportHollow;
    }


    /**
     * 触摸事件回调
     *
     * @param isDown true==按下   false==抬起
     */
    public abstract void onTouch(View v, boolean isDown);

    /**
     * 点击事件回调
     */
    public abstract void onClick(View v);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        //本次点击点的位置
        final float x = event.getX();
        final float y = event.getY();

        if (action == MotionEvent.ACTION_MOVE) {

            // Zero marks an unset value, so a stored coordinate of exactly 0 is also replaced by
            // the current point.
            if (mLastMotionX == 0) {
                mLastMotionX = x;
            }
            if (mLastMotionY == 0) {
                mLastMotionY = y;
            }
            if (mActionDownX == 0) {
                mActionDownX = x;
            }
            if (mActionDownY == 0) {
                mActionDownY = y;
            }

            //上次操作点位置距离本次操作点位置
            final int xDiff = (int) Math.abs(mLastMotionX - x);
            final int yDiff = (int) Math.abs(mLastMotionY - y);

            if (xDiff > yDiff && xDiff > mTouchSlop) {
                mTouchState = TOUCH_STATE_SCROLLING;
            }
            if (yDiff > xDiff && yDiff > mTouchSlop) {
                mTouchState = TOUCH_STATE_SCROLLING;
            }
            // Drift from the down point catches slow moves whose steps each stay under the slop.
            if (Math.abs(x - mActionDownX) > mTouchSlop || Math.abs(y - mActionDownY) > mTouchSlop) {
                mTouchState = TOUCH_STATE_SCROLLING;
            }


        } else if (action == MotionEvent.ACTION_DOWN) {
            mActionDownX = x;
            mActionDownY = y;

        }


        // Updated on every action, so the next move is compared with this point.
        mLastMotionX = x;
        mLastMotionY = y;

        //处理对应触摸，点击事件
        //如果不支持透明区域过滤都认为可触摸
        boolean isOnView = true;
        if (mSupportHollow) {
            isOnView = isPointOnView(v, x, y);
        }

        // mOnTouch makes the press callback fire once per press. Release fires on up, on cancel,
        // or when the point leaves the opaque area.
        if (isOnView && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            if (!mOnTouch) {
                mOnTouch = true;
                onTouch(v, true);
            }
        } else {
            if (mOnTouch) {
                mOnTouch = false;
                onTouch(v, false);
            }
        }

        // A click needs the whole gesture to have stayed at rest. Any earlier move past the slop
        // cancels it.
        if (isOnView && action == MotionEvent.ACTION_UP && mTouchState == TOUCH_STATE_REST) {
            onClick(v);
        }

        // The reset to zero makes the next ACTION_MOVE treat all points as unset until they are
        // recorded again.
        if (!isOnView || action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mTouchState = TOUCH_STATE_REST;
            mLastMotionX = 0;
            mLastMotionY = 0;
            mActionDownX = 0;
            mActionDownY = 0;
        }

        // Returning false leaves the event unconsumed by this listener.
        return isOnView;
    }

    /**
     * 点是否落在View可见像素点上
     *
     * @param v 要检测的view
     * @param x 点x 相对于view左上点位置
     * @param y 点y 相对于view左上点位置
     * @return 点是否落在view可见像素点上
     */
    private boolean isPointOnView(View v, float x, float y) {
        //view为空时认定为不在图上
        if (v == null) {
            return false;
        }
        try {
            // The drawing cache is switched on only to read pixels and is switched off again. On
            // any exception the point counts as on the view.
            v.setDrawingCacheEnabled(true);
            Bitmap bitmap = v.getDrawingCache();
            boolean result = isPointOnResource(bitmap, x, y, v.getWidth(), v.getHeight());
            v.setDrawingCacheEnabled(false);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            //如果发生意外，认定为在图上，避免阻挡触摸事件
            return true;
        }
    }

    /**
     * 点是否落在原图像素上
     *
     * @param bitmap     原图
     * @param x          实际触摸点x值 相对于view左上角坐标
     * @param y          实际触摸点y值 相对于view左上角坐标
     * @param viewWidth  view的宽
     * @param viewHeight view的高
     * @return 点是否落在原图像素上
     */
    private boolean isPointOnResource(Bitmap bitmap, float x, float y, int viewWidth, int viewHeight) {
        // Negative coordinates lie left of or above the view.
        if (bitmap == null || x < 0 || y < 0) {
            return false;
        }
        // Maps view coordinates to bitmap pixels. For example, a 100-pixel-wide bitmap in a
        // 200-wide view gives a ratio of 0.5, so x = 150 reads column 75.
        float widthRatio = bitmap.getWidth() * 1.0f / viewWidth;
        float heightRatio = bitmap.getHeight() * 1.0f / viewHeight;
        int pX = (int) (x * widthRatio);
        int pY = (int) (y * heightRatio);
        // Points past the bitmap's right or bottom edge count as off the view.
        if (pX >= bitmap.getWidth() || pY >= bitmap.getHeight()) {
            return false;
        } else {
            //获取对应相对点的像素值
            int pix = bitmap.getPixel(pX, pY);
            //提取像素点的alpha值
            int alpha = 0xff & (pix >> 24);
            // Only a fully transparent pixel is rejected. Any alpha from 1 up counts as on the
            // view.
            if (alpha == 0x00) {
                //如果等于0  透明像素，点击事件无效
                return false;
            }
        }
        return true;
    }
}
