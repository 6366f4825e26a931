package meltaza.ui.halfscreen;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.account.ui.BitmapUtils;

public final class CircleAvatarCallback implements BitmapUtils.BitmapCallback {

    public final AdSsoLoginFragment fragment;
    public final ImageView imageView;

    public CircleAvatarCallback(AdSsoLoginFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String uri) {
        // Checked when the result arrives: a null bitmap or a null getActivity() leaves the image
        // unchanged.
        if (bitmap != null && fragment.getActivity() != null) {
            imageView.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(fragment.getActivity(), bitmap));
        }
    }
}
