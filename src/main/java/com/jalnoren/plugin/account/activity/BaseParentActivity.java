/*
 * Builds a portrait page frame for account screens. init() inflates the subclass layout into a
 * white content frame with rounded corners under a title bar, wires the back arrow to doback() and
 * the fail view to load(), and onPostCreate() starts the first load(). Subclasses then report
 * progress through showLoading(), loadComplete(), loadFail() or contentNone(), and each of these
 * leaves exactly one of the spinner, the content frame and the fail view visible. Every method
 * first passes its call to PatchProxy with changeQuickRedirect and returns early when the result
 * reports isSupported.
 */
package com.jalnoren.plugin.account.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.plugin.account.R;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.ViewHelp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.autolayout.extensions.shape.ShapeBuilder;
import com.superdo.magina.autolayout.util.LayoutUtil;

public abstract class BaseParentActivity extends BaseAppActivity {
    /**
     * Static, so one slot serves every instance of this class, while each anonymous listener below
     * has its own field of the same name; a proxy result with isSupported set skips the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected FrameLayout mFlTitleRight;
    protected FrameLayout mFlContent;

    protected TextView mTvTitle;
    private ImageView mIvBack;

    /**
     * Only child ever added to mFlContent, so showing or hiding mFlContent shows or hides the
     * subclass layout with it.
     */
    protected View mContentView;
    private View mVShadow;

    /**
     * Fail view, which contentNone() also reuses as the empty-history view; a tap on it always
     * calls load() again.
     */
    private RelativeLayout mRlFail;
    private ImageView mIvError;
    private TextView mTvError1;
    private TextView mTvError2;
    private RelativeLayout mRlPb;

    @Override
    public void setScreenRotation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setScreenRotation()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "init()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.init();
        mIvBack = (ImageView) findView(R.id.iv_back2);
        mTvTitle = (TextView) findView(R.id.tv_title);
        // The content frame and the fail view get the same white fill and corner radii (40, 40, 0,
        // 0), so whichever one is visible looks like the same card.
        ShapeBuilder.create().radius(40, 40, 0, 0).solid(R.color.white).build(findView(R.id.fl_content));
        ShapeBuilder.create().radius(40, 40, 0, 0).solid(R.color.white).build(findView(R.id.iv_fail));
        mFlTitleRight = (FrameLayout) findView(R.id.fl_title_right);
        mFlContent = (FrameLayout) findView(R.id.fl_content);
        // Inflated with no parent and then added, so getContentLayoutId() must return a valid
        // layout id by the time init() runs.
        mContentView = View.inflate(this, getContentLayoutId(), null);
        mFlContent.addView(mContentView);
        mVShadow = findView(R.id.v_shadow);
        // setText(int) reads getTitleId() as a string resource id, so it must return one and not
        // an arbitrary number.
        mTvTitle.setText(getTitleId());
        mIvBack.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes through doback() rather than finish(), so a subclass that overrides
                // doback() changes what the arrow does as well.
                doback();
            }
        });

        mRlPb = (RelativeLayout) findView(R.id.pb);
        mRlFail = (RelativeLayout) findView(R.id.iv_fail);
        mIvError = (ImageView) findView(R.id.iv_error);
        mTvError1 = (TextView) findView(R.id.tv_error1);
        mTvError2 = (TextView) findView(R.id.tv_error2);
        mRlFail.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, "onClick(View)", new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Retrying only calls load() again and does not hide the fail view here, so that
                // view stays until load() calls one of the visibility methods.
                load();
            }
        });
        // Hands v_bg2 the notch size in layout units (0 for the other argument), so the header
        // adapts to a notched screen.
        LayoutUtil.adapterView4RL(findView(R.id.v_bg2), 0.0F, NotchScreenUtil.getNotchUnitSize(this));
    }

    @Override
    public View initContentView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initContentView()", new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return View.inflate(this, R.layout.act_bb_parent, null);
    }

    /** The page's content loads once the page is built (pay2: nothing else started it). */
    @Override
    protected void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate(), so every page starts its first load() once the base
        // class has finished, and no subclass has to start it.
        load();
    }

    public abstract int getContentLayoutId();

    public abstract int getTitleId();

    /** Loads the page's content; the fail view's tap loads it again. */
    public abstract void load();

    public void doback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "doback()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides the soft keyboard through the back arrow's window before finishing, so an open
        // input method does not stay over the previous screen.
        ViewHelp.hideSoftInput(mIvBack);
        finish();
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "finish()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finish();
        // Must come after super.finish() so the transition applies to this exit: the screen shown
        // next uses slide_null and this one leaves with slide_right_out.
        overridePendingTransition(R.anim.slide_null, R.anim.slide_right_out);
    }

    public void showShadow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "showShadow()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mVShadow.setVisibility(View.VISIBLE);
    }

    public void hideShadow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "hideShadow()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so the hidden shadow takes no layout space.
        mVShadow.setVisibility(View.GONE);
    }

    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "showLoading()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fail view and content are hidden together, so a retry from the fail view goes straight
        // to the spinner.
        mRlFail.setVisibility(View.GONE);
        mFlContent.setVisibility(View.GONE);
        mRlPb.setVisibility(View.VISIBLE);
    }

    public void loadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadComplete()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlFail.setVisibility(View.GONE);
        mFlContent.setVisibility(View.VISIBLE);
        mRlPb.setVisibility(View.GONE);
    }

    public void loadFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadFail()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlFail.setVisibility(View.VISIBLE);
        mFlContent.setVisibility(View.GONE);
        mRlPb.setVisibility(View.GONE);
    }

    public void contentNone() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "contentNone()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRlFail.setVisibility(View.VISIBLE);
        mFlContent.setVisibility(View.GONE);
        mRlPb.setVisibility(View.GONE);
        // Turns the fail view into an empty-history view: the no-record image, no second line, and
        // a first line saying there is no purchase record and urging the user to open a
        // membership. loadFail() does not restore the image or texts, so they stay like this for
        // the rest of the page, and a tap still calls load().
        mIvError.setImageResource(R.mipmap.ic_no_record);
        mTvError2.setVisibility(View.GONE);
        mTvError1.setText("没有购买记录，快去开通会员吧～");
    }
}
