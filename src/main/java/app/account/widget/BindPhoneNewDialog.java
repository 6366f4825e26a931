/*
 * Builds a bind-phone dialog showing two accounts side by side. The history account comes from the
 * builder's userData. The current account comes from the SDK's cached user data or, when nothing
 * is cached, is parsed out of loginJson. Callers set the public Builder fields and then call
 * create(), which inflates the layout, fills texts and click listeners, starts asynchronous avatar
 * loads and applies the cancel flags. The confirm and other buttons are always wired, but the
 * continue button gets its listener only when a current account could be resolved.
 */
package app.account.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.bean.MeltaZaIsRegisteredBean;
import com.renvozo.library.account.bean.MeltaZaLoginSuccessBean;
import com.renvozo.library.account.bean.MeltaZaUserExBean;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;
import account.sdk.res.DrawableIds;
import app.account.ui.BitmapUtils;
import app.account.ui.JsonUtils;
import app.sdk.helper.SdkHelper;

import java.net.URL;

/**
 * 绑定手机号弹窗
 */
public class BindPhoneNewDialog extends BaseDialog {

    public BindPhoneNewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Fields are read only inside create(), so each one must be assigned before that call. Null
     * texts and listeners are passed straight to the views, which shows empty text or leaves a
     * button without a click action.
     */
    public static class Builder {
        public final BaseMeltaZaActivity activity;
        public String content;
        public String confirmText;
        public String otherText;
        public String continueText;
        public View.OnClickListener confirmListener;
        public View.OnClickListener otherListener;
        public View.OnClickListener continueListener;
        public MeltaZaIsRegisteredBean.UserData userData;
        public String subTitle;
        public String loginInfo;
        public String loginJson;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;

        public Builder(BaseMeltaZaActivity activity) {
            this.activity = activity;
        }

        public BindPhoneNewDialog create() {
            // The activity supplies the inflater and the dialog context, and later serves as the
            // context for the circular avatar drawables.
            LayoutInflater inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BindPhoneNewDialog dialog = new BindPhoneNewDialog(activity,
                    AccountStyleRes.AccountMDDialog_Compat_Alert);
            View view = inflater.inflate(AccountLayoutRes.meltaza_lanscape_bindphone_new_dialog_layout, null);
            dialog.setContentView(view);
            // Clearing the window background to transparent lets the inflated layout's own
            // background show instead of the theme's window background.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            TextView contentView = view.findViewById(AccountIdRes.tv_dialog_content);
            contentView.setText(content);

            TextView subTitleView = view.findViewById(AccountIdRes.tv_sub_title);
            subTitleView.setText(subTitle);

            TextView confirm = view.findViewById(AccountIdRes.tv_dialog_confirm);
            confirm.setText(confirmText);
            confirm.setOnClickListener(confirmListener);

            TextView other = view.findViewById(AccountIdRes.tv_dialog_other);
            other.setText(otherText);
            other.setOnClickListener(otherListener);

            // Only the text is set here; the click listener is attached further down, and only if
            // a current account is found.
            TextView continueBt = view.findViewById(AccountIdRes.tv_continue);
            continueBt.setText(continueText);

            TextView historyNickName = view.findViewById(AccountIdRes.tv_history_nick_name);
            TextView historyLoginTv = view.findViewById(AccountIdRes.tv_login_history);
            ImageView ivHistoryAvatar = view.findViewById(AccountIdRes.iv_history_avatar);
            // Any failure in this block, such as a null or malformed avatar URL in userData, is
            // swallowed. The texts already set stay, and the history avatar keeps the layout's
            // image.
            try {
                if (userData != null) {
                    historyLoginTv.setText(userData.getLogin_history());
                    historyNickName.setText(userData.getScreen_name());
                    // The callback falls back to the default head image when no bitmap arrives or
                    // the bitmap is already recycled.
                    BitmapUtils.loadBitmapAsync(new URL(userData.getAvatar()), (bitmap, imageUrl) -> {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            ivHistoryAvatar.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(activity, bitmap));
                        } else {
                            ivHistoryAvatar.setImageResource(DrawableIds.meltaza_default_head_ic);
                        }
                    });
                }
            } catch (Exception e) {
            }


            TextView nickName = view.findViewById(AccountIdRes.tv_nick_name);
            ImageView ivAvatar = view.findViewById(AccountIdRes.iv_avatar);
            TextView loginTv = view.findViewById(AccountIdRes.tv_login_info);
            // The current account is resolved from the SDK cache first, then from loginJson's user
            // object, then from its external user info. The first source that yields data wins,
            // and later ones are not consulted.
            MeltaZaUserExBean cachedUserData = SdkHelper.getCachedUserData();
            if (cachedUserData == null) {
                if (!TextUtils.isEmpty(loginJson)) {
                    try {
                        // Any parsing error in loginJson is caught by the outer try, leaving
                        // cachedUserData null so the current account views stay unfilled.
                        MeltaZaLoginSuccessBean meltaZaLoginSuccessBean = JsonUtils.fromJson(loginJson, MeltaZaLoginSuccessBean.class);
                        if (meltaZaLoginSuccessBean != null) {
                            MeltaZaLoginSuccessBean.UserBean user = meltaZaLoginSuccessBean.getUser();
                            if (user != null) {
                                cachedUserData = new MeltaZaUserExBean();
                                try {
                                    cachedUserData.setScreen_name(user.getScreen_name());
                                    cachedUserData.setAvatar(user.getAvatar());
                                    cachedUserData.setAvatar_https(user.getAvatar_https());
                                } catch (Exception e) {
                                }
                            } else {
                                MeltaZaLoginSuccessBean.ExternalUserData externalUserData = null;
                                Object externalUserInfo = meltaZaLoginSuccessBean.getExternalUserInfo();
                                if (externalUserInfo != null) {
                                    // getExternalUserInfo returns an untyped Object, so it is
                                    // serialized back to JSON and parsed again to get the typed
                                    // ExternalUserData bean.
                                    String externalUserInfoJson = JsonUtils.toJson(externalUserInfo);
                                    externalUserData = JsonUtils.fromJson(externalUserInfoJson, MeltaZaLoginSuccessBean.ExternalUserData.class);
                                }
                                if (externalUserData != null) {
                                    cachedUserData = new MeltaZaUserExBean();
                                    try {
                                        cachedUserData.setScreen_name(externalUserData.getScreenName());
                                        cachedUserData.setAvatar(externalUserData.getAvatar());
                                        cachedUserData.setAvatar_https(externalUserData.getAvatarHttps());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }

            // When all three sources fail, the login info, nickname and avatar views keep their
            // layout defaults and the continue button stays without a listener.
            if (cachedUserData != null) {
                loginTv.setText(loginInfo);
                try {
                    nickName.setText(cachedUserData.getScreen_name());
                    // Only the plain avatar URL is loaded here; the https variant copied above is
                    // not read by this method.
                    BitmapUtils.loadBitmapAsync(new URL(cachedUserData.getAvatar()), (bitmap, imageUrl) -> {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            ivAvatar.setImageDrawable(BitmapUtils.createStrokedCircleDrawable(activity, bitmap));
                        } else {
                            ivAvatar.setImageResource(DrawableIds.meltaza_default_head_ic);
                        }
                    });
                } catch (Exception e) {
                }

                continueBt.setOnClickListener(continueListener);
            }

            // Both cancel flags default to true, so the dialog can be dismissed by back press or
            // an outside touch unless the caller clears them.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
