/*
 * Builds a landscape bind-phone dialog with a title, body text, cancel and confirm buttons, and an
 * optional user block showing a name and an avatar loaded in the background. Callers assign the
 * public Builder fields and then call create(), which inflates the layout, binds texts and
 * listeners, and applies the cancel flags.
 */
package app.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import app.account.ui.BitmapUtils;

import java.net.URL;

/**
 * 横屏绑定手机号弹窗
 */
public class LandscapeBindPhoneDialog extends BaseDialog {

    public LandscapeBindPhoneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * All fields are read in create(). Unset strings show as empty text, and unset listeners leave
     * their buttons without a click action.
     */
    public static class Builder {
        public Context context;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public String title;
        public String content;
        public String confirmText;
        public String cancelText;
        public View.OnClickListener confirmListener;
        public View.OnClickListener cancelListener;
        public String avatarUrl;
        public String userName;

        public Builder(Context context) {
            this.context = context;
        }

        public LandscapeBindPhoneDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LandscapeBindPhoneDialog dialog = new LandscapeBindPhoneDialog(context,
                    AccountStyleRes.AccountMDDialog_Compat_Alert);
            View view = inflater.inflate(AccountLayoutRes.meltaza_lanscape_bindphone_dialog_layout, null);
            dialog.setContentView(view);
            // A transparent window background lets the layout's own background show instead of the
            // theme's.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            TextView title = view.findViewById(AccountIdRes.tv_dialog_title);
            title.setText(this.title);
            TextView contentView = view.findViewById(AccountIdRes.tv_dialog_content);
            contentView.setText(content);
            TextView cancel = view.findViewById(AccountIdRes.tv_dialog_cancel);
            cancel.setText(cancelText);
            cancel.setOnClickListener(cancelListener);
            TextView confirm = view.findViewById(AccountIdRes.tv_dialog_confirm);
            confirm.setText(confirmText);
            confirm.setOnClickListener(confirmListener);

            // An empty or null userName hides the whole user block, so avatarUrl is ignored in
            // that case. For example, a userName of "" gives GONE and no download starts.
            LinearLayout userInfo = view.findViewById(AccountIdRes.iv_dialog_user);
            if (TextUtils.isEmpty(userName)) {
                userInfo.setVisibility(View.GONE);
            } else {
                userInfo.setVisibility(View.VISIBLE);
                TextView userNameTv = view.findViewById(AccountIdRes.tv_dialog_name);
                userNameTv.setText(userName);
                ImageView userAvatar = view.findViewById(AccountIdRes.iv_dialog_avatar);
                // A null or malformed avatarUrl throws inside this try and is swallowed; the name
                // is still shown and the avatar keeps the layout's image.
                try {
                    BitmapUtils.loadBitmapAsync(new URL(avatarUrl), new BitmapUtils.BitmapCallback() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
                            // There is no fallback image here: a missing or recycled bitmap leaves
                            // the avatar unchanged.
                            if (bitmap != null && !bitmap.isRecycled()) {
                                userAvatar.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(context, bitmap));
                            }
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            // Both cancel flags default to true, which allows back-press and outside-touch
            // dismissal unless the caller clears them.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
