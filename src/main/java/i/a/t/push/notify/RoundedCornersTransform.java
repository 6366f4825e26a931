/*
 * Glide bitmap transformation that redraws an image with rounded corners. The source is used as a
 * clamped shader on an anti-aliased paint, and one rounded rectangle covering the whole image is
 * drawn into a same-sized ARGB_8888 bitmap taken from the pool.
 */
package i.a.t.push.notify;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.common.util.CommonUtils;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * RoundedCorners transformation
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public float radius;

    /**
     * The dp value is converted once through CommonUtils.dpToPixelInt and stored as a float
     * radius.
     */
    public RoundedCornersTransform(int dp) {
        radius = CommonUtils.dpToPixelInt(dp);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // The rectangle spans the whole bitmap, so the radius applies equally at all four corners.
        RectF rectF = new RectF(0.0f, 0.0f, toTransform.getWidth() - 0.0f, toTransform.getHeight() - 0.0f);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

}
