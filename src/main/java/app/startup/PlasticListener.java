/*
 * Connects SDK navigation requests to the app: urls go to PageRouter, and image pairs go to the
 * common module's plastic report screen, found through Lotus. Each method checks its activity
 * first. It then does nothing when the url is empty or when either bitmap is missing, so a bad
 * request never throws on those inputs.
 */
package app.startup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.renvozo.library.lotus.process.Lotus;
import com.renvozo.library.medical.common.bean.RensaRixParam;
import com.renvozo.rensarix.common.lotus.CommonModuleImpl;

import i.a.a.c.router.PageRouter;
import beauty.rensarix.RensaRixLauncher;
import kotlin.jvm.internal.Intrinsics;

/**
 * Opens RensaRix pages and the plastic report for the SDK. In every method, a null activity throws a
 * NullPointerException.
 */
public final class PlasticListener implements RensaRixLauncher {
    @Override
    public void openRensaRixPage(Activity activity, String url) {
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(activity, "context");
        // TextUtils.isEmpty treats null and "" alike, so neither one is routed.
        if (!TextUtils.isEmpty(url)) {
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            PageRouter.INSTANCE.routeToPage(activity, url);
        }
    }

    @Override
    public void openRensaRixPageWithParam(Activity activity, String url, RensaRixParam rensaRixParam) {
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(activity, "context");
        // The url is logged before the empty check, so ignored requests still leave a log line.
        com.blankj.utilcode.util.LogUtils.d("plastic==im==url==" + url);
        // Only the url is routed, the same way as in openRensaRixPage; an empty url is ignored.
        if (!TextUtils.isEmpty(url)) {
            if (url == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            PageRouter.INSTANCE.routeToPage(activity, url);
        }
    }

    @Override
    public void uploadRensaRixImages(Activity activity, Bitmap bitmap, Bitmap bitmap2, RensaRixParam rensaRixParam) {
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(activity, "context");
        // Both images are needed; if either is null the report is skipped and nothing is logged.
        if (bitmap != null && bitmap2 != null) {
            // The parameters are logged as JSON before the report screen receives them unchanged.
            com.blankj.utilcode.util.LogUtils.d("plastic==rensaRixParam==" + com.blankj.utilcode.util.GsonUtils.toJson(rensaRixParam));
            Lotus.getInstance().invoke(CommonModuleImpl.class).goPlasticReport(activity, bitmap, bitmap2, rensaRixParam);
        }
    }
}
