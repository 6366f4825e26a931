/*
 * Blur transformation that shrinks the source by the sampling factor onto a pooled ARGB_8888
 * bitmap and blurs that copy. It tries RenderScript first and falls back to a software blur when
 * RenderScript throws. Radius and sampling make up the cache key, equality and hash, so Glide
 * reuses cached results only for matching settings.
 */
package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import app.common.util2.CommonUtils;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class BlurTransformation extends AbstractBitmapTransformation {
    public int radius;
    public int sampling;
    /**
     * Fixed prefix of the disk cache key, encoded once with Glide's key charset.
     */
    public static final byte[] ID_BYTES = "jp.wasabeef.glide.transformations.BlurTransformation.1".getBytes(Key.CHARSET);

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(ID_BYTES);
        // Settings are appended as text, e.g. radius 25 and sampling 4 add "25,4" after the
        // prefix.
        digest.update((this.radius + "," + this.sampling).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sampling must be at least 1; for example, 1001 / 4 truncates to 250.
        int scaledWidth = width / this.sampling;
        int scaledHeight = height / this.sampling;
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling by 1/sampling fits the whole source into the smaller bitmap when it is drawn at
        // 0,0.
        canvas.scale(1.0F / (float)this.sampling, 1.0F / (float)this.sampling);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0.0F, 0.0F, paint);

        try {
            CommonUtils.blurBitmapRenderScript(context, bitmap, this.radius);
        } catch (RSRuntimeException e) {
            // The fallback may return a different bitmap, so its result replaces the reference
            // that is returned.
            bitmap = CommonUtils.fastBlurBitmap(bitmap, this.radius, true);
        }

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        // Matches only another BlurTransformation with the same radius and sampling, in line with
        // the cache key.
        return o instanceof BlurTransformation
                && ((BlurTransformation) o).radius == this.radius
                && ((BlurTransformation) o).sampling == this.sampling;
    }

    @Override
    public int hashCode() {
        // Equal settings give equal hashes; for example, radius 25 and sampling 4 give 737513610 +
        // 25000 + 40 = 737538650.
        return 737513610 + this.radius * 1000 + this.sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + this.radius + ", sampling=" + this.sampling + ")";
    }
}
