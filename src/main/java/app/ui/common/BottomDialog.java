/*
 * Builds a dialog pinned to the bottom of the screen at full width and wires two of its text views
 * to a caller's confirm and cancel callbacks. All setup happens in the constructor, and the class
 * has no show method, so callers display it through the public dialog field. Tapping the message
 * view calls onConfirm and tapping the cancel view calls onCancel; either tap then dismisses the
 * dialog.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.AppLayout;
import app.res.StyleIds;
import app.res.ViewIds;

public final class BottomDialog {

   public Context context;
   public Dialog dialog;
   public TextView messageView;
   public TextView cancelView;

    public BottomDialog(Context context,ConfirmCancelListener onClickListener) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(AppLayout.ymyy_dialog_bottom_layout, null);
        dialog = new Dialog(context, StyleIds.ymyy_BottomDialogStyle);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        messageView = view.findViewById(ViewIds.tv_msg);
        cancelView = view.findViewById(ViewIds.tv_cancel);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // With bottom gravity, y lifts the window 10 raw pixels above the bottom edge.
        lp.y = 10;
        window.setAttributes(lp);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onConfirm();
                if (dialog != null) dialog.dismiss();
            }
        };
        if (messageView != null) messageView.setOnClickListener(listener);
        if (cancelView != null) cancelView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onClickListener.onCancel();
                if (dialog != null) dialog.dismiss();
            }
        });
    }

    public interface ConfirmCancelListener {
       void onConfirm();
       void onCancel();
    }
}
