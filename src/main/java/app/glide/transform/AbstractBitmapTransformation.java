/*
 * Base for Glide bitmap transformations. transform checks the requested size and resolves the
 * original-size marker into the source dimensions. It then calls the subclass's transformBitmap
 * with the shared bitmap pool and the application context. If the subclass returns the input
 * bitmap, the original resource is reused; otherwise the new bitmap is wrapped so Glide can return
 * it to the pool.
 */
package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

/**
 * Base for bitmap transformations. Subclasses only supply transformBitmap; transform works out the target
 * size and the pool before calling it.
 */
public abstract class AbstractBitmapTransformation implements Transformation<Bitmap> {
    public abstract Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int outWidth, int outHeight) {
        // Each dimension must be positive or Target.SIZE_ORIGINAL; zero or other negatives throw.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
            Bitmap toTransform = resource.get();
            // -2147483648 is Target.SIZE_ORIGINAL, so for example a 640x480 source requested at
            // original size is handed on as 640x480.
            int targetWidth = outWidth == -2147483648 ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == -2147483648 ? toTransform.getHeight() : outHeight;
            Bitmap transformed = this.transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);
            // Handing back the same resource avoids wrapping, and later releasing, the bitmap
            // Glide already owns.
            return toTransform.equals(transformed) ? resource : BitmapResource.obtain(transformed, bitmapPool);
        }
    }
}
