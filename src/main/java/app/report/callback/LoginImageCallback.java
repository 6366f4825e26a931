/*
 * Image-load callback for the login image in a time-axis view: a failed load puts a bundled
 * drawable into that image view, and a successful bitmap gets no handling here.
 */
package app.report.callback;

import android.graphics.Bitmap;

import app.animres.DrawableIds;
import app.animres.ViewIds;
import app.common.util2.CommonUtils;
import app.glide.loader.request.ImageLoadRequest;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.youyanvirtualmirror.ui.report.view.SkinTimeBearingView;

public final class LoginImageCallback implements ImageLoadRequest.RequestCallback {
    public final SkinTimeBearingView timeBearingView;

    @Override
    public void onError() {
        // The target view is looked up by id through the host view's cache at the moment the error
        // arrives.
        ImageLoaderView imageLoaderView = (ImageLoaderView) timeBearingView._$_findCachedViewById(ViewIds.loginImage);
        imageLoaderView.setImageDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_ic_report_login));
    }

    @Override
    public void onResult(Bitmap result) {

    }

    public LoginImageCallback(SkinTimeBearingView timeBearingView) {
        this.timeBearingView = timeBearingView;
    }
}
