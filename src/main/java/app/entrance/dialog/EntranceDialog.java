/*
 * A centered, fixed-width dialog that offers to enter the SDK home screen. The constructor
 * inflates the layout, styles the window and binds three buttons, all routed to the dialog's own
 * onClick. The commit button starts SdkHomeActivity with a source extra, logs an event, calls the
 * optional OnConfirmListener and dismisses. The text close button does the same without the
 * launch. The close icon only logs and dismisses. Set listener before the user taps, or no
 * callback fires.
 */
package app.entrance.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.renvozo.rensarix.mainpage.ui.sdkhome.view.SdkHomeActivity;

import androidx.appcompat.app.AppCompatDialog;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.StyleIds;
import app.ids.drawable.ViewIds;
import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.SizeUtils;

import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class EntranceDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Optional; when null, commit and text close still work but notify no one.
     */
    public OnConfirmListener listener;
    // close dialog
    public AppCompatImageView ivClose;
    public TextView tvCommit;
    public TextView tvClose;

    public EntranceDialog(Context context) {
        // Uses the full-screen dialog style theme; the window size is overridden below.
        super(context, StyleIds.ymyy_FullScreenDialog);
        Intrinsics.checkParameterIsNotNull(context, "context");
        View rootView = LayoutInflater.from(context).inflate(LayoutIds.ymyy_dialog_rensarix_entrance, null);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "LayoutInflater.from(cont\u2026og_rensarix_entrance, null)");
        setContentView(rootView);
        // Outside taps do nothing; the back key can still cancel, without logging or calling the
        // listener.
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // The window can be null, in which case all styling is skipped and the theme defaults
        // apply.
        if (window != null) {
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            View decorView = window.getDecorView();
            // Removes decor padding so the width set below is the visible width.
            decorView.setPadding(0, 0, 0, 0);//消除左右padding
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(StyleIds.ymyy_BottomDialogStyle_Animation);  //添加动画
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.8f;
            // 280 dp converted for screen density, for example 840 px at density 3.
            wlp.width = SizeUtils.dp2px(280f);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Plain assignment replaces every existing window flag with only the dim flag, so
            // dimAmount takes effect.
            wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(wlp);
        }

        // 绑定视图
        View findViewById = rootView.findViewById(ViewIds.iv_close);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "rootView.findViewById(R.id.iv_close)");
        this.ivClose = (AppCompatImageView) findViewById;
        View findViewById2 = rootView.findViewById(ViewIds.tv_commit);
        Intrinsics.checkExpressionValueIsNotNull(findViewById2, "rootView.findViewById(R.id.tv_commit)");
        this.tvCommit = (TextView) findViewById2;
        View findViewById3 = rootView.findViewById(ViewIds.tv_close);
        Intrinsics.checkExpressionValueIsNotNull(findViewById3, "rootView.findViewById(R.id.tv_close)");
        this.tvClose = (TextView) findViewById3;

        // bind listener
        ivClose.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        tvClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Matches the clicked view against the three bound views, one branch per button.
        if (Intrinsics.areEqual(view, ivClose)) {
            // close dialog
            CommonUtils.trackEventParams("c_transfer_p_back_popup_click", MapsKt.mapOf(new Pair("","")));
            dismiss();
        } else if (Intrinsics.areEqual(view, tvCommit)) {
            // Launches from the dialog's context with an extra marking the entry source.
            Intent intent = new Intent(getContext(), SdkHomeActivity.class);
            intent.putExtra("query_key_from", "query_value_from_transit");
            getContext().startActivity(intent);
            CommonUtils.trackEventParams("c_transfer_p_back_popup_click", MapsKt.mapOf(new Pair("","")));
            // The field is read once into a local, so the null check and the call see the same
            // listener.
            OnConfirmListener onConfirmListener = this.listener;
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            dismiss();
        } else if (Intrinsics.areEqual(view, tvClose)) {
            CommonUtils.trackEventParams("c_transfer_p_back_popup_click", MapsKt.mapOf(new Pair("","")));
            OnConfirmListener onConfirmListener = this.listener;
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            dismiss();
        }
    }

    /**
     * Called after a commit or text-close tap, just before the dialog dismisses.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
