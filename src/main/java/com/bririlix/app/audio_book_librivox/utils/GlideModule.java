/*
 * Configures Glide to keep its disk cache in the app's internal cache directory, limited to 30 ×
 * 1024 × 1024 = 31,457,280 bytes.
 */
package com.bririlix.app.audio_book_librivox.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public final class GlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Create 30MB disk cache.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 30 * 1024 * 1024));
    }
}
