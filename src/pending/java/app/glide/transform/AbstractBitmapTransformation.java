package app.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;

import i.h.a.l.o;
import i.h.a.l.q.t;
import i.h.a.l.q.z.d;
import i.h.a.l.s.c.e;
import i.h.a.r.j;

/**
 * Base for bitmap transformations. Subclasses only supply transformBitmap; b works out the target
 * size and the pool before calling it.
 */
public abstract class AbstractBitmapTransformation implements o<Bitmap> {
    public abstract Bitmap transformBitmap(Context context, d pool, Bitmap toTransform, int outWidth, int outHeight);

    @Override
    public final t<Bitmap> b(Context context, t<Bitmap> resource, int outWidth, int outHeight) {
        if (!j.m(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: " + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        } else {
            d bitmapPool = i.h.a.b.b(context).a_4;
            Bitmap toTransform = resource.get();
            // Integer.MIN_VALUE stands for the original size, so the source bitmap's own width and
            // height are passed instead.
            int targetWidth = outWidth == -2147483648 ? toTransform.getWidth() : outWidth;
            int targetHeight = outHeight == -2147483648 ? toTransform.getHeight() : outHeight;
            Bitmap transformed = this.transformBitmap(context.getApplicationContext(), bitmapPool, toTransform, targetWidth, targetHeight);
            // If the subclass returns the input bitmap, the original resource is kept rather than
            // wrapped again with the pool.
            return toTransform.equals(transformed) ? resource : e.e(transformed, bitmapPool);
        }
    }
}
