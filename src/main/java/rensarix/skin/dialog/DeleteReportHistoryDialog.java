/*
 * Shows a centered confirmation dialog with cancel and confirm buttons, sized to a fixed dimension
 * and dimming the screen behind it. The constructor inflates the layout, sets up the window, looks
 * up both buttons and makes the dialog itself their click handler. onClick then tells the two
 * buttons apart by identity. Cancel only dismisses, while confirm first calls the optional
 * ConfirmListener and then dismisses.
 */
package rensarix.skin.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import kotlin.jvm.internal.Intrinsics;

import rensarix.Dimens;
import app.animres.LayoutRes;
import rensarix.Styles;
import app.animres.ViewIds;

public final class DeleteReportHistoryDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Set by the caller after construction; may stay null, in which case confirm just dismisses.
     */
    public ConfirmListener listener;

    public TextView tvCancel;

    public TextView tvConfirm;

    public DeleteReportHistoryDialog(Context context) {
        super(context, Styles.ymyy_FullScreenDialog);
        View rootView = LayoutInflater.from(context).inflate(
                LayoutRes.ymyy_dialog_delete_report_history_tip, null);
        setContentView(rootView);
        // Taps outside the window do not close it; the buttons are the shown way out.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            Intrinsics.checkNotNullExpressionValue(window, "window");
            View decorView = window.getDecorView();
            // Clearing the decor view padding makes the width set below the visible width of the
            // content.
            decorView.setPadding(0, 0, 0, 0);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With the dim flag set below, this darkens what lies behind to 80 percent.
            lp.dimAmount = 0.8f;
            lp.width = context.getResources().getDimensionPixelSize(Dimens.dp_280);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Plain assignment replaces all earlier flags with just the dim flag.
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(lp);
        }
        View findViewById = rootView.findViewById(ViewIds.tv_cancel);
        Intrinsics.checkNotNullExpressionValue(findViewById, "rootView.findViewById(R.id.tv_cancel)");
        tvCancel = (TextView) findViewById;
        View findViewById2 = rootView.findViewById(ViewIds.tv_confirm);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "rootView.findViewById(R.id.tv_confirm)");
        tvConfirm = (TextView) findViewById2;
        TextView textView = tvCancel;
        // These guards throw an uninitialized-property exception if a button field is null.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvCancel");
            throw null;
        }
        textView.setOnClickListener(this);
        TextView textView2 = tvConfirm;
        if (textView2 != null) {
            textView2.setOnClickListener(this);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
            throw null;
        }
    }

    public static interface ConfirmListener {

        void onConfirm();
    }

    @Override
    public final void onClick(View view) {
        TextView textView = this.tvCancel;
        if (textView != null) {
            // The clicked view is compared against the stored buttons; a view that is neither is
            // ignored.
            if (Intrinsics.areEqual(view, textView)) {
                dismiss();
                return;
            }
            TextView textView2 = this.tvConfirm;
            if (textView2 != null) {
                if (Intrinsics.areEqual(view, textView2)) {
                    ConfirmListener confirmListener = this.listener;
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    dismiss();
                    return;
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvConfirm");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tvCancel");
        throw null;
    }
}
