/*
 * Static entry points that forward to Glide's own statics: cache directory lookup, singleton
 * access, initialization and teardown, and with(...) overloads that return the app's
 * GlideRequests. Before forwarding, most methods ask Robust's PatchProxy whether the shared
 * changeQuickRedirect field takes over the call; if it does, that result is returned and Glide is
 * not called. The with(...) results are cast to GlideRequests, so Glide must be set up to build
 * that RequestManager subtype.
 */
package com.ralbetec.jalnoren.core.image;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * @Describe 对 Glide 入口的封装，with 系列返回 GlideRequests
 */
public final class GlideApp {
    private GlideApp() {}

    public static File getPhotoCacheDir(Context context) {
        // The proxy gets the call's values, null as receiver because the method is static, the
        // redirect, true for a static call, the signature string that the redirect matches on, the
        // parameter types and the return type.
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{context }, null, changeQuickRedirect, true, "getPhotoCacheDir(Context)", new Class[]{Context.class}, File.class);
        if (_patchProxyResult.isSupported) {
            return (File) _patchProxyResult.result;
        }
        return Glide.getPhotoCacheDir(context);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{context, cacheName }, null, changeQuickRedirect, true, "getPhotoCacheDir(Context,String)", new Class[]{Context.class, String.class}, File.class);
        if (_patchProxyResult.isSupported) {
            return (File) _patchProxyResult.result;
        }
        // Same lookup as the overload above, but for a cache subdirectory named by cacheName.
        return Glide.getPhotoCacheDir(context, cacheName);
    }

    public static Glide get(Context context) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{context }, null, changeQuickRedirect, true, "get(Context)", new Class[]{Context.class}, Glide.class);
        if (_patchProxyResult.isSupported) {
            return (Glide) _patchProxyResult.result;
        }
        return Glide.get(context);
    }

    /**
     * Has no redirect check, so it always goes straight to Glide.init.
     */
    @Deprecated
    public static void init(Glide glide) {
        Glide.init(glide);
    }

    public static void init(Context context, GlideBuilder builder) {
        // For a void method a supported result means the redirect has fully handled the call, so
        // it returns without initializing Glide.
        if (PatchProxy.proxy(new Object[]{context, builder }, null, changeQuickRedirect, true, "init(Context,GlideBuilder)", new Class[]{Context.class, GlideBuilder.class}, void.class).isSupported) {
            return;
        }
        Glide.init(context, builder);
    }

    public static void tearDown() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, "tearDown()", new Class[]{}, void.class).isSupported) {
            return;
        }
        Glide.tearDown();
    }


    public static GlideRequests with(Context context) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{context }, null, changeQuickRedirect, true, "with(Context)", new Class[]{Context.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        // The cast throws ClassCastException if the RequestManager that Glide hands back is not a
        // GlideRequests.
        return (GlideRequests) Glide.with(context);
    }


    public static GlideRequests with(Activity activity) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{activity }, null, changeQuickRedirect, true, "with(Activity)", new Class[]{Activity.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        return (GlideRequests) Glide.with(activity);
    }

    public static GlideRequests with(FragmentActivity activity) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{activity }, null, changeQuickRedirect, true, "with(FragmentActivity)", new Class[]{FragmentActivity.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        return (GlideRequests) Glide.with(activity);
    }


    public static GlideRequests with(Fragment fragment) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{fragment }, null, changeQuickRedirect, true, "with(Fragment)", new Class[]{Fragment.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        return (GlideRequests) Glide.with(fragment);
    }

    /**
     * Unlike the other with overloads, this deprecated one has no redirect check.
     */
    @Deprecated
    public static GlideRequests with(android.app.Fragment fragment) {
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests with(View view) {
        PatchProxyResult _patchProxyResult = PatchProxy.proxy(new Object[]{view }, null, changeQuickRedirect, true, "with(View)", new Class[]{View.class}, GlideRequests.class);
        if (_patchProxyResult.isSupported) {
            return (GlideRequests) _patchProxyResult.result;
        }
        return (GlideRequests) Glide.with(view);
    }
    /**
     * Static and shared by every proxied method above; while no redirect handles a call, each
     * method falls through to the Glide call after its check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
