/*
 * RequestManager subclass whose request builders are typed as GlideRequest, so chained calls keep
 * the app's own request type. as() creates the GlideRequest directly, and the asX, load and
 * download methods delegate to RequestManager, relying on it to build through that override before
 * casting the result. Each override except the deprecated load(URL) first lets Robust's PatchProxy
 * offer the call to the static changeQuickRedirect field and returns that result when it is
 * supported. setRequestOptions keeps the stored options as GlideOptions.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {
    /**
     * Adds no state of its own; the glide and context fields used below are RequestManager's
     * fields set by this call.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // this as receiver and false mark an instance call, unlike the static calls in GlideApp;
        // the signature string is what the redirect matches to pick this overload.
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{resourceClass}, this, changeQuickRedirect, false, "as(Class)", new Class[]{Class.class}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            // The redirect result is an untyped Object, so it is cast raw and the caller gets an
            // unchecked GlideRequest.
            return (GlideRequest) _patchProxyResult.result;
        }
        // RequestManager's asX and load methods build their requests through this override, which
        // is why their results can be cast to GlideRequest in the methods below.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, "applyDefaultRequestOptions(RequestOptions)", new Class[]{RequestOptions.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        // Merges into the manager's current defaults; the superclass returns this manager, so the
        // cast to GlideRequests holds.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, "setDefaultRequestOptions(RequestOptions)", new Class[]{RequestOptions.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        // Replaces rather than merges the defaults, and the superclass stores them through
        // setRequestOptions below, so plain RequestOptions end up wrapped as GlideOptions.
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "asBitmap()", new Class[]{}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        // RequestManager.asBitmap is as(Bitmap.class) with bitmap decoding options applied, so the
        // result is a GlideRequest<Bitmap>.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "asGif()", new Class[]{}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        return (GlideRequest<GifDrawable>) super.asGif();
    }


    @Override
    public GlideRequest<Drawable> asDrawable() {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "asDrawable()", new Class[]{}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        return (GlideRequest<Drawable>) super.asDrawable();
    }


    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
       PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, "load(Bitmap)", new Class[]{Bitmap.class}, GlideRequest.class);
       if (_patchProxyResult.isSupported) {
           return (GlideRequest) _patchProxyResult.result;
       }
        // Each load overload starts from asDrawable() and sets the given model, giving a Drawable
        // request.
        return (GlideRequest<Drawable>) super.load(bitmap);
    }


    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
      PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, "load(Drawable)", new Class[]{Drawable.class}, GlideRequest.class);
      if (_patchProxyResult.isSupported) {
          return (GlideRequest) _patchProxyResult.result;
      }
        return (GlideRequest<Drawable>) super.load(drawable);
    }


    @Override
    public GlideRequest<Drawable> load(String string) {
      PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, "load(String)", new Class[]{String.class}, GlideRequest.class);
      if (_patchProxyResult.isSupported) {
          return (GlideRequest) _patchProxyResult.result;
      }
        return (GlideRequest<Drawable>) super.load(string);
    }


    @Override
    public GlideRequest<Drawable> load(Uri uri) {
       PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, "load(Uri)", new Class[]{Uri.class}, GlideRequest.class);
       if (_patchProxyResult.isSupported) {
           return (GlideRequest) _patchProxyResult.result;
       }
        return (GlideRequest<Drawable>) super.load(uri);
    }


    @Override
    public GlideRequest<Drawable> load(File file) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, "load(File)", new Class[]{File.class}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        return (GlideRequest<Drawable>) super.load(file);
    }


    @Override
    public GlideRequest<Drawable> load(Integer integer) {

        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "load(Integer)", new Class[]{Integer.class}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        // Glide treats an Integer model as an Android resource id.
        return (GlideRequest<Drawable>) super.load(integer);
    }


    /**
     * This deprecated overload has no redirect check and always goes straight to RequestManager.
     */
    @Deprecated
    @Override
    public GlideRequest<Drawable> load(URL url) {

        return (GlideRequest<Drawable>) super.load(url);
    }


    @Override
    public GlideRequest<Drawable> load(byte[] bytes) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, "load(byte[])", new Class[]{byte[].class}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        return (GlideRequest<Drawable>) super.load(bytes);
    }


    @Override
    public GlideRequest<Drawable> load(Object object) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, "load(Object)", new Class[]{Object.class}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        // Object is the catch-all model; Glide picks the loader from its registry by the model's
        // runtime type.
        return (GlideRequest<Drawable>) super.load(object);
    }


    @Override
    public GlideRequest<File> downloadOnly() {
      PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "downloadOnly()", new Class[]{}, GlideRequest.class);
      if (_patchProxyResult.isSupported) {
          return (GlideRequest) _patchProxyResult.result;
      }
        // Builds a File request with download-only options: the source data is fetched into the
        // disk cache, the memory cache is skipped and priority is low.
        return (GlideRequest<File>) super.downloadOnly();
    }
    @Override
    public GlideRequest<File> download(Object object) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, "download(Object)", new Class[]{Object.class}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        // Equivalent to downloadOnly() followed by load(object).
        return (GlideRequest<File>) super.download(object);
    }

    @Override
    public GlideRequest<File> asFile() {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "asFile()", new Class[]{}, GlideRequest.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequest) _patchProxyResult.result;
        }
        // Unlike downloadOnly, asFile only skips the memory cache and leaves the other options as
        // they are.
        return (GlideRequest<File>) super.asFile();
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // If the redirect takes the call nothing is stored, so a setDefaultRequestOptions call
        // that reaches here also leaves the defaults unchanged.
        if (PatchProxy.proxy(new Object[]{requestOptions}, this, changeQuickRedirect, false, "setRequestOptions(RequestOptions)", new Class[]{RequestOptions.class}, void.class).isSupported) {
            return;
        }
        // 非 GlideOptions 时先包装成 GlideOptions 再设置
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies the given options onto a fresh GlideOptions and returns it; the
            // argument object itself is not stored.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
    /**
     * Static, so one redirect serves every GlideRequests instance; each proxy call passes this so
     * the redirect can tell the instances apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
