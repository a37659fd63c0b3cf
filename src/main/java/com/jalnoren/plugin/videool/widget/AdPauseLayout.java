/*
 * A pause-screen ad overlay. Construction inflates layout_video_pau_ad into this RelativeLayout,
 * looks up the ad image, tip text, frame and close button, and installs placeholder click
 * handlers. Callers then supply the real click handling through setPauCloseListener and
 * setPauImgListener, load the picture from a file path, and show or hide the ad tip. The layout's
 * own methods, apart from the constructors, first ask PatchProxy whether to return its result
 * instead.
 */
package com.jalnoren.plugin.videool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.widgets.RoundImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 描述：广告暂停界面
 */
public class AdPauseLayout extends RelativeLayout {


    public static ChangeQuickRedirect changeQuickRedirect;
    private RoundImageView adImage;//广告位图
    private TextView adTipText;//adtip
    private RelativeLayout frameLayout;//广告外边

    private ImageView closeButton;//关闭按钮
    private RelativeLayout adLayout;

    /**
     * All three constructors call initView, so the child views exist whether the layout is built
     * in code or inflated from XML.
     */
    public AdPauseLayout(Context context) {
        super(context);
        initView();
    }

    public AdPauseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AdPauseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "do()", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_video_pau_ad, this, true);

        adLayout = findViewById(R.id.lay_pau_ad);
        adImage = findViewById(R.id.iv_ad_pau_img);
        frameLayout = findViewById(R.id.rl_ad_pau_frame);
        adTipText = findViewById(R.id.tv_ad_pau_adtip);
        closeButton = findViewById(R.id.iv_ad_pau_close);
        // Must run after the lookups, since it sets listeners on adImage and closeButton.
        initListeners();
    }

    private void initListeners() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "if()", new Class[]{}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The empty handlers make the image and close button clickable, so taps on them are
        // consumed and do nothing until the setters below replace them.
        adImage.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 关闭按钮
     */
    public void setPauCloseListener(OnClickListener l) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, "setPauCloseListener(View$OnClickListener)", new Class[]{OnClickListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Replaces the placeholder from initListeners, since a View holds only one click listener.
        closeButton.setOnClickListener(l);
    }

    /**
     * 广告位图监听
     */
    public void setPauImgListener(OnClickListener l) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, "setPauImgListener(View$OnClickListener)", new Class[]{OnClickListener.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        adImage.setOnClickListener(l);
    }

    /**
     * 设置图片
     *
     * @param path 图片地址
     */
    public void setImageFromPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The bitmap is loaded on the calling thread, and whatever BitmapUtil returns is shown as
        // it is.
        Bitmap bitmap = BitmapUtil.getBitmapFromPath(path);
        adImage.setImageBitmap(bitmap);
    }

    /**
     * 设置AdTip是否可见
     *
     * @param visible 是否可见
     */
    public void setAdTipVisible(boolean visible) {
        // The boolean travels to PatchProxy boxed as a Byte 1 or 0, while the declared parameter
        // type stays boolean.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (visible) {
            adTipText.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden tip takes no space in the layout.
            adTipText.setVisibility(GONE);
        }
    }
}
