package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bririlix.app.audio_book_librivox.utils.GlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import app.binding.adapters.AppRequestManager;

import java.util.Collections;
import java.util.Set;

/**
 * The registration Glide looks up by this name, as its annotation processor would write it for the
 * app's GlideModule (the build runs no annotation processors): Glide then applies the module and
 * creates the app's AppRequestManager for each Glide.with.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new GlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return AppRequestManager::new;
    }
}
