/*
 * Configures Glide for the app. Images are cached on disk in an "image_cache" folder under the
 * app's internal cache directory, capped at 104857600 bytes (100 × 1024 × 1024), and Glide does
 * not scan the manifest for declared modules.
 */
package com.renvozo.rensarix.core.widget.glide.image.loader.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 自定义缓存模块
 */
public class CustomCachingGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "image_cache", 104857600));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

}
