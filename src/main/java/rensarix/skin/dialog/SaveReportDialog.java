/*
 * Builds a fixed-width, dimmed dialog asking the user to log in to save the skin report, with
 * cancel, close and confirm buttons. Each button gets a ButtonClickListener with its own index.
 * That listener calls the matching SaveReportListener method and then dismisses dialog, so both
 * fields are read from those handlers.
 */
package rensarix.skin.dialog;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.animres.ColorRes;
import app.animres.LayoutRes;
import rensarix.Styles;
import app.animres.ViewIds;

import app.common.util.CommonUtils;

/**
 * @description : 保存至诊断报告
 */
public final class SaveReportDialog {

    public Dialog dialog;

    /**
     * Assigned by the caller; may be null, in which case the buttons only dismiss.
     */
    public SaveReportListener listener;

    public SaveReportDialog(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(
                LayoutRes.ymyy_dialog_save_report, null);
        dialog = new Dialog(context, Styles.ymyy_CourseDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        // Without a window, attributes stays null and every sizing step below is skipped.
        WindowManager.LayoutParams attributes = window != null ? window.getAttributes() : null;
        if (attributes != null) {
            attributes.dimAmount = 0.8f;
        }
        if (attributes != null) {
            // 280 dp converted to pixels; the height then wraps the content.
            attributes.width = CommonUtils.dpToPixelInt(280f);
        }
        if (attributes != null) {
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        if (attributes != null) {
            // Assignment replaces any other flags with the dim flag alone.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        }
        if (window != null) {
            window.setAttributes(attributes);
        }
        // Indexes 0, 1 and 2 map to onCancel, onClose and onConfirm in ButtonClickListener.
        dialogView.findViewById(ViewIds.tv_save_report_cancel)
                .setOnClickListener(new ButtonClickListener(0, this));
        dialogView.findViewById(ViewIds.iv_save_report_close)
                .setOnClickListener(new ButtonClickListener(1, this));
        dialogView.findViewById(ViewIds.tv_save_report_confirm)
                .setOnClickListener(new ButtonClickListener(2, this));

        TextView contentView = (TextView) dialogView.findViewById(ViewIds.tv_save_report_content);
        SpannableString spannableString = new SpannableString(
                "亲，登录即可轻松保存本次测肤报告，还可解锁趋势图，帮您记录肌肤变化呢~");
        // Offsets 2 to 4 color the third and fourth characters of the message with the accent
        // color.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(ColorRes.ymyy_color_FF6FD6)),
                2, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Intrinsics.checkNotNullExpressionValue(contentView, "contentView");
        contentView.setText(spannableString);
    }

    public static interface SaveReportListener {

        void onConfirm();

        void onCancel();

        void onClose();
    }

}
