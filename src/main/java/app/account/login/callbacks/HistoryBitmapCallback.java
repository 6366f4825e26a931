/*
 * Once an image load completes, shows the loaded bitmap as the history screen's avatar, wrapped in
 * a stroked circular drawable. A null bitmap leaves the current avatar unchanged.
 */
package app.account.login.callbacks;

import android.graphics.Bitmap;

import com.renvozo.library.account.activity.login.MeltaZaLoginHistoryActivity;

import app.account.ui.BitmapUtils;

public class HistoryBitmapCallback implements BitmapUtils.BitmapCallback {
    public final MeltaZaLoginHistoryActivity activity;

    public HistoryBitmapCallback(MeltaZaLoginHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String url) {
        if (bitmap != null) {
            this.activity.avatarView.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(this.activity, bitmap));
        }
    }
}
