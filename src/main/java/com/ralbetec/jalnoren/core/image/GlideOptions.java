/*
 * Wraps Glide's RequestOptions so that every builder step returns GlideOptions, which lets calls
 * chain without casts. It also adds static factories that start a chain from one setting. Each
 * factory builds a new GlideOptions and hands it to the matching instance method, and that method
 * calls the RequestOptions implementation and casts the result back. Every method, static or
 * instance, first offers its call to PatchProxy with the shared static changeQuickRedirect. When
 * the proxy reports the call as supported, its result is returned and the rest of the method is
 * skipped. Six no-argument factories build their options once, mark them autoClone, and give the
 * same stored instance to every later caller.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Subclass that only narrows return types and adds static helpers; it declares no instance fields,
 * so clone and apply copy exactly what RequestOptions holds.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Passed to every PatchProxy.proxy call in this class. It is public and static, so one value
     * is shared by all instances and all static factories.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored instances for the no-argument factories. Each starts null, is filled by the first
     * call to its factory that the proxy does not handle, and is then returned unchanged to every
     * caller.
     */
    private static GlideOptions centerCropTransform2;
    private static GlideOptions centerInsideTransform1;
    private static GlideOptions circleCropTransform3;
    private static GlideOptions fitCenterTransform0;
    private static GlideOptions noAnimation5;
    private static GlideOptions noTransformation4;

    /**
     * Starts a chain with a size multiplier. Glide accepts values from 0 to 1 and throws
     * IllegalArgumentException outside that range, so sizeMultiplierOf(0.5f) loads at half the
     * target size and 1.5f fails.
     */
    public static GlideOptions sizeMultiplierOf(float sizeMultiplier) {
        // The float is boxed as a Float while Float.TYPE is declared, so the proxy sees the
        // primitive signature named in the string "sizeMultiplierOf(float)".
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, null, changeQuickRedirect, true, "sizeMultiplierOf(float)", new Class[]{Float.TYPE}, GlideOptions.class);
        // A supported proxy result replaces the whole body. The cast throws ClassCastException if
        // that result is not a GlideOptions.
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Goes through the instance override, so the same setting is offered to the proxy a second
        // time, at the instance level.
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    /**
     * Starts a chain with a disk cache strategy; Glide rejects a null strategy with
     * NullPointerException.
     */
    public static GlideOptions diskCacheStrategyOf(DiskCacheStrategy diskCacheStrategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{diskCacheStrategy}, null, changeQuickRedirect, true, "diskCacheStrategyOf(DiskCacheStrategy)", new Class[]{DiskCacheStrategy.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // The new instance is neither locked nor autoClone, so the setter changes it in place and
        // returns it.
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    /**
     * Starts a chain with a load priority; Glide rejects null here as well.
     */
    public static GlideOptions priorityOf(Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, null, changeQuickRedirect, true, "priorityOf(Priority)", new Class[]{Priority.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().priority(priority);
    }

    /**
     * Starts a chain with a placeholder drawable. In Glide, setting the Drawable form clears any
     * placeholder resource id and the int form clears the Drawable, so only the last one set is
     * shown.
     */
    public static GlideOptions placeholderOf(Drawable placeholder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{placeholder}, null, changeQuickRedirect, true, "placeholderOf(Drawable)", new Class[]{Drawable.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().placeholder(placeholder);
    }

    /**
     * Resource id form. The int is boxed as an Integer with Integer.TYPE declared, which matches
     * "placeholderOf(int)".
     */
    public static GlideOptions placeholderOf(int placeholderId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(placeholderId)}, null, changeQuickRedirect, true, "placeholderOf(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().placeholder(placeholderId);
    }

    /**
     * Starts a chain with the drawable shown when the load fails. As with placeholders, the
     * Drawable and id forms replace each other.
     */
    public static GlideOptions errorOf(Drawable errorDrawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{errorDrawable}, null, changeQuickRedirect, true, "errorOf(Drawable)", new Class[]{Drawable.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().error(errorDrawable);
    }

    /**
     * Id form of the error setting; the last of the two forms to be set wins.
     */
    public static GlideOptions errorOf(int errorId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(errorId)}, null, changeQuickRedirect, true, "errorOf(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().error(errorId);
    }

    /**
     * Booleans reach the proxy as a Byte, 1 for true and 0 for false, while the declared type
     * stays Boolean.TYPE. For example, skipMemoryCacheOf(true) sends Byte 1.
     */
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(skipMemoryCache ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "skipMemoryCacheOf(boolean)", new Class[]{Boolean.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // With true, the result is neither read from nor stored in Glide's memory cache; the disk
        // cache is not affected.
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    /**
     * Fixes the decode size in pixels instead of taking it from the target. For example,
     * overrideOf(300, 200) asks for 300 wide and 200 high.
     */
    public static GlideOptions overrideOf(int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, "overrideOf(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().override(width, height);
    }

    /**
     * Square shorthand: Glide uses size for both sides, so overrideOf(128) equals overrideOf(128,
     * 128).
     */
    public static GlideOptions overrideOf(int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, null, changeQuickRedirect, true, "overrideOf(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().override(size);
    }

    /**
     * Starts a chain with a key that Glide mixes into the cache key. Changing the key makes
     * earlier cached entries miss for this request.
     */
    public static GlideOptions signatureOf(Key signature) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signature}, null, changeQuickRedirect, true, "signatureOf(Key)", new Class[]{Key.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().signature(signature);
    }

    /**
     * Returns one shared instance set to fitCenter. Because autoClone locks it, a caller that
     * chains another setting onto it gets a modified copy, and the shared object stays unchanged.
     */
    public static GlideOptions fitCenterTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "fitCenterTransform()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // A call the proxy handles returns before this point and never fills the cache.
        if (fitCenterTransform0 == null) {
            // The setting must come before autoClone. If autoClone ran first, fitCenter would
            // return a plain unlocked clone, and that clone would be the stored object that later
            // callers could alter.
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterTransform0;
    }

    /**
     * Shared instance with centerInside, which scales the image down to fit inside the target but
     * never scales it up.
     */
    public static GlideOptions centerInsideTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "centerInsideTransform()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Filled lazily in the same way as the fitCenter instance, with the setting applied before
        // autoClone.
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    /**
     * Shared instance with centerCrop, which scales the image to fill the target and crops
     * whatever overflows.
     */
    public static GlideOptions centerCropTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "centerCropTransform()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Same lazy fill and ordering as the other shared instances.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    /**
     * Shared instance with circleCrop, which crops the image to a centered circle and leaves the
     * area outside it transparent.
     */
    public static GlideOptions circleCropTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "circleCropTransform()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Same lazy fill and ordering as the other shared instances.
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    /**
     * Not stored, because the transformation differs from call to call; each call builds a new
     * instance. The transformation is required, so a resource type Glide cannot apply it to makes
     * the load fail instead of skipping the step.
     */
    public static GlideOptions bitmapTransform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, null, changeQuickRedirect, true, "bitmapTransform(Transformation)", new Class[]{Transformation.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().transform(transformation);
    }

    /**
     * Shared instance whose dontTransform clears every transformation and marks none as required.
     */
    public static GlideOptions noTransformation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "noTransformation()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Lazy fill as above; dontTransform runs before autoClone for the same reason.
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    /**
     * Generic entry for any Glide Option. T ties the value to the option at compile time, but
     * after erasure the proxy only sees Object.class. Glide rejects a null option or a null value.
     */
    public static <T> GlideOptions option(Option<T> option, T value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, value}, null, changeQuickRedirect, true, "option(Option,Object)", new Class[]{Option.class, Object.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().set(option, value);
    }

    /**
     * Sets the resource class the load must decode to; Glide rejects null.
     */
    public static GlideOptions decodeTypeOf(Class<?> clazz) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{clazz}, null, changeQuickRedirect, true, "decodeTypeOf(Class)", new Class[]{Class.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().decode(clazz);
    }

    /**
     * Sets the decode bitmap format. For a 1000 by 1000 image, ARGB_8888 uses 4 bytes per pixel,
     * or 4,000,000 bytes, and PREFER_RGB_565 uses 2 bytes, or 2,000,000 bytes.
     */
    public static GlideOptions formatOf(DecodeFormat format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, "formatOf(DecodeFormat)", new Class[]{DecodeFormat.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().format(format);
    }

    /**
     * Picks a video frame by time in microseconds, so frameOf(2_000_000L) asks for the frame near
     * 2 seconds. The long is boxed as a Long with Long.TYPE declared.
     */
    public static GlideOptions frameOf(long frameTimeMicros) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(frameTimeMicros)}, null, changeQuickRedirect, true, "frameOf(long)", new Class[]{Long.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().frame(frameTimeMicros);
    }

    /**
     * Sets how the source is scaled down toward the requested size while it is decoded.
     */
    public static GlideOptions downsampleOf(DownsampleStrategy strategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strategy}, null, changeQuickRedirect, true, "downsampleOf(DownsampleStrategy)", new Class[]{DownsampleStrategy.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().downsample(strategy);
    }

    /**
     * Timeout in milliseconds for Glide's HTTP loads; for example, timeoutOf(15000) allows 15
     * seconds.
     */
    public static GlideOptions timeoutOf(int timeout) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(timeout)}, null, changeQuickRedirect, true, "timeoutOf(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().timeout(timeout);
    }

    /**
     * Compression quality from 0 to 100 that Glide uses when it encodes bitmaps to the disk cache.
     */
    public static GlideOptions encodeQualityOf(int quality) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(quality)}, null, changeQuickRedirect, true, "encodeQualityOf(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().encodeQuality(quality);
    }

    /**
     * The signature string names the nested class by its binary name with a dollar sign, and the
     * proxy matches it together with the declared parameter class.
     */
    public static GlideOptions encodeFormatOf(Bitmap.CompressFormat format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, null, changeQuickRedirect, true, "encodeFormatOf(Bitmap$CompressFormat)", new Class[]{Bitmap.CompressFormat.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return new GlideOptions().encodeFormat(format);
    }

    /**
     * Shared instance with dontAnimate, which asks Glide not to animate decoded GIF resources.
     */
    public static GlideOptions noAnimation() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "noAnimation()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // Same lazy fill and ordering as the other shared instances.
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    /**
     * Each instance override has the same shape. It offers the call to PatchProxy with this as the
     * target and the static flag false, and otherwise calls RequestOptions and casts back so that
     * chains keep the GlideOptions type. The cast holds because RequestOptions returns either this
     * or a clone of it, and both have GlideOptions as their runtime class.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions sizeMultiplier(float sizeMultiplier) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(sizeMultiplier)}, this, changeQuickRedirect, false, "sizeMultiplier(float)", new Class[]{Float.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        // On a locked instance that is not autoClone, Glide throws IllegalStateException here. On
        // an autoClone instance it returns a modified clone, and this object stays as it was.
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    /**
     * True lets source loads for this request run on an unbounded executor instead of Glide's
     * default limited one.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "useUnlimitedSourceGeneratorsPool(boolean)", new Class[]{Boolean.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    /**
     * True runs this request's decoding on Glide's animation executor.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions useAnimationPool(boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "useAnimationPool(boolean)", new Class[]{Boolean.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.useAnimationPool(flag);
    }

    /**
     * True makes the load fail instead of fetching from the source when the result is in neither
     * cache.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "onlyRetrieveFromCache(boolean)", new Class[]{Boolean.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    /**
     * Instance setter behind diskCacheStrategyOf; null is rejected.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, "diskCacheStrategy(DiskCacheStrategy)", new Class[]{DiskCacheStrategy.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    /**
     * Instance setter behind priorityOf; null is rejected.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions priority(Priority priority) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priority}, this, changeQuickRedirect, false, "priority(Priority)", new Class[]{Priority.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.priority(priority);
    }

    /**
     * Clears any placeholder id, so this drawable is the one shown while the load runs.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions placeholder(Drawable placeholder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, "placeholder(Drawable)", new Class[]{Drawable.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.placeholder(placeholder);
    }

    /**
     * Clears any placeholder drawable, so this id is the one used.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions placeholder(int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, "placeholder(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.placeholder(resourceId);
    }

    /**
     * Drawable shown when the requested model is null. If no fallback is set, Glide uses the error
     * drawable in that case.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions fallback(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "fallback(Drawable)", new Class[]{Drawable.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.fallback(drawable);
    }

    /**
     * Id form of the fallback; it replaces the Drawable form and the Drawable form replaces it.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions fallback(int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, "fallback(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.fallback(resourceId);
    }

    /**
     * Drawable shown when the load fails; it clears any error id.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions error(Drawable drawable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "error(Drawable)", new Class[]{Drawable.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.error(drawable);
    }

    /**
     * Id form of the error setting; it clears any error drawable.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions error(int resourceId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(resourceId)}, this, changeQuickRedirect, false, "error(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.error(resourceId);
    }

    /**
     * Theme used when Glide loads drawables from resource ids for this request.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions theme(Resources.Theme theme) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{theme}, this, changeQuickRedirect, false, "theme(Resources$Theme)", new Class[]{Resources.Theme.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.theme(theme);
    }

    /**
     * Instance setter behind skipMemoryCacheOf; true keeps the result out of the memory cache.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(skipMemoryCache ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "skipMemoryCache(boolean)", new Class[]{Boolean.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Instance setter behind overrideOf(int, int).
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions override(int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, "override(int,int)", new Class[]{Integer.TYPE, Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.override(width, height);
    }

    /**
     * Glide expands this to override(size, size).
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions override(int size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, "override(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.override(size);
    }

    /**
     * Replaces the signature key that goes into the cache key for this request.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions signature(Key signature) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{signature}, this, changeQuickRedirect, false, "signature(Key)", new Class[]{Key.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.signature(signature);
    }

    /**
     * Glide copies the options and transformations into the clone and clears its locked and
     * autoClone flags. Cloning a shared instance therefore gives a copy that can be changed
     * freely.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions clone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "clone()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.clone();
    }

    /**
     * Stores a typed option value; this is the setter behind option(...), and both arguments must
     * be non-null.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final <T> GlideOptions set(Option<T> option, T value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{option, value}, this, changeQuickRedirect, false, "set(Option,Object)", new Class[]{Option.class, Object.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.set(option, value);
    }

    /**
     * Sets the resource class to decode to; this is the setter behind decodeTypeOf.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions decode(Class<?> resourceClass) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "decode(Class)", new Class[]{Class.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.decode(resourceClass);
    }

    /**
     * Bitmap format used when Glide encodes results to the disk cache.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions encodeFormat(Bitmap.CompressFormat format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, "encodeFormat(Bitmap$CompressFormat)", new Class[]{Bitmap.CompressFormat.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.encodeFormat(format);
    }

    /**
     * Quality from 0 to 100 paired with the encode format above.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions encodeQuality(int quality) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(quality)}, this, changeQuickRedirect, false, "encodeQuality(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.encodeQuality(quality);
    }

    /**
     * Frame time in microseconds used when the source is a video.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions frame(long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(value)}, this, changeQuickRedirect, false, "frame(long)", new Class[]{Long.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.frame(value);
    }

    /**
     * Decode format; this is the setter behind formatOf.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions format(DecodeFormat format) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{format}, this, changeQuickRedirect, false, "format(DecodeFormat)", new Class[]{DecodeFormat.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.format(format);
    }

    /**
     * Stops Glide from decoding to hardware bitmaps, whose pixels cannot be read directly by
     * software code.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions disallowHardwareConfig() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "disallowHardwareConfig()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.disallowHardwareConfig();
    }

    /**
     * Downsampling strategy; this is the setter behind downsampleOf.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions downsample(DownsampleStrategy strategy) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strategy}, this, changeQuickRedirect, false, "downsample(DownsampleStrategy)", new Class[]{DownsampleStrategy.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.downsample(strategy);
    }

    /**
     * HTTP timeout in milliseconds; this is the setter behind timeoutOf.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions timeout(int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, "timeout(int)", new Class[]{Integer.TYPE}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.timeout(value);
    }

    /**
     * Optional transformations are skipped for resource types they cannot handle, while the
     * required forms below make such loads fail.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions optionalCenterCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "optionalCenterCrop()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.optionalCenterCrop();
    }

    /**
     * Required form of center crop, used by centerCropTransform.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions centerCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "centerCrop()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.centerCrop();
    }

    /**
     * Optional form of fitCenter; unsupported resource types are left as they are.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions optionalFitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "optionalFitCenter()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.optionalFitCenter();
    }

    /**
     * Required form of fitCenter, used by fitCenterTransform.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions fitCenter() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fitCenter()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.fitCenter();
    }

    /**
     * Optional form of centerInside.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions optionalCenterInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "optionalCenterInside()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.optionalCenterInside();
    }

    /**
     * Required form of centerInside, used by centerInsideTransform.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions centerInside() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "centerInside()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.centerInside();
    }

    /**
     * Optional form of circleCrop.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions optionalCircleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "optionalCircleCrop()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.optionalCircleCrop();
    }

    /**
     * Required form of circleCrop, used by circleCropTransform.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions circleCrop() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "circleCrop()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.circleCrop();
    }

    /**
     * Adds a required bitmap transformation, which Glide also registers for the drawable types it
     * derives from bitmaps.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions transform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "transform(Transformation)", new Class[]{Transformation.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.transform(transformation);
    }

    /**
     * Applies several bitmap transformations in array order. The whole array is passed to the
     * proxy as a single argument.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    @SafeVarargs
    public final GlideOptions transforms(Transformation<Bitmap>... transformations) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformations}, this, changeQuickRedirect, false, "transforms(Transformation[])", new Class[]{Transformation[].class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.transforms(transformations);
    }

    /**
     * Optional form of transform; resource types it cannot handle are left unchanged.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions optionalTransform(Transformation<Bitmap> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{transformation}, this, changeQuickRedirect, false, "optionalTransform(Transformation)", new Class[]{Transformation.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.optionalTransform(transformation);
    }

    /**
     * Optional transformation for one resource class only.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final <T> GlideOptions optionalTransform(Class<T> resourceClass, Transformation<T> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this, changeQuickRedirect, false, "optionalTransform(Class,Transformation)", new Class[]{Class.class, Transformation.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Required transformation for one resource class only; a load of that class fails if the
     * transformation cannot be applied.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final <T> GlideOptions transform(Class<T> resourceClass, Transformation<T> transformation) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resourceClass, transformation}, this, changeQuickRedirect, false, "transform(Class,Transformation)", new Class[]{Class.class, Transformation.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Removes every transformation set so far and marks none as required; settings made after this
     * call still apply.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions dontTransform() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dontTransform()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.dontTransform();
    }

    /**
     * Setter behind noAnimation; it asks Glide not to animate decoded GIFs.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions dontAnimate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dontAnimate()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.dontAnimate();
    }

    /**
     * Merges another options object into this one. Values that object has set overwrite the ones
     * here, and values it leaves unset are kept. The signature string and declared class name
     * RequestOptions, not the parameter's declared type.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions apply(com.bumptech.glide.request.BaseRequestOptions<?> options) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{options}, this, changeQuickRedirect, false, "apply(RequestOptions)", new Class[]{RequestOptions.class}, GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.apply(options);
    }

    /**
     * After lock, any setter on a non-autoClone instance throws IllegalStateException; lock
     * returns this object.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions lock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "lock()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.lock();
    }

    /**
     * Enables auto-cloning and then locks. Glide throws IllegalStateException if this object is
     * already locked without autoClone, so clone first in that case.
     */
    @Override // com.bumptech.glide.request.RequestOptions
    public final GlideOptions autoClone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "autoClone()", new Class[0], GlideOptions.class);
        if (proxy.isSupported) {
            return (GlideOptions) proxy.result;
        }
        return (GlideOptions) super.autoClone();
    }
}
