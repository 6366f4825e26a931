/*
 * Shows an asynchronously loaded bitmap in the given ImageView as a circular drawable built with
 * the owning fragment's context.
 */
package meltaza.ui.halfscreen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.account.ui.BitmapUtils;

public final class AvatarCallback implements BitmapUtils.BitmapCallback {

    public final AdSsoLoginFragment fragment;
    public final ImageView imageView;

    public AvatarCallback(AdSsoLoginFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String uri) {
        // Checked when the result arrives: a null bitmap, or a fragment whose getContext() is
        // null, leaves the image unchanged.
        if (bitmap != null && fragment.getContext() != null) {
            imageView.setImageDrawable(BitmapUtils.createCircleDrawable(fragment.getContext(), bitmap));
        }
    }

}
