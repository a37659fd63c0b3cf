/*
 * Clips the image to rounded corners, using either one radius for all four corners or a separate
 * radius for each. init reads the radii from XML once and chooses how to clip: a rounded outline
 * when a uniform radius is set on API 21 or later, or otherwise a Path that draw builds lazily
 * from the current size. onSizeChanged drops that Path so it is rebuilt for new bounds, while the
 * setRound methods only store values.
 */
package com.ralbetec.jalnoren.autolayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.R;
import com.superdo.magina.autolayout.AutoLayout;

public class AutoRoundImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Radii in pixels; a non-zero round takes precedence over the four per-corner values, both in
     * the outline and in the path.
     */
    private float round = 0, leftTopRound = 0, rightTopRound = 0, leftBottomRound = 0, rightBottomRound = 0;

    /**
     * Cached clip path, null until a draw needs it and null again after each size change.
     */
    Path path;

    public AutoRoundImageView(final Context context) {
        super(context);
        init(context, null);
    }

    public AutoRoundImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoRoundImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(final Context context, final AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, "init(Context,AttributeSet)", new Class[]{Context.class, AttributeSet.class}, void.class).isSupported) {
            return;
        }
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoRoundImageView);
            // Each radius comes first from its _dimen attribute, which is already in pixels. Only
            // when that yields 0 is the plain float attribute used, multiplied by AutoLayout's
            // unit size and by this scale. For example, with a unit size of 2 and a scale of 1,
            // round_all="8" gives 16 px.
            final float scale = AutoLayout.getScale(a.getString(R.styleable.AutoRoundImageView_auto_scale_all));
            round = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_all_dimen, 0);
            if (round == 0f) {
                round = AutoLayout.getUnitSize() * a.getFloat(R.styleable.AutoRoundImageView_round_all, 0f);
                round *= scale;
            }
            leftTopRound = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_top_dimen, 0);
            if (leftTopRound == 0f) {
                leftTopRound = AutoLayout.getUnitSize() * a.getFloat(R.styleable.AutoRoundImageView_round_left_top, 0f);
                leftTopRound *= scale;
            }
            rightTopRound = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_top_dimen, 0);
            if (rightTopRound == 0f) {
                rightTopRound = AutoLayout.getUnitSize() * a.getFloat(R.styleable.AutoRoundImageView_round_right_top, 0f);
                rightTopRound *= scale;
            }
            leftBottomRound = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_left_bottom_dimen, 0);
            if (leftBottomRound == 0f) {
                leftBottomRound = AutoLayout.getUnitSize() * a.getFloat(R.styleable.AutoRoundImageView_round_left_bottom, 0f);
                leftBottomRound *= scale;
            }
            rightBottomRound = a.getDimensionPixelSize(R.styleable.AutoRoundImageView_round_right_bottom_dimen, 0);
            if (rightBottomRound == 0f) {
                rightBottomRound = AutoLayout.getUnitSize() * a.getFloat(R.styleable.AutoRoundImageView_round_right_bottom, 0f);
                rightBottomRound *= scale;
            }
        }
        // The outline route needs API 21 and a uniform radius, and the provider reads round each
        // time the outline is queried. Without that route and with no background, the view is put
        // on a software layer, and draw clips with a path instead.
        if (round > 0 && Build.VERSION.SDK_INT >= 21) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), round);
                }
            });
        } else if (getBackground() == null) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "draw(Canvas)", new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Until layout gives the view a size, drawing skips clipping and no path is built or
        // cached.
        if (getWidth() <= 0 || getHeight() <= 0) {
            super.draw(canvas);
            return;
        }
        // Path clipping is used for per-corner radii, or for a uniform radius without the outline clip.
        if (round <= 0f || Build.VERSION.SDK_INT < 21 || !getClipToOutline()) {
            // The path is built from the size at that moment; a size change clears it, later radius
            // changes do not rebuild it.
            if (null == path) {
                // The uniform radius wins; per-corner values are used only when round is 0 and at
                // least one corner is non-zero.
                if (round != 0) {
                    path = getOutLinePath(round, round, round, round);
                } else if ((leftTopRound + rightTopRound + rightBottomRound + leftBottomRound) != 0f) {
                    path = getOutLinePath(leftTopRound, rightTopRound, rightBottomRound, leftBottomRound);
                }
            }
            // 没有设置任何圆角时不裁剪
            if (path != null) {
                canvas.clipPath(path);
            }
        }
        super.draw(canvas);
    }

    private Path getOutLinePath(final float leftTopRound, final float rightTopRound, final float rightBottomRound, final float leftBottomRound) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{leftTopRound, rightTopRound, rightBottomRound, leftBottomRound}, this, changeQuickRedirect, false, "getOutLinePath(float,float,float,float)", new Class[]{float.class, float.class, float.class, float.class}, Path.class);
        if (proxy.isSupported) {
            return (Path) proxy.result;
        }
        // Traces the outline clockwise, and each arcTo adds a quarter circle inside a square twice
        // the radius wide, joined by straight lines. For a 100×60 view with only leftTopRound 10,
        // it starts at (0,10), arcs within (0,0)-(20,20) from 180° to 270° to reach (10,0), then
        // goes to (100,0), (100,60), (0,60) and back to (0,10).
        Path path = new Path();
        path.reset();

        path.moveTo(0, leftTopRound);
        if (leftTopRound > 0) {
            path.arcTo(new RectF(0, 0, 2 * leftTopRound, 2 * leftTopRound), 180, 90);
        }
        path.lineTo(getWidth() - rightTopRound, 0);
        if (rightTopRound > 0) {
            path.arcTo(new RectF(getWidth() - 2 * rightTopRound, 0, getWidth(), 2 * rightTopRound), 270, 90);
        }
        path.lineTo(getWidth(), getHeight() - rightBottomRound);
        if (rightBottomRound > 0) {
            path.arcTo(new RectF(getWidth() - 2 * rightBottomRound, getHeight() - 2 * rightBottomRound, getWidth(), getHeight()), 0, 90);
        }
        path.lineTo(leftBottomRound, getHeight());
        if (leftBottomRound > 0) {
            path.arcTo(new RectF(0, getHeight() - 2 * leftBottomRound, 2 * leftBottomRound, getHeight()), 90, 90);
        }
        path.lineTo(0, leftTopRound);
        return path;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Forces draw to rebuild the clip path for the new bounds.
        path = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, "onDraw(Canvas)", new Class[]{Canvas.class}, void.class).isSupported) {
            return;
        }
        // Exceptions thrown while the ImageView draws its drawable are printed and swallowed, so
        // they do not propagate out of the draw pass.
        try {
            super.onDraw(canvas);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stores the value. The outline clip is set up in init alone, so on a view that started
     * without it, this radius takes effect through path clipping in draw.
     */
    public void setRound(float round) {
        this.round = round;
    }

    /**
     * Per-corner radii take effect only while round is 0, because draw checks the uniform radius
     * first.
     */
    public void setRound(float leftTopRound, float rightTopRound, float rightBottomRound, float leftBottomRound) {
        this.leftTopRound = leftTopRound;
        this.rightTopRound = rightTopRound;
        this.rightBottomRound = rightBottomRound;
        this.leftBottomRound = leftBottomRound;
    }
}
