/*
 * Wraps Glide's RequestBuilder so that every chained option setter, listener, thumbnail, error and
 * load call returns a GlideRequest of the same transcode type, which lets a fluent chain keep this
 * subclass to its end. Apart from the two constructors and load(URL), each method first hands its
 * boxed arguments, a signature string and its parameter types to the Robust PatchProxy together
 * with the shared static changeQuickRedirect. When the returned result reports isSupported, the
 * patched value is returned as is and the inherited behaviour is skipped. Otherwise the call falls
 * through to the matching RequestBuilder method, whose return value is cast back to GlideRequest.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

/**
 * An extension of
 * {@link com.bumptech.glide.RequestBuilder} with all of the custom
 * options from all included Glide modules.
 */
@SuppressWarnings({
        "unused",
        "CheckResult"
})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    // Hotfix hook: when a patch is installed, calls are redirected through PatchProxy.
    public static ChangeQuickRedirect changeQuickRedirect;

    // Starts from the state of another builder but with a new transcode class;
    // getDownloadOnlyRequest relies on it to turn this builder into one whose result type is File.
    GlideRequest(Class<TranscodeType> transcodeClass,
            RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    // Creates a fresh request bound to a Glide instance, the RequestManager that tracks it and a
    // Context; being package-private, only code in this package can create one this way.
    GlideRequest(Glide glide, RequestManager requestManager,
            Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Returns a request for downloading the source into a {@link File} only.
     */
    @Override
    public GlideRequest<File> getDownloadOnlyRequest() {
        // The argument array and the Class array are both empty for a method without parameters.
        // Every proxied method below repeats this shape, so a new or changed method must keep its
        // signature string and Class array in step with its real parameters.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "getDownloadOnlyRequest()", new Class[0], GlideRequest.class);
        // When the patch reports support, its value replaces the whole method body, so none of the
        // inherited Glide behaviour below runs.
        if (result.isSupported) {
            // The raw cast trusts the patch to return a GlideRequest; any other type fails here
            // with a ClassCastException.
            return (GlideRequest) result.result;
        }
        // The copy constructor switches the result type to File, then the inherited
        // DOWNLOAD_ONLY_OPTIONS are applied through this class's own apply, which itself asks the
        // proxy first.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#sizeMultiplier(float)
     */
    public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // The primitive is boxed as a Float so it fits the Object array, while float.class still
        // tells the proxy the declared parameter type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this,
                changeQuickRedirect, false, "sizeMultiplier(float)", new Class[]{float.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Glide scales the target size by this factor: for a 200x100 target, 0.5 decodes at about
        // 100x50. Glide rejects values below 0 or above 1 with an IllegalArgumentException.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * @see RequestOptions
     *      #useUnlimitedSourceGeneratorsPool(boolean)
     */
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        // Booleans travel as a Byte, 1 for true and 0 for false, while the Class array still lists
        // boolean.class; a patch reading this argument receives a Byte, not a Boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "useUnlimitedSourceGeneratorsPool(boolean)", new Class[]{boolean.class},
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // A GlideOptions instance is changed directly. Any other RequestOptions is first copied
        // into a new GlideOptions by apply(), so that GlideOptions-specific setters are available.
        // The result is assigned back, so later calls take the first branch.
            // The copy keeps every option already set on the old RequestOptions, so earlier
            // chained calls are not lost when the options object is replaced.
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * @see RequestOptions#useAnimationPool(boolean)
     */
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
        // Same Byte encoding as the other boolean setters: useAnimationPool(false) passes a Byte
        // holding 0.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "useAnimationPool(boolean)", new Class[]{boolean.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Chooses whether animated resources are decoded on Glide's separate animation executor
        // instead of the regular source executor.
        return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

    /**
     * @see RequestOptions#onlyRetrieveFromCache(boolean)
     */
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        // A true flag becomes a Byte holding 1 in the argument array.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "onlyRetrieveFromCache(boolean)", new Class[]{boolean.class},
                GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // With true, a resource found in neither the memory cache nor the disk cache makes the
        // load fail instead of fetching it from its source.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#diskCacheStrategy(DiskCacheStrategy)
     */
    public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false,
                "diskCacheStrategy(DiskCacheStrategy)", new Class[]{DiskCacheStrategy.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The strategy decides whether the original source data, the transformed result, both or
        // neither are written to the disk cache for this request.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#priority(Priority)
     */
    public GlideRequest<TranscodeType> priority(Priority priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false,
                "priority(Priority)", new Class[]{Priority.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Priority orders this request against other pending requests; it affects scheduling, not
        // the result.
        return (GlideRequest<TranscodeType>) super.priority(priority);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#placeholder(Drawable)
     */
    public GlideRequest<TranscodeType> placeholder(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "placeholder(Drawable)", new Class[]{Drawable.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Shown in the target while the load is running, until the result or an error replaces it.
        return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#placeholder(int)
     */
    public GlideRequest<TranscodeType> placeholder(int resourceId) {
        // The resource id is boxed as an Integer, while int.class keeps the declared primitive
        // type for the proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect,
                false, "placeholder(int)", new Class[]{int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The id is stored, and Glide resolves it into a drawable when the request runs, not when
        // this method is called.
        return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#fallback(Drawable)
     */
    public GlideRequest<TranscodeType> fallback(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "fallback(Drawable)", new Class[]{Drawable.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The fallback is what Glide shows when the model given to load is null, instead of
        // starting a fetch.
        return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#fallback(int)
     */
    public GlideRequest<TranscodeType> fallback(int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect,
                false, "fallback(int)", new Class[]{int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Same as the Drawable form, but the id is resolved only when the fallback is needed.
        return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#error(Drawable)
     */
    public GlideRequest<TranscodeType> error(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "error(Drawable)", new Class[]{Drawable.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Shown when the load fails; error(RequestBuilder) further down starts a whole second
        // request instead of showing a fixed drawable.
        return (GlideRequest<TranscodeType>) super.error(drawable);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#error(int)
     */
    public GlideRequest<TranscodeType> error(int resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect,
                false, "error(int)", new Class[]{int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The id is resolved to a drawable only if the request fails.
        return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#theme(Resources.Theme)
     */
    public GlideRequest<TranscodeType> theme(Resources.Theme theme) {
        // The signature string names the nested class in binary form, Resources$Theme, as
        // encodeFormat does with Bitmap$CompressFormat; a new method with a nested parameter type
        // should use the same form.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false,
                "theme(Resources$Theme)", new Class[]{Resources.Theme.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Glide uses this theme when it loads drawable resources for the request, so themed
        // attributes in those drawables resolve against it.
        return (GlideRequest<TranscodeType>) super.theme(theme);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#skipMemoryCache(boolean)
     */
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(skip ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "skipMemoryCache(boolean)", new Class[]{boolean.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // With true, the result is neither read from nor written to the memory cache; the disk
        // cache is still governed by diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#override(int, int)
     */
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Each dimension is boxed separately, in the same order as the two int.class entries.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this,
                changeQuickRedirect, false, "override(int,int)", new Class[]{int.class, int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Fixes the decode size in pixels instead of waiting for the target to be measured:
        // override(300, 200) asks for a 300x200 result whatever the view's size.
        return (GlideRequest<TranscodeType>) super.override(width, height);
    }

    /**
     * @see RequestOptions#override(int)
     */
    public GlideRequest<TranscodeType> override(int size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false,
                "override(int)", new Class[]{int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // A single size is used for both sides, so override(128) has the same effect as
        // override(128, 128).
        return (GlideRequest<TranscodeType>) super.override(size);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#signature(Key)
     */
    public GlideRequest<TranscodeType> signature(Key key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false,
                "signature(Key)", new Class[]{Key.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The key is mixed into the cache key, so changing it, for example to a new version number
        // of the same file, makes Glide load again instead of reusing the old cached entry.
        return (GlideRequest<TranscodeType>) super.signature(key);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#set(Option, Object)
     */
    public <T> GlideRequest<TranscodeType> set(Option<T> option, T value) {
        // T is erased, so the declared type sent to the proxy is Object.class, whatever the real
        // class of value is.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false,
                "set(Option,Object)", new Class[]{Option.class, Object.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Options are keyed by Option, so setting the same Option twice keeps only the later
        // value.
        return (GlideRequest<TranscodeType>) super.set(option, value);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#decode(Class)
     */
    public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false,
                "decode(Class)", new Class[]{Class.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Names the resource class Glide must decode to, which narrows the decoders it may pick
        // for this request.
        return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#encodeFormat(Bitmap.CompressFormat)
     */
    public GlideRequest<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false,
                "encodeFormat(Bitmap$CompressFormat)", new Class[]{Bitmap.CompressFormat.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The format Glide uses when it encodes bitmaps into its disk cache for this request.
        return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#encodeQuality(int)
     */
    public GlideRequest<TranscodeType> encodeQuality(int quality) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(quality)}, this, changeQuickRedirect,
                false, "encodeQuality(int)", new Class[]{int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Compression quality on the 0 to 100 scale used by Bitmap.compress, applied when bitmaps
        // are written to the disk cache.
        return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * @see RequestOptions#frame(long)
     */
    public GlideRequest<TranscodeType> frame(long frameTimeMicros) {
        // The long is boxed as a Long; the time is in microseconds, so 1000000 selects the video
        // frame at one second.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(frameTimeMicros)}, this,
                changeQuickRedirect, false, "frame(long)", new Class[]{long.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#format(DecodeFormat)
     */
    public GlideRequest<TranscodeType> format(DecodeFormat format) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false,
                "format(DecodeFormat)", new Class[]{DecodeFormat.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // A hint for the bitmap config: PREFER_RGB_565 uses 2 bytes per pixel against 4 for
        // ARGB_8888, so a 100x100 bitmap takes 20000 bytes instead of 40000 where Glide can honour
        // it.
        return (GlideRequest<TranscodeType>) super.format(format);
    }

    /**
     * @see RequestOptions#disallowHardwareConfig()
     */
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "disallowHardwareConfig()", new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Keeps bitmaps out of the hardware config, so their pixels stay readable in software, for
        // example through getPixel or a software Canvas.
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

    /**
     * @see RequestOptions#downsample(DownsampleStrategy)
     */
    public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false,
                "downsample(DownsampleStrategy)", new Class[]{DownsampleStrategy.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The strategy decides how the source image is scaled down to the requested size while it
        // is decoded.
        return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#timeout(int)
     */
    public GlideRequest<TranscodeType> timeout(int timeout) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(timeout)}, this, changeQuickRedirect,
                false, "timeout(int)", new Class[]{int.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Timeout in milliseconds for network fetches made by Glide's default HTTP loading; 5000
        // allows five seconds.
        return (GlideRequest<TranscodeType>) super.timeout(timeout);
    }

    /**
     * @see RequestOptions#optionalCenterCrop()
     */
    public GlideRequest<TranscodeType> optionalCenterCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "optionalCenterCrop()", new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The optional form is silently skipped for a resource type with no matching
        // transformation, whereas centerCrop makes the load fail for such a type.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#centerCrop()
     */
    public GlideRequest<TranscodeType> centerCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "centerCrop()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Scales the image to fill the target completely and crops whatever overflows on the
        // longer side.
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }

    /**
     * @see RequestOptions#optionalFitCenter()
     */
    public GlideRequest<TranscodeType> optionalFitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "optionalFitCenter()", new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Optional counterpart of fitCenter: resource types it cannot transform are passed through
        // unchanged.
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#fitCenter()
     */
    public GlideRequest<TranscodeType> fitCenter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fitCenter()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Scales the image to fit inside the target while keeping its aspect ratio: a 400x200
        // image in a 100x100 target becomes 100x50.
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }

    /**
     * @see RequestOptions#optionalCenterInside()
     */
    public GlideRequest<TranscodeType> optionalCenterInside() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "optionalCenterInside()", new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Optional counterpart of centerInside, skipped for resource types without a matching
        // transformation.
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#centerInside()
     */
    public GlideRequest<TranscodeType> centerInside() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "centerInside()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Like fitCenter but never enlarges: a 50x50 image in a 100x100 target stays 50x50, while
        // a 400x200 one shrinks to 100x50.
        return (GlideRequest<TranscodeType>) super.centerInside();
    }

    /**
     * @see RequestOptions#optionalCircleCrop()
     */
    public GlideRequest<TranscodeType> optionalCircleCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "optionalCircleCrop()", new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Optional counterpart of circleCrop, skipped for resource types without a matching
        // transformation.
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#circleCrop()
     */
    public GlideRequest<TranscodeType> circleCrop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "circleCrop()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Crops the image to the largest centred circle and leaves the corners transparent.
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transform(Transformation)
     */
    public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false,
                "transform(Transformation)", new Class[]{Transformation.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Replaces any transformation set earlier in the chain, including ones from centerCrop or
        // fitCenter; use transforms to apply several.
        return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transforms(Transformation[])
     */
    @SuppressWarnings({
            "unchecked",
            "varargs"
    })
    public GlideRequest<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        // The varargs array goes into the Object array as a single element, so the patch receives
        // the whole array rather than its separate entries.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformations}, this, changeQuickRedirect, false,
                "transforms(Transformation[])", new Class[]{Transformation[].class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Glide applies the given transformations in order as one combined transformation, each
        // working on the output of the one before.
        return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

    /**
     * @see RequestOptions#optionalTransform(Transformation)
     */
    public GlideRequest<TranscodeType> optionalTransform(
            Transformation<Bitmap> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false,
                "optionalTransform(Transformation)", new Class[]{Transformation.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Bitmap-only optional transformation: other resource types are left unchanged instead of
        // failing.
        return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

    /**
     * @see RequestOptions#optionalTransform(Class, Transformation)
     */
    public <T> GlideRequest<TranscodeType> optionalTransform(Class<T> resourceClass,
            Transformation<T> transformation) {
        // Both arguments are passed in declaration order, matching the Class array of Class and
        // Transformation.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this,
                changeQuickRedirect, false, "optionalTransform(Class,Transformation)",
                new Class[]{Class.class, Transformation.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Registers the transformation for one resource class only and skips resources of other
        // classes.
        return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#transform(Class, Transformation)
     */
    public <T> GlideRequest<TranscodeType> transform(Class<T> resourceClass,
            Transformation<T> transformation) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this,
                changeQuickRedirect, false, "transform(Class,Transformation)",
                new Class[]{Class.class, Transformation.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Required form: loading a resource of the given class fails if the transformation cannot
        // be applied to it.
        return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#dontTransform()
     */
    public GlideRequest<TranscodeType> dontTransform() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dontTransform()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Drops every transformation set earlier in the chain, so the result keeps the decoded
        // image as it is.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }

    /**
     * @see com.bumptech.glide.request.RequestOptions#dontAnimate()
     */
    public GlideRequest<TranscodeType> dontAnimate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dontAnimate()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Turns off animations for this request, so animated images show as still images and no
        // transition runs.
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

    /**
     * @see RequestBuilder#apply(RequestOptions)
     */
    @Override
    public GlideRequest<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false,
                "apply(RequestOptions)", new Class[]{RequestOptions.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Options that are set in the argument override the same options on this builder; options
        // it leaves unset keep their current values.
        return (GlideRequest<TranscodeType> )super.apply(options);
    }

    /**
     * @see RequestBuilder#transition(TransitionOptions)
     */
    @Override
    public GlideRequest<TranscodeType> transition(
            TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{transitionOptions}, this, changeQuickRedirect, false,
                "transition(TransitionOptions)", new Class[]{TransitionOptions.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The transition controls how the result replaces the placeholder in the target once it is
        // ready.
        return (GlideRequest<TranscodeType> )super.transition(transitionOptions);
    }

    /**
     * @see RequestBuilder#listener(RequestListener)
     */
    @Override
    public GlideRequest<TranscodeType> listener(
            RequestListener<TranscodeType> requestListener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestListener}, this, changeQuickRedirect, false,
                "listener(RequestListener)", new Class[]{RequestListener.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // In Glide's RequestBuilder, listener() replaces any listener registered before on this
        // builder instead of adding to it.
        return (GlideRequest<TranscodeType> )super.listener(requestListener);
    }

    /**
     * @see RequestBuilder#error(RequestBuilder)
     */
    @Override
    public GlideRequest<TranscodeType> error(RequestBuilder<TranscodeType> errorBuilder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorBuilder}, this, changeQuickRedirect, false,
                "error(RequestBuilder)", new Class[]{RequestBuilder.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The error builder is started only when this request fails, and its result then takes the
        // place of this one.
        return (GlideRequest<TranscodeType> )super.error(errorBuilder);
    }

    /**
     * @see RequestBuilder#thumbnail(RequestBuilder)
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType> thumbnailRequest) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thumbnailRequest}, this, changeQuickRedirect, false,
                "thumbnail(RequestBuilder)", new Class[]{RequestBuilder.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The thumbnail request runs alongside this one, and its result is shown only until the
        // full result arrives.
        return (GlideRequest<TranscodeType> )super.thumbnail(thumbnailRequest);
    }

    /**
     * @see RequestBuilder#thumbnail(RequestBuilder[])
     */
    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(
            RequestBuilder<TranscodeType>... thumbnailRequests) {
        // The method is final because @SafeVarargs is allowed only on methods that cannot be
        // overridden; the array travels as one element of the Object array, as in transforms.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{thumbnailRequests}, this, changeQuickRedirect, false,
                "thumbnail(RequestBuilder[])", new Class[]{RequestBuilder[].class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Glide starts the given thumbnail requests, and the first one to finish is shown until
        // the main result arrives.
        return (GlideRequest<TranscodeType> )super.thumbnail(thumbnailRequests);
    }

    /**
     * @see RequestBuilder#thumbnail(float)
     */
    @Override
    public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this,
                changeQuickRedirect, false, "thumbnail(float)", new Class[]{float.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Loads the same model at a fraction of the target size as a thumbnail: 0.1 on a 500x500
        // target first shows a 50x50 version.
        return (GlideRequest<TranscodeType> )super.thumbnail(sizeMultiplier);
    }

    /**
     * @see RequestBuilder#load(Object)
     */
    @Override
    public GlideRequest<TranscodeType> load(Object model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false,
                "load(Object)", new Class[]{Object.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The model's runtime class decides which registered loader handles it; a null model leads
        // to the fallback drawable when one is set.
        return (GlideRequest<TranscodeType> )super.load(model);
    }

    /**
     * @see RequestBuilder#load(Bitmap)
     */
    @Override
    public GlideRequest<TranscodeType> load(Bitmap bitmap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false,
                "load(Bitmap)", new Class[]{Bitmap.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // An in-memory bitmap has no source worth caching, so Glide turns off disk caching for
        // this model.
        return (GlideRequest<TranscodeType> )super.load(bitmap);
    }

    /**
     * @see RequestBuilder#load(Drawable)
     */
    @Override
    public GlideRequest<TranscodeType> load(Drawable drawable) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false,
                "load(Drawable)", new Class[]{Drawable.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // As with a Bitmap, Glide loads the given drawable directly and does not write it to the
        // disk cache.
        return (GlideRequest<TranscodeType> )super.load(drawable);
    }

    /**
     * @see RequestBuilder#load(String)
     */
    @Override
    public GlideRequest<TranscodeType> load(String string) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false,
                "load(String)", new Class[]{String.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The string is read as a URL, a file path or a content URI, depending on what it holds.
        return (GlideRequest<TranscodeType> )super.load(string);
    }

    /**
     * @see RequestBuilder#load(Uri)
     */
    @Override
    public GlideRequest<TranscodeType> load(Uri uri) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false,
                "load(Uri)", new Class[]{Uri.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The URI scheme, such as content, file or http, decides which loader fetches the data.
        return (GlideRequest<TranscodeType> )super.load(uri);
    }

    /**
     * @see RequestBuilder#load(File)
     */
    @Override
    public GlideRequest<TranscodeType> load(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false,
                "load(File)", new Class[]{File.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Reads the image straight from the given local file.
        return (GlideRequest<TranscodeType> )super.load(file);
    }

    /**
     * @see RequestBuilder#load(Integer)
     */
    @Override
    public GlideRequest<TranscodeType> load(Integer resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false,
                "load(Integer)", new Class[]{Integer.class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The id names an Android resource; Glide adds a signature derived from the app's version,
        // so cached results are not reused after the app is updated.
        return (GlideRequest<TranscodeType> )super.load(resourceId);
    }

    /**
     * @see RequestBuilder#load(URL)
     */
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> load(URL url) {
        // Calls the inherited method directly, without asking the proxy first, so an installed
        // patch cannot redirect this overload.
        return (GlideRequest<TranscodeType> )super.load(url);
    }

    /**
     * @see RequestBuilder#load(byte[])
     */
    @Override
    public GlideRequest<TranscodeType> load(byte[] model) {
        // The byte array travels as one element of the Object array, so the patch receives the
        // same array, not its individual bytes.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false,
                "load(byte[])", new Class[]{byte[].class}, GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // The bytes are decoded as encoded image data.
        return (GlideRequest<TranscodeType> )super.load(model);
    }

    /**
     * @see RequestBuilder#clone()
     */
    @Override
    public GlideRequest<TranscodeType> clone() {
        // Proxied like the setters, so a patch can also take over copying.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clone()",
                new Class[0], GlideRequest.class);
        if (result.isSupported) {
            return (GlideRequest) result.result;
        }
        // Returns an independent copy of this builder, so one configured chain can be reused for
        // several models without one load changing another.
        return (GlideRequest<TranscodeType> )super.clone();
    }
}
