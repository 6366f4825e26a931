/*
 * Glide callbacks for loading a share thumbnail. On failure the user gets a toast asking for a
 * retry. On success a copy of the bitmap goes into the share request, which is then sent through
 * the platform.
 */
package share;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;

import app.common.util2.CommonUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import share.platform.SnsPlatform;

import kotlin.jvm.internal.Intrinsics;

public final class ShareImageListener implements RequestListener<Bitmap> {
    public final PlatformWeixin.WebpageShareRequest request;
    public final SnsPlatform snsPlatform;

    public ShareImageListener(PlatformWeixin.WebpageShareRequest webpageShareRequest, SnsPlatform snsPlatform) {
        this.request = webpageShareRequest;
        this.snsPlatform = snsPlatform;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target<Bitmap> target, boolean isFirstResource) {
        CommonUtils.showToast("分享图片失败，请重试");
        // Returning false leaves Glide to handle the failure as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Each check throws if its argument is null, before the share is sent.
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        // Bitmap.copy with false gives the request its own immutable bitmap with the same config,
        // separate from the one Glide handed over.
        this.request.thumbImage = bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
        this.snsPlatform.execute(this.request);
        // False lets Glide also deliver the bitmap to its target.
        return false;
    }
}
