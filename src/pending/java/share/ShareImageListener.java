package share;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;

import app.common.util2.CommonUtils;
import i.h.a.p.c;
import i.h.a.p.g.j;

import share.platform.SnsPlatform;

import i1.r.b.Intrinsics;

/**
 * Handles the outcome of loading the share thumbnail. A failure shows a toast and does not share;
 * a success attaches the bitmap and starts the share.
 */
public final class ShareImageListener implements c {
    public final PlatformWeixin.WebpageShareRequest platform;
    public final SnsPlatform callback;

    public ShareImageListener(PlatformWeixin.WebpageShareRequest webpageShareRequest, SnsPlatform snsPlatform) {
        this.platform = webpageShareRequest;
        this.callback = snsPlatform;
    }

    @Override // i.h.a.p.c
    public boolean a(GlideException glideException, Object obj, j jVar, boolean z) {
        CommonUtils.showToast("分享图片失败，请重试");
        return false;
    }

    @Override // i.h.a.p.c
    public boolean b(Object obj, Object obj2, j jVar, DataSource dataSource, boolean z) {
        Bitmap bitmap = (Bitmap) obj;
        Intrinsics.f(obj2, "model");
        Intrinsics.f(jVar, "target");
        Intrinsics.f(dataSource, "dataSource");
        // The bitmap is copied as immutable, so the request keeps its own bitmap apart from the
        // loaded one. A null bitmap leaves thumbImage null.
        this.platform.thumbImage = bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null;
        // The share runs only after thumbImage is set.
        this.callback.execute(this.platform);
        return false;
    }
}
