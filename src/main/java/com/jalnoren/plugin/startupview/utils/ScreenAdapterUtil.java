/*
 * Computes centered LinearLayout params for a 16:9 box (1.7777778 is 16/9), sized from App's
 * orientation flag and the phone's width and height. Both methods start from MATCH_PARENT with
 * centered gravity and then override the size and margins. They differ in which dimension drives
 * the vertical case and in which landscape branch they pick.
 */
package com.jalnoren.plugin.startupview.utils;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnoren.app.App;

/**
 * 统一处理App的屏幕适配。
 */
public class ScreenAdapterUtil {

    /**
     * 获取全屏填充的布局参数。
     *
     * @return 布局参数
     */
    public static LinearLayout.LayoutParams getFullWidthLayoutParams() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        int startLeft, startTop;
        if (App.get().isScreenVertical) {
            //横竖屏切换了，保证游戏在16：9填充全屏
            startLeft = 0;
            // Example: a width of 1080 gives a content height of 607 and top and bottom margins of
            // (1080-607)/2 = 236.
            int contentHeight = (int) (App.getPhoneConf().getWidth() / 1.7777778f);
            int margin = (App.getPhoneConf().getWidth() - contentHeight) / 2;
            startTop = margin;
            layoutParams.width = App.getPhoneConf().getWidth();
            layoutParams.height = contentHeight;
            layoutParams.setMargins(startLeft, startTop, startLeft, startTop);
        } else {
            startLeft = 0;
            startTop = 0;
            // The 16:9 width is derived from the phone width, and startMargin is half the leftover
            // height. Example: width 1080 and height 2400 give contentWidth 1920 and margin 240,
            // so the box is 1920x1080 with 240 on the left and right.
            int contentWidth = (int) (App.getPhoneConf().getWidth() * 1.7777778f);
            int filledWidth = App.getPhoneConf().getWidth();
            int startMargin = (App.getPhoneConf().getHeight() - contentWidth) >> 1;

            if (startMargin >= 0) {
                //填满左右边
                layoutParams.width = contentWidth;
                layoutParams.height = filledWidth;
                layoutParams.setMargins(startMargin, startTop, startMargin, startTop);

            } else {
                //填满上下边
                layoutParams.width = App.getPhoneConf().getHeight();
                int contentHeight = (int) (layoutParams.width / 1.7777778f);
                layoutParams.height = contentHeight;
                filledWidth = (App.getPhoneConf().getWidth() - contentHeight) >> 1;
                layoutParams.setMargins(startLeft, filledWidth, startLeft, filledWidth);
            }

        }

        return layoutParams;
    }


    /**
     * 获取全屏填充的布局参数,但是要保证不能太超出屏幕。
     * @return 布局参数
     */
    public static LinearLayout.LayoutParams getFullHeightLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        int startLeft, startTop;
        if (App.get().isScreenVertical) {
            //横竖屏切换了，保证游戏在16：9填充全屏
            startLeft = 0;
            // Unlike getFullWidthLayoutParams, the vertical case derives from the height; for
            // example, a height of 1800 gives a content height of 1012.
            int contentHeight = (int) (App.getPhoneConf().getHeight() / 1.7777778f);
            int margin = (App.getPhoneConf().getWidth() - contentHeight) / 2;
            startTop = margin;
            layoutParams.width = App.getPhoneConf().getHeight();
            layoutParams.height = contentHeight;
            layoutParams.setMargins(startLeft, startTop, startLeft, startTop);
        } else {
            startLeft = 0;
            startTop = 0;
            int contentWidth = (int) (App.getPhoneConf().getWidth() * 1.7777778f);
            int filledWidth = App.getPhoneConf().getWidth();
            int startMargin = (App.getPhoneConf().getHeight() - contentWidth) >> 1;
            // The test is strictly greater than zero, and the branches are swapped compared with
            // getFullWidthLayoutParams. Example: width 1080 and height 2400 give margin 240, so
            // the box is 2400x1349 with vertical margins of (1080-1349)>>1 = -135, because the
            // arithmetic shift rounds down.
            if (startMargin > 0) {
                //填满上下边
                layoutParams.width = App.getPhoneConf().getHeight();
                int contentHeight = (int) (layoutParams.width / 1.7777778f);
                layoutParams.height = contentHeight;
                filledWidth = (App.getPhoneConf().getWidth() - contentHeight) >> 1;
                layoutParams.setMargins(startLeft, filledWidth, startLeft, filledWidth);
            } else {
                //填满左右边吧
                layoutParams.width = contentWidth;
                layoutParams.height = filledWidth;
                layoutParams.setMargins(startMargin, startTop, startMargin, startTop);

            }
        }
        return layoutParams;
    }
}
