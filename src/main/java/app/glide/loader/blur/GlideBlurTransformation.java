/*
 * Blurs a decoded bitmap for Glide. It shrinks the source by the sampling factor onto a pooled
 * ARGB_8888 bitmap, then blurs that smaller copy with RenderScript, and uses a software blur if
 * RenderScript throws. Radius and sampling feed the disk cache key, equals and hashCode, so
 * transforms with the same settings are treated as the same.
 */
package app.glide.loader.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import app.common.util2.CommonUtils;
import app.glide.transform.AbstractBitmapTransformation;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Downsamples a bitmap by the sampling factor and blurs it with the given radius.
 */
public class GlideBlurTransformation extends AbstractBitmapTransformation implements Transformation<Bitmap> {

    /**
     * Blur strength passed to both blur routines; 25 unless set through the two-argument
     * constructor.
     */
    public int radius = 25;
    /**
     * Divisor for the source size; it must be at least 1, because zero makes the integer divisions
     * below throw ArithmeticException.
     */
    public int sampling = 1;

    public GlideBlurTransformation() {
    }

    public GlideBlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Radius and sampling are appended as decimal text with a separator, e.g. radius 25 and
        // sampling 1 append "25_1", so the digest changes with the settings.
        messageDigest.update(("com.douyu.common.imageload.transform.GlideBlurTransformation.1" + radius + "_" + sampling).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transformBitmap(Context context, BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        // Integer division truncates, e.g. a 1080x721 source with sampling 4 gives a 270x180
        // target.
        int scaledWidth = toTransform.getWidth() / sampling;
        int scaledHeight = toTransform.getHeight() / sampling;

        // Create a mutable bitmap
        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);

        // Scaling the canvas by 1/sampling lets the full-size source be drawn at 0,0 and land
        // exactly inside the smaller bitmap.
        canvas.scale(1 / (float) (sampling), 1 / (float) (sampling));

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        // The blur runs on the small bitmap, so a larger sampling value makes it cheaper and
        // effectively wider.
        try {
            CommonUtils.blurBitmapRenderScript(context, bitmap, radius);
        } catch (RSRuntimeException e) {
            // The software blur's result replaces the reference, because it may be a different
            // bitmap from the one drawn above.
            bitmap = CommonUtils.fastBlurBitmap(bitmap, radius, true);
        }
        return bitmap;


    }

    @Override
    public boolean equals(Object o) {

        // Only radius and sampling are compared, matching what the cache key and hashCode use.
        if (o instanceof GlideBlurTransformation) {
            GlideBlurTransformation that = (GlideBlurTransformation) o;
            return radius == that.radius && sampling == that.sampling;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each setting is added after an offset, so equal settings always hash alike; for example,
        // radius 25 and sampling 1 add 552 and 528 to the fixed seed.
        return Util.hashCode(-940819877) + (radius + 527) + (sampling + 527);
    }

    @Override
    public String toString() {
        return "GlideBlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
