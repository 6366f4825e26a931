/*
 * Scales a bitmap for Glide so its width matches the requested output width, then keeps the top
 * part, optionally shifted up by offsetY pixels, and cuts off whatever falls below the output
 * height. The offset is part of the disk cache key, equals and hashCode, so two instances with the
 * same offset count as the same transformation and share cached results.
 */
package app.camera.bitmap.transform;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 图片顶部裁剪的effect
 *
 */
public class TopCropTransformation extends BitmapTransformation {
    public static final byte[] ID = "com.bumptech.glide.load.resource.bitmap.TopCrop".getBytes(Key.CHARSET);

    public static final Paint PAINT = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    public int offsetY = 0;

    public TopCropTransformation() {
        offsetY = 0;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        // Appends offsetY as four big-endian bytes after the ID, so offset 10 adds 00 00 00 0A and
        // gives a key different from offset 0.
        messageDigest.update(ByteBuffer.allocate(4).putInt(offsetY).array());
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The input is returned as is only when nothing needs scaling or shifting; a matching size
        // with a nonzero offset still goes through the redraw below.
        if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight && offsetY == 0) {
            return toTransform;
        }

        // Scale comes from width alone: a 1000x2000 source drawn into 500x600 gives 0.5, a
        // 500x1000 image of which the top 600 rows remain, or rows 100 to 699 when offsetY is 100.
        float scale = (float) outWidth / toTransform.getWidth();

        Matrix m = new Matrix();
        m.setScale(scale, scale);

        Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Config.ARGB_8888;
        Bitmap result = pool.get(outWidth, outHeight, config);
        TransformationUtils.setAlpha(toTransform, result);

        Canvas canvas = new Canvas(result);
        canvas.translate(0, -offsetY);
        canvas.drawBitmap(toTransform, m, PAINT);
        // Detaches the canvas from result before result is returned.
        canvas.setBitmap(null);

        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TopCropTransformation &&
                (offsetY == ((TopCropTransformation) o).offsetY);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(offsetY) * 31 - 1925873252;
    }
}
