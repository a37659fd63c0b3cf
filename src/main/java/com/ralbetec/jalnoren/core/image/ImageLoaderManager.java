/*
 * One shared instance builds a Glide request per call: the loadImage overloads funnel into load,
 * which picks gif, bitmap or default decoding and applies the ImageLoadConfig options before
 * targeting the view, while loadBitmap hands the decoded Bitmap to a listener.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * The app's one entry for loading images (on Glide through GlideApp): urls, file uris or
 * resource ids into image views, or a url into a Bitmap.
 */
public class ImageLoaderManager {
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
        load(view, url, new ImageLoadConfig.Builder().build());
    }

    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        load(view, url, config);
    }

    public void loadImage(ImageView view, int resId, ImageLoadConfig config) {
        load(view, resId, config);
    }

    /**
     * The listener must be non-null, since both callbacks call it without a check; clearing the
     * target notifies nobody.
     */
    public void loadBitmap(Context context, String url, final BitmapLoaderListener listener) {
        GlideApp.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private void load(ImageView view, Object model, ImageLoadConfig config) {
        // A null view is ignored, since Glide needs it for both the lifecycle and the target.
        if (view == null) {
            return;
        }
        GlideRequests requests = GlideApp.with(view);
        // asGif wins over asBitmap when both are set; with neither, Glide chooses the decoding
        // from the data.
        GlideRequest<?> request = config.asGif ? requests.asGif().load(model)
                : config.asBitmap ? requests.asBitmap().load(model) : requests.load(model);
        // Zero means unset for both resource ids, so resource id 0 cannot serve as placeholder or
        // error image.
        if (config.placeHolderResId != 0) {
            request = request.placeholder(config.placeHolderResId);
        }
        if (config.errorResId != 0) {
            request = request.error(config.errorResId);
        }
        // Only SOURCE changes caching, mapped to Glide's DATA; other values keep Glide's default.
        if (config.diskCacheStrategy == ImageLoadConfig.DiskCache.SOURCE) {
            request = request.diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        if (config.size != null) {
            request = request.override(config.size.width, config.size.height);
        }
        // Crop types other than these two apply no transform.
        if (config.cropType == ImageLoadConfig.CENTER_CROP) {
            request = request.centerCrop();
        } else if (config.cropType == ImageLoadConfig.FIT_CENTER) {
            request = request.fitCenter();
        }
        request.into(view);
    }
}
