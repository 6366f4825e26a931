package meltaza.ui.halfscreen;

import android.graphics.Bitmap;

import app.account.ui.BitmapUtils;

public class HistoryAvatarCallback implements BitmapUtils.BitmapCallback {

    public final LoginHistoryFragment fragment;

    public HistoryAvatarCallback(LoginHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, String uri) {
        // Skips a null bitmap or a null getActivity(); otherwise draws into the avatarView set in
        // onViewCreated.
        if (bitmap != null && this.fragment.getActivity() != null) {
            this.fragment.avatarView.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(this.fragment.getActivity(), bitmap));
        }
    }
}
