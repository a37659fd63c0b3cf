// Stands in for the class that Glide's annotation processor generates from the image module's
// @GlideModule (that module is not in the tree, only its generated GlideApp / GlideRequests /
// GlideRequest / GlideOptions are): Glide finds it by name and takes its request manager factory,
// so GlideApp.with(...) hands out com.ralbetec.jalnoren.core.image.GlideRequests.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.ralbetec.jalnoren.core.image.GlideRequests;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * The context is ignored, and applyOptions and registerComponents are not overridden, so no
     * app module options or components are added, unlike a generated class.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
