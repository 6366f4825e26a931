/*
 * A centred, cancelable loading dialog with one message line. The constructor picks the theme,
 * sets the layout and adjusts the window, and setLoadingText may change the message afterwards.
 * showDialog and dismissDialog only delegate to show and dismiss.
 */
package app.ui.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.res.AppLayout;
import app.res.StringIds;
import app.res.StyleIds;
import app.res.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingDialog extends Dialog {

    public final void dismissDialog() {
        super.dismiss();
    }

    public final void setLoadingText(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        // An empty message falls back to the refreshing string resource, so an empty argument
        // shows that text instead of a blank line.
        if (msg.length() == 0) {
            TextView mTvLoadingText = (TextView) findViewById(ViewIds.mTvLoadingText);
            Intrinsics.checkNotNullExpressionValue(mTvLoadingText, "mTvLoadingText");
            mTvLoadingText.setText(getContext().getString(StringIds.ymyy_refreshing));
        } else {
            TextView mTvLoadingText2 = (TextView) findViewById(ViewIds.mTvLoadingText);
            Intrinsics.checkNotNullExpressionValue(mTvLoadingText2, "mTvLoadingText");
            mTvLoadingText2.setText(msg);
        }
    }

    public final void showDialog() {
        super.show();
    }

    public LoadingDialog(Context context, int themeResId, int defaultsMask) {
        // When bit 2 of defaultsMask is set, themeResId is ignored and the common dialog style is used.
        super(context, (defaultsMask & 2) != 0 ? StyleIds.ymyy_commonDialogStyle : themeResId);
        Intrinsics.checkNotNullParameter(context, "context");
        setContentView(AppLayout.ymyy_view_loading);
        // A back press can dismiss it, but a touch outside cannot.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            attributes = window.getAttributes();
        }
        // Every step is skipped when there is no window.
        if (attributes != null) {
            attributes.gravity = Gravity.CENTER;
        }
        Window window1 = getWindow();
        attributes = window1 != null ? window1.getAttributes() : null;
        if (attributes != null) {
            // A zero dim amount leaves the screen behind the dialog undimmed.
            attributes.dimAmount = 0.0F;
        }
        Window window2 = getWindow();
        if (window2 != null) {
            // The attributes fetched just above are written back, so the gravity and dim changes
            // are applied to the window.
            window2.setAttributes(attributes);
        }
    }
}
