/*
 * Bitmap callback that shows a loaded avatar in the owning SsoLoginFragment's avatarView as a
 * stroked circle drawable.
 */
package meltaza.ui.halfscreen;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.account.ui.BitmapUtils;

/**
 * 头像加载回调
 */
public class AvatarLoadCallback implements BitmapUtils.BitmapCallback {
    public final SsoLoginFragment owner;

    public AvatarLoadCallback(SsoLoginFragment ownerHost) {
        this.owner = ownerHost;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
        // A null bitmap or a fragment no longer attached to a context ends the callback without
        // touching the view.
        if (bitmap == null || owner.getContext() == null) {
            return;
        }
        Drawable drawable = BitmapUtils.createStrokedCircleDrawable(owner.getContext(), bitmap);
        owner.avatarView.setImageDrawable(drawable);
    }
}
