/*
 * Puts a loaded bitmap into a recent-login row's avatar view once BitmapUtils calls back. The
 * result is applied only while the view's tag still equals this url; otherwise it is dropped. A
 * null bitmap shows the default head image, and any other bitmap is shown as a stroked circle
 * drawable.
 */
package app.account.login.viewmodel;

import android.graphics.Bitmap;
import android.widget.ImageView;

import account.sdk.res.DrawableIds;
import app.account.ui.BitmapUtils;

import kotlin.jvm.internal.Intrinsics;

import java.net.URL;

public final class AvatarLoader implements BitmapUtils.BitmapCallback {
    
    public final RecentLoginViewModel.RecentLoginViewHolder holder;
    public final URL url;
    
    @Override
    public final void onBitmapLoaded(Bitmap bitmap, String key) {
        // the view may have been recycled for another avatar in the meantime
        if (!Intrinsics.areEqual(this.holder.avatarView.getTag(), this.url)) {
            return;
        }
        if (bitmap != null) {
            ImageView imageView = this.holder.avatarView;
            imageView.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(imageView.getContext(), bitmap));
        } else {
            this.holder.avatarView.setImageResource(DrawableIds.meltaza_default_head_ic);
        }
    }
    
    public AvatarLoader(RecentLoginViewModel.RecentLoginViewHolder holder, URL url) {
        this.holder = holder;
        this.url = url;
    }
}
