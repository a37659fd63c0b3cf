/*
 * An EditText with a clear icon as its right compound drawable. The icon shows when the text
 * changes to non-empty or the view gains focus with text, and hides on focus loss, empty text,
 * setText or when the view is disabled. Releasing a touch over the icon empties the field.
 * initAttrs picks the icon and its bounds, and wires the view as its own focus and text listener.
 * setClearIconVisible is the one place the icon is shown or hidden. A horizontal shake animation
 * is also offered.
 */
package com.jalnoren.plugin.account.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;

import com.jalnoren.plugin.account.R;
import com.jalnoren.utils.ViewHelp;
import com.superdo.magina.autolayout.widget.AutoEditText;

/**
 * 带清除功能的 EditText
 */

public class ClearEditText extends AutoEditText implements
        View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    private Drawable mClearDrawable;

    /**
     * 控件 icon 大小
     */
    private int mIconSize;
    private Context mContext;


    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        this.initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Skips attribute and drawable loading in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        this.mClearDrawable = a.getDrawable(R.styleable.ClearEditText_cet_clearIcon);
        this.mIconSize = a.getDimensionPixelSize(R.styleable.ClearEditText_cet_clearIconSize, 0);
        a.recycle();

        // The icon falls back from the cet_clearIcon attribute to the right drawable set in XML,
        // then to the bundled icon_clear.
        if (this.mClearDrawable == null) {
            this.mClearDrawable = getCompoundDrawables()[2];
            if (this.mClearDrawable == null) {
                this.mClearDrawable = ContextCompat.getDrawable(context, R.mipmap.icon_clear);
            }
        }

        // Bounds must be set because setCompoundDrawables draws with them; a size of 0 means the
        // drawable's own intrinsic size.
        if (this.mIconSize != 0) {
            this.mClearDrawable.setBounds(0, 0, this.mIconSize, this.mIconSize);
        } else {
            this.mClearDrawable.setBounds(0, 0, this.mClearDrawable.getIntrinsicWidth(),
                    this.mClearDrawable.getIntrinsicHeight());
        }
        this.setClearIconVisible(false);
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);

        //点击输入框 弹出输入法
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewHelp.showSoftInput(mContext, ClearEditText.this);
                // Returning false lets the touch go on to onTouchEvent, so the clear-icon tap
                // still works.
                return false;
            }
        });
    }

    /**
     * 抖动动画
     *
     * @param counts 抖动次数
     * @return 抖动动画
     */
    public static Animation shakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(counts) runs counts back-and-forth swings of up to 10 px over 1000 ms;
        // 5 gives 200 ms per swing.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.setClearIconVisible(this.getText().length() > 0);
        } else {
            this.setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap counts, and only while the icon is shown, since the right drawable
        // is null when hidden.
        if (this.getCompoundDrawables()[2] != null && event.getAction() == MotionEvent.ACTION_UP) {
            // The hit zone spans the intrinsic icon width left of the right padding: width 600,
            // padding 20 and icon 40 give 540 < x < 580.
            boolean isClean = (event.getX() > (this.getWidth() - this.getPaddingRight() - this.mClearDrawable.getIntrinsicWidth())) && (event
                    .getX() < (this.getWidth() - this.getPaddingRight()));
            if (isClean) {
                this.setText("");
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * 设置清除图标的显示与隐藏
     *
     * @param clearIconVisible 是否显示
     */
    public void setClearIconVisible(boolean clearIconVisible) {
        final Drawable icon = clearIconVisible && this.isEnabled() ? this.mClearDrawable : null;
        // Keeps the left, top and bottom drawables and swaps only the right one; a disabled view
        // never shows the icon.
        this.setCompoundDrawables(this.getCompoundDrawables()[0], this.getCompoundDrawables()[1], icon,
                this.getCompoundDrawables()[3]);
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 重设text
     */
    @Override
    public void setText(CharSequence text, BufferType typeBuffer) {
        super.setText(text, typeBuffer);
        // Every programmatic setText, the clear tap included, hides the icon until the user edits
        // again or focus returns.
        setClearIconVisible(false);
    }


}
