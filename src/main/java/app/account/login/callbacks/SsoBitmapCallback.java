/*
 * Once an image load completes, shows the loaded bitmap in the SSO screen's icon view, wrapped in
 * a stroked circular drawable. A null bitmap leaves the current icon unchanged.
 */
package app.account.login.callbacks;

import android.graphics.Bitmap;

import com.renvozo.library.account.activity.login.MeltaZaLoginSsoActivity;

import app.account.ui.BitmapUtils;

public class SsoBitmapCallback implements BitmapUtils.BitmapCallback {
    public final MeltaZaLoginSsoActivity activity;

    public SsoBitmapCallback(MeltaZaLoginSsoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            this.activity.iconView.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(this.activity, bitmap));
        }
    }
}
