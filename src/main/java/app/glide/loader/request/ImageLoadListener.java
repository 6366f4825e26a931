/*
 * Glide listener for one ImageLoadRequest. On failure it applies the view's failure scale type and
 * calls the request's error callback. On success it turns the drawable into a Bitmap for the
 * result callback. Both methods return false, so Glide still performs its normal target update,
 * such as showing the error image or the loaded drawable.
 */
package app.glide.loader.request;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.common.util2.CommonUtils;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * <br>Function: 图片加载监听
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    public final ImageLoaderView view;
    public final ImageLoadRequest request;

    public ImageLoadListener(UrlSchemeChecker urlSchemeChecker, ImageLoaderView view, ImageLoadRequest request) {
        this.view = view;
        this.request = request;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {

        // A failure scale type of 6 leaves the view's current scale type unchanged; any other
        // value is mapped through CommonUtils.
        if (view.getFailureScaleType() != 6) {
            view.setScaleType(CommonUtils.getScaleType(view.getFailureScaleType()));
        }
        // The callback is read when Glide reports back, so a callback set on the request after
        // load still receives the result.
        if (request.callback != null) {
            request.callback.onError();
        }

        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object o2, Target<Drawable> target, DataSource dataSource, boolean b) {
        if (request.callback != null) {
            request.callback.onResult(toBitmap(resource));
        }
        return false;
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping gives at least a 1x1 bitmap
        // instead of an invalid size.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The original bounds are saved and restored so that drawing here does not change how the
        // drawable lays out where it is already shown.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }
}
