/*
 * Full-screen popup that lists dislike reasons as tappable rows, allows at most one selection, and
 * passes the chosen text to reasonCallback when submit is pressed. showReasons rebuilds the rows,
 * resets selection and arrows, and shows the window. A global-layout listener then measures the
 * panel once, picks one of four placements around the anchor, and reveals the panel with the
 * matching arrow. ReasonClickListener works on the popup's reasonViews, selectedIndex and the
 * color and background fields.
 */
package dislike;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.util2.CommonUtils;
import app.callback.ResultCallback;
import app.ui.base.ColorRes;
import app.ui.base.DrawableRes;
import app.ui.base.LayoutRes;
import app.ui.base.ViewIds;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.BarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dislike-reason popup, based on PopupWindow
 */
public final class DislikePopup extends PopupWindow {

    public final Activity activity;
    public final View dialogView;
    public final ViewGroup reasonContainer;
    public final List<TextView> reasonViews = new ArrayList<>();
    /**
     * Backgrounds and text colors for the unselected and selected row states, which
     * ReasonClickListener uses to repaint rows.
     */
    public final Drawable normalBackground = CommonUtils.getDrawableRes(DrawableRes.ymyy_bg_f8f8fc_radius15);
    public final Drawable selectedBackground = CommonUtils.getDrawableRes(DrawableRes.ymyy_bg_f8f8fc_side_7c70ff_radius15);
    public final int normalTextColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47);
    public final int selectedTextColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff);

    /**
     * Sizes converted from dp once per popup; edgeMargin also serves as each row's vertical
     * padding.
     */
    public final int arrowOffset = CommonUtils.dpToPxFromApp(4);
    public final int edgeMargin = CommonUtils.dpToPxFromApp(8);
    public final int itemPaddingH = CommonUtils.dpToPxFromApp(16);
    /**
     * Fixed panel width used for horizontal placement in place of the measured width.
     */
    public final int popupWidth = CommonUtils.dpToPxFromApp(312);

    public View anchorView;
    /**
     * Filled in order from triangle_0 to triangle_3. Index 0 is used for the below-left placement,
     * 1 for below-right, 2 for above-right and 3 for above-left.
     */
    public final List<View> arrows = new ArrayList<>();
    public final View submitButton;
    public final View dismissView;

    /**
     * Set after the first global layout pass so positioning runs only once per show. showReasons
     * clears it, so later layout passes keep the placement of the current show.
     */
    public boolean laidOut;

    /**
     * The first arrow's visibility as inflated, used to reset every arrow before each show.
     */
    private final int arrowHiddenVisibility;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public DislikePopup(Activity activity) {
        super(activity);
        this.activity = activity;
        setOutsideTouchable(true);
        // MATCH_PARENT in both directions makes the window cover the screen, and the panel is then
        // placed inside it by translation.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = View.inflate(activity, LayoutRes.ymyy_dialog_dislike_reason, null);
        setContentView(contentView);
        getContentView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View rootLayout = contentView.findViewById(ViewIds.dialogView);

        dialogView = rootLayout;
        reasonContainer = contentView.findViewById(ViewIds.reasonContainer);
        submitButton = contentView.findViewById(ViewIds.submitBtn);
        arrows.add(contentView.findViewById(ViewIds.triangle_0));
        arrows.add(contentView.findViewById(ViewIds.triangle_1));
        arrows.add(contentView.findViewById(ViewIds.triangle_2));
        arrows.add(contentView.findViewById(ViewIds.triangle_3));
        arrowHiddenVisibility = arrows.get(0).getVisibility();
        dismissView = contentView.findViewById(ViewIds.dismissView);

        // Kept hidden until the layout listener has set its translation, so it never appears at
        // its unplaced spot.
        rootLayout.setVisibility(View.INVISIBLE);

        submitButton.setOnClickListener(v -> {
            // With no row selected or no callback set, the button still closes the popup but
            // reports nothing.
            if (selectedIndex != -1 && reasonCallback != null) {
                reasonCallback.onResult(reasonViews.get(selectedIndex).getText().toString());
            }
            dismiss();
        });

        final DislikePopup self = this;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Later layout passes, including those triggered by the translations below, stop
                // here so this show's placement stays fixed.
                if (laidOut) return;

                if (anchorView != null) {
                    // Calculate position of dialogView

                    int screenWidth = ScreenUtils.getScreenWidth();
                    int screenHeight = ScreenUtils.getScreenHeight();

                    int[] loc = new int[2];
                    if (anchorView != null) {
                        anchorView.getLocationInWindow(loc);
                    }
                    int buttonX = loc[0];
                    // Window y minus the status-bar height; every placement test and dialogY use
                    // this adjusted value.
                    int buttonY = loc[1] - BarUtils.getStatusBarHeight();
                    int buttonWidth = anchorView.getWidth();
                    int buttonHeight = anchorView.getHeight();

                    // Measure the content view without constraints
                    View measuredView = getContentView();
                    int[] popupSize = new int[2];
                    measuredView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    popupSize[0] = measuredView.getMeasuredWidth();
                    popupSize[1] = measuredView.getMeasuredHeight();
                    int popupWidth = self.popupWidth;
                    int popupHeight = popupSize[1];

                    int dialogX, dialogY;

                    // Calculate popup position
                    if (buttonX < screenWidth / (float) 2 && buttonY < screenHeight - popupHeight) {
                        self.arrows.get(0).setVisibility(View.VISIBLE);
                        // Centers the popup on the anchor's horizontal midpoint, kept edgeMargin
                        // from the left edge.
                        dialogX = Math.max(edgeMargin, (int) (buttonX + buttonWidth / (float) 2 - popupWidth / (float) 2));
                        dialogY = buttonY + buttonHeight + arrowOffset;
                    } else if (buttonX < screenWidth / (float) 2 && buttonY >= screenHeight - popupHeight) {
                        self.arrows.get(3).setVisibility(View.VISIBLE);
                        dialogX = Math.max(edgeMargin, (int) (buttonX + buttonWidth / (float) 2 - popupWidth / (float) 2));
                        // Above placements subtract the panel height, so the bottom edge sits
                        // arrowOffset above the anchor's top.
                        dialogY = buttonY - arrowOffset - popupHeight;
                    } else if (buttonX >= screenWidth / (float) 2 && buttonY < screenHeight - popupHeight) {
                        self.arrows.get(1).setVisibility(View.VISIBLE);
                        // Right-half placements pin the panel's right edge edgeMargin from the
                        // screen edge, whatever the anchor's x.
                        dialogX = screenWidth - edgeMargin - popupWidth;
                        dialogY = buttonY + buttonHeight + arrowOffset;
                    } else if (buttonX >= screenWidth / (float) 2 && buttonY >= screenHeight - popupHeight) {
                        self.arrows.get(2).setVisibility(View.VISIBLE);
                        dialogX = screenWidth - edgeMargin - popupWidth;
                        dialogY = buttonY - popupHeight - arrowOffset;
                    }else{
                        dialogX = dialogY = 0;
                    }

                    rootLayout.setTranslationX(dialogX);
                    rootLayout.setTranslationY(dialogY);
                    rootLayout.setVisibility(View.VISIBLE);

                    // Calc the arrowView's translationX
                    if (buttonX >= screenWidth / (float) 2 && buttonY < screenHeight - popupHeight) {
                        int[] location = new int[2];
                        self.arrows.get(1).getLocationInWindow(location);
                        int x = (int) (-1 * (buttonX + buttonWidth / (float) 2 - (location[0] + self.arrows.get(1).getWidth() / (float) 2)));
                        self.arrows.get(1).setTranslationX(x);
                    } else if (buttonX >= screenWidth / (float) 2 && buttonY >= screenHeight - popupHeight) {
                        int[] location = new int[2];
                        self.arrows.get(2).getLocationInWindow(location);
                        int x = (int) (-1 * (buttonX + buttonWidth / (float) 2 - (location[0] + self.arrows.get(2).getWidth() / (float) 2)));
                        self.arrows.get(2).setTranslationX(x);
                    }
                }
                // Set even when there is no anchor, in which case the panel stays invisible for
                // this show.
                laidOut = true;
            }
        };

        // Tapping dismissView closes the popup without reporting a reason.
        dismissView.setOnClickListener(v -> DislikePopup.this.dismiss());

        // A no-op handler makes the panel clickable, so it consumes taps that land on it.
        rootLayout.setOnClickListener(EmptyClickListener.INSTANCE);
    }

    public final void showReasons(View anchorView, List<String> reasons) {
        // An empty list returns before anything is reset or shown, leaving any earlier rows in
        // place.
        if (reasons.isEmpty()) {
            return;
        }

        reasonContainer.removeAllViews();
        reasonViews.clear();
        // Selection is cleared whenever the rows are rebuilt, since old indexes no longer match.
        selectedIndex = -1;

        int i = 0;
        for (String reason : reasons) {
            TextView textView = new TextView(activity);
            textView.setBackground(normalBackground);
            textView.setPadding(itemPaddingH, edgeMargin, itemPaddingH, edgeMargin);
            textView.setText(reason);
            textView.setTextSize(12);
            textView.setTextColor(normalTextColor);
            reasonViews.add(textView);
            reasonContainer.addView(textView);

            final int index = i;
            // Each row's listener carries its index, which matches the row's position in
            // reasonViews.
            textView.setOnClickListener(new ReasonClickListener(this, index, reason));
            i++;
        }

        this.anchorView = anchorView;
        // Reset so the layout listener positions the panel again for this anchor; the panel and
        // arrows stay hidden until it does.
        laidOut = false;
        dialogView.setVisibility(View.INVISIBLE);
        for (View arrow : arrows) {
            arrow.setVisibility(arrowHiddenVisibility);
            arrow.setTranslationX(0);
        }
        ViewTreeObserver observer = getContentView().getViewTreeObserver();
        // Removing before adding keeps the listener registered once across repeated shows.
        observer.removeOnGlobalLayoutListener(layoutListener);
        observer.addOnGlobalLayoutListener(layoutListener);
        // The window opens at the origin, and the panel's translation does the real placement.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);

        CommonUtils.trackEvent("yy_homepage_uninterest_popup_impression");
    }

    /**
     * Index in reasonViews of the chosen row, or -1 for none; ReasonClickListener toggles it and
     * submit reads it.
     */
    public int selectedIndex = -1;
    /**
     * Optional receiver of the selected reason's text, set by the caller before submit.
     */
    public ResultCallback<String> reasonCallback;
}
