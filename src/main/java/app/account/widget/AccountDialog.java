/*
 * Builds and runs the account module's confirmation dialog. The caller sets the Builder's public
 * fields and then calls create. create picks one of two layouts and fills in or hides the title,
 * content and up to three buttons. Each button closes the dialog before it calls the matching
 * listener method. The returned dialog is not shown yet. Its show and dismiss act only when the
 * showing state allows it, and they print any throwable instead of passing it on.
 */
package app.account.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvozo.library.account.widget.MeltaZaDialogContentGravity;

import account.sdk.res.AccountIdRes;
import account.sdk.res.AccountLayoutRes;
import account.sdk.res.AccountStyleRes;

/**
 * 标准二次确认对话框
 */

public class AccountDialog extends BaseDialog {

    /**
     * Each method runs after the dialog has been dismissed, and only when a listener is set on the
     * Builder.
     */
    public interface DialogActionListener {
        // 取消按钮回调
        void onCancel();

        // 确定按钮回调
        void onSure();

        // 其他按钮回调
        void onOther();
    }

    /**
     * The fields are read once, inside create, so changing them after create has no effect on a
     * dialog already built. Each create call builds a new dialog.
     */
    public static class Builder {
        public final Context context;
        public String title;
        public String content;
        public String cancelText;
        public String sureText;
        public String otherText;
        public boolean cancelOnTouchOutside;
        public boolean cancelable;
        public boolean showCancel;
        public boolean showHorizontal;

        public DialogActionListener listener;
        public MeltaZaDialogContentGravity gravity;

        /**
         * Defaults: an empty string means hide the title or content, or keep the layout's own
         * button label. The dialog is cancelable but not cancelled by outside touches, the cancel
         * button is shown, the layout is vertical and the content is centered.
         */
        public Builder(Context context) {
            title = "";
            content = "";
            cancelText = "";
            sureText = "";
            otherText = "";
            cancelOnTouchOutside = false;
            cancelable = true;
            showCancel = true;
            showHorizontal = false;
            gravity = MeltaZaDialogContentGravity.CENTER;
            this.context = context;
        }

        /**
         * A null gravity keeps the CENTER default instead of being stored.
         */
        public Builder(Context context, MeltaZaDialogContentGravity gravity) {
            title = "";
            content = "";
            cancelText = "";
            sureText = "";
            otherText = "";
            cancelOnTouchOutside = false;
            cancelable = true;
            showCancel = true;
            showHorizontal = false;
            this.gravity = MeltaZaDialogContentGravity.CENTER;
            this.context = context;
            if (gravity != null) {
                this.gravity = gravity;
            }
        }

        @SuppressLint({"InflateParams", "RtlHardcoded"})
        public AccountDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // The transparent window background leaves only the inflated layout visible; the
            // window check guards against a dialog that has no window.
            final AccountDialog dialog = new AccountDialog(context, AccountStyleRes.AccountMDDialog_Compat_Alert);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }

            View layout;
            // The horizontal layout is used only when it is requested, the cancel button is shown
            // and there is no third button. For example, showHorizontal true with otherText
            // "Later" falls back to the standard layout.
            if(showHorizontal && showCancel && TextUtils.isEmpty(otherText)){
                layout= inflater.inflate(AccountLayoutRes.meltaza_dialog_login_horizontal_button, null);
            }else{
                layout= inflater.inflate(AccountLayoutRes.meltaza_dialog_login, null);
            }
            dialog.setContentView(layout);

            TextView tv_title = layout.findViewById(AccountIdRes.tv_title);
            TextView tv_content = layout.findViewById(AccountIdRes.tv_content);
            Button tv_cancel = layout.findViewById(AccountIdRes.tv_cancel);
            Button tv_other = layout.findViewById(AccountIdRes.tv_other);
            TextView btn_sure = layout.findViewById(AccountIdRes.btn_sure);
            View view_other = layout.findViewById(AccountIdRes.view_other);
            // Any gravity value other than CENTER left-aligns the content text.
            tv_content.setGravity(gravity == MeltaZaDialogContentGravity.CENTER ? Gravity.CENTER : Gravity.LEFT);

            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.GONE);
            } else {
                tv_title.setText(title);
            }

            if (TextUtils.isEmpty(content)) {
                tv_content.setVisibility(View.GONE);
            } else {
                tv_content.setText(content);
            }

            // An empty cancelText or sureText leaves the label that the layout already defines.
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }

            if (!TextUtils.isEmpty(sureText)) {
                btn_sure.setText(sureText);
            }

            // The third button and its view_other companion are made visible only when otherText
            // is set; otherwise they keep the layout's own visibility.
            if (!TextUtils.isEmpty(otherText)) {
                tv_other.setVisibility(View.VISIBLE);
                view_other.setVisibility(View.VISIBLE);
                tv_other.setText(otherText);
                tv_other.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onOther();
                    }
                });
            }

            btn_sure
                    .setOnClickListener(v -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onSure();
                        }
                    });
            tv_cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            });

            // Hiding the cancel button happens after its click handler is set, so the handler
            // stays attached but cannot be clicked while the button is gone.
            if (!showCancel) {
                tv_cancel.setVisibility(View.GONE);
            }

            // The cancel flags are applied last, just before the unshown dialog is returned; the
            // caller must still call show.
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);

            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    public AccountDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Acts only while showing and prints any throwable. super.dismiss is BaseDialog's, so a
     * pending keepShowing flag still takes effect here.
     */
    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Calling show again while the dialog is already showing does nothing.
     */
    @Override
    public void show() {
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
