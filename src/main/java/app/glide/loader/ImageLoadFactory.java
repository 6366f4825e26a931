/*
 * Holds the shared loader config that every ImageLoadRequest reads, and creates a fresh request
 * for each load; set loaderConfig before loading.
 */
package app.glide.loader;

import android.content.Context;

import app.glide.loader.request.ImageLoaderConfig;
import app.glide.loader.request.ImageLoadRequest;

/**
 * <br>Function: 图片加载
 */

public class ImageLoadFactory {
    public static ImageLoaderConfig loaderConfig;

    public static ImageLoadRequest createRequest(Context context) {
        return new ImageLoadRequest(context);
    }
}
