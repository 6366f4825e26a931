/*
 * Builds a bottom-anchored, screen-wide dialog whose only content is a FeedClassView listing feed
 * tabs. The constructor sets up the dialog and its window once; setData then supplies the tabs and
 * the tab-click callback. Tapping outside or using the view's own dismiss control closes the
 * dialog, and only the dismiss control records a close event.
 */
package app.mainpage.division;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity;
import com.renvozo.rensarix.mainpage.widget.FeedClassView;

import kotlin.jvm.internal.Intrinsics;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;
import app.res.StyleIds;

import java.util.List;

public final class FeedClassDialog {
    public final Dialog dialog;
    public final FeedClassView feedClassView;
    public final Window window;

    /**
     * Assigns the tabs and callback on the view before notifying its adapter, so the refresh sees
     * the new list; calling it again replaces both.
     */
    public final void setData(List<IndexFeedTabEntity> list, ResultCallback<IndexFeedTabEntity> resultCallback) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(resultCallback, "listener");
        FeedClassView feedClassView = this.feedClassView;
        feedClassView.tabs = list;
        feedClassView.onTabClickListener = resultCallback;
        feedClassView.adapter.notifyDataSetChanged();
    }

    public FeedClassDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.dialog = new Dialog(context, StyleIds.ymyy_BottomDialogStyle);
        Intrinsics.checkNotNullParameter(context, "context");
        this.feedClassView = new FeedClassView(context, null);
        this.window = this.dialog.getWindow();
        this.dialog.setContentView(this.feedClassView);
        this.dialog.setCanceledOnTouchOutside(true);
        // Each window step is skipped when getWindow() returned null, leaving the dialog with its
        // style defaults.
        Window window = this.window;
        if (window != null) {
            // Anchors the sheet to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
        }
        Window window2 = this.window;
        if (window2 != null) {
            // The width is written to the window's current attributes object, set to the full
            // screen width in pixels.
            WindowManager.LayoutParams attributes = window2.getAttributes();
            if (attributes != null) {
                attributes.width = com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
            }
        }
        Window window3 = this.window;
        if (window3 != null) {
            window3.setWindowAnimations(StyleIds.ymyy_BottomDialogStyle_Animation);
        }
        // Touches outside close the dialog through setCanceledOnTouchOutside without tracking;
        // this path both dismisses and records the close event.
        this.feedClassView.setOnDismissListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FeedClassDialog.this.dialog.dismiss();
                CommonUtils.trackEvent("yy_select_list_page_close_click");
            }
        });
    }
}
