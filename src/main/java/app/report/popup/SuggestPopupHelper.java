/*
 * Shows a centered suggestion popup with a title, a description and one button, and dims the
 * hosting activity's window while it is up. showSuggestPopup inflates the layout, fills in the
 * texts, shows the popup and then lowers the window alpha to 0.5. The button dismisses the popup,
 * and the dismiss listener puts the alpha back to 1.0 and clears the shared isShowing flag.
 * Dimming only happens when the view's context is an Activity.
 */
package app.report.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.animres.LayoutRes;
import app.animres.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SuggestPopupHelper {

    public static final SuggestPopupHelper instance = new SuggestPopupHelper();

    /**
     * One static flag for all popups: it is set true right after a popup is shown and false on any
     * dismissal, so with two popups open it turns false when the first one closes.
     */
    public static boolean isShowing = false;

    // Dims (or restores) the hosting activity's window behind the popup.
    public final void setWindowAlpha(final Context context, final float alpha) {
        // Any non-Activity context leaves this method without effect. The inner instanceof repeats
        // the same check, so activityWindow is null only when getWindow returns null.
        boolean isActivity = context instanceof Activity;
        Window window = null;
        Window activityWindow;
        if(isActivity) {
            if(context instanceof Activity) {
                activityWindow = ((Activity) context).getWindow();
            } else {
                activityWindow = null;
            }

            window = activityWindow;
            if(activityWindow != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // lp.alpha then sets the window's opacity, for example 0.5
                // while the popup is up and 1.0 after it closes.
                window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                lp.alpha = alpha;
                window.setAttributes(lp);
            }

        }
    }


    /**
     * All four strings must be non-null or the parameter checks throw.
     */
    public final void showSuggestPopup(@NotNull View locationView, @NotNull String titleText, @NotNull String descText, @NotNull String buttonText) {
        Intrinsics.checkParameterIsNotNull(locationView, "locationView");
        Intrinsics.checkParameterIsNotNull(titleText, "titleText");
        Intrinsics.checkParameterIsNotNull(descText, "descText");
        Intrinsics.checkParameterIsNotNull(buttonText, "buttonText");
        // An empty title returns before anything is inflated, so there is no popup, no dimming and
        // no change to isShowing.
        if(TextUtils.isEmpty(titleText)) {
            return;
        }
        Context context = locationView.getContext();
        if(context != null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root, so layout params on the layout's root element are not
            // applied; the popup size is set explicitly to wrap content below.
            View contentView = inflater.inflate(LayoutRes.ymyy_view_report_suggest_window_global, null);
            TextView titleView = (TextView) contentView.findViewById(ViewIds.tv_suggest_title);

            TextView descView = (TextView) contentView.findViewById(ViewIds.tv_suggest_desc);
            TextView iKnowView = (TextView) contentView.findViewById(ViewIds.window_bt);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "titleView");
            titleView.setText(titleText);
            Intrinsics.checkExpressionValueIsNotNull(descView, "descView");
            descView.setText(descText);
            // An empty button text keeps the label that the layout defines for window_bt.
            if(!TextUtils.isEmpty(buttonText)) {
                Intrinsics.checkExpressionValueIsNotNull(iKnowView, "iKnowView");
                iKnowView.setText(buttonText);
            }

            final PopupWindow popupWindow = new PopupWindow(contentView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // No popup background shows around the content.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Outside touches do not dismiss the popup, so the button's click listener is the
            // close path set up in this method.
            popupWindow.setOutsideTouchable(false);
            int[] loc = new int[]{0, 0};
            locationView.getLocationInWindow(loc);

            View parent = null;
            if(context instanceof Activity) {
                Window window = ((Activity) context).getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window, "context.window");
                parent = window.getDecorView();
            } else {
                parent = locationView.getRootView();
            }

            // The popup is centred on the activity's decor view (or the
            // view's root view for other contexts) with no offset.
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
            isShowing = true;
            iKnowView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(final View it) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public final void onDismiss() {
                    isShowing = false;
                    // Repeats setWindowAlpha(context, 1.0F) inline, so full opacity is restored
                    // only for Activity contexts.
                    boolean isActivity = context instanceof Activity;
                    Window window = null;
                    Window activityWindow;
                    if(isActivity) {
                        if(context instanceof Activity) {
                            activityWindow = ((Activity) context).getWindow();
                        } else {
                            activityWindow = null;
                        }

                        window = activityWindow;
                        if(activityWindow != null) {
                            WindowManager.LayoutParams lp = window.getAttributes();
                            window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            lp.alpha = 1.0F;
                            window.setAttributes(lp);
                        }
                    }

                }
            });
            // Dimming is applied last, after the dismiss listener is registered, so each dismissal
            // that reaches that listener undoes it.
            setWindowAlpha(context, 0.5F);
        }

    }
}
