/*
 * Shows a full-width popup holding a list, two buttons and a tap-to-close area over a translucent
 * black background. The constructor inflates the layout and looks up each view. It also installs
 * one-shot layout logic that caps the list at 384dp once the list has been laid out. The two
 * listener fields are read at click time, so callers may set them any time before a tap; the right
 * button then closes the popup and the left one does not. show anchors the popup below a given
 * view and does nothing if the popup is already open.
 */
package app.ui.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.AppLayout;
import app.res.ViewIds;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BottomPopup extends PopupWindow {
    public final RecyclerView recyclerView;
    /**
     * Converted from dp to pixels once, because getHeight below returns pixels.
     */
    public final int maxHeight = SizeUtils.dp2px(384.0F);
    public final View topLine;
    public final View buttonContainer;
    public final TextView leftButton;
    public final TextView rightButton;
    public final View emptyView;

    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;

    public BottomPopup(final Context context) {
        super(context);
        this.setContentView(View.inflate(context, AppLayout.ymyy_dialog_popup, null));
        View findViewById = this.getContentView().findViewById(ViewIds.mRecyclerView);
        // Throws if the layout lacks this id, so every id looked up here must exist in the
        // inflated layout.
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.mRecyclerView)");
        this.recyclerView = (RecyclerView) findViewById;
        findViewById = this.getContentView().findViewById(ViewIds.topLine);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.topLine)");
        this.topLine = findViewById;
        findViewById = this.getContentView().findViewById(ViewIds.btnContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.btnContainer)");
        this.buttonContainer = findViewById;
        findViewById = this.getContentView().findViewById(ViewIds.leftBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.leftBtn)");
        this.leftButton = (TextView) findViewById;
        findViewById = this.getContentView().findViewById(ViewIds.rightBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.rightBtn)");
        this.rightButton = (TextView) findViewById;
        findViewById = this.getContentView().findViewById(ViewIds.mEmptyView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "contentView.findViewById(R.id.mEmptyView)");
        this.emptyView = findViewById;
        // Being focusable with outside touch enabled lets the back key, or a touch outside the
        // window, close the popup.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setWidth(ScreenUtils.getScreenWidth());
        // Zero turns off the popup's enter and exit animations.
        this.setAnimationStyle(0);
        ColorDrawable drawable = new ColorDrawable(Color.parseColor("#000000"));
        // An alpha of 78 out of 255 gives black at about 31% opacity.
        drawable.setAlpha(78);
        this.setBackgroundDrawable(drawable);
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before checking, so the cap is tested only after the
                // first layout. A list that grows later, for example from new data, is not capped
                // again. Example: a measured height of 500dp becomes 384dp, while 300dp is left as
                // it is.
                BottomPopup.this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (BottomPopup.this.recyclerView.getHeight() > BottomPopup.this.maxHeight) {
                    // Replacing the params with LinearLayout.LayoutParams
                    // requires the list's parent to be a LinearLayout.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BottomPopup.this.maxHeight);
                    BottomPopup.this.recyclerView.setLayoutParams(params);
                }
            }
        };
        this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // A null listener makes the tap a no-op, and the popup stays open.
                View.OnClickListener listener = BottomPopup.this.leftClickListener;
                if (listener != null) listener.onClick(v);
            }
        });
        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                View.OnClickListener listener = BottomPopup.this.rightClickListener;
                if (listener != null) listener.onClick(v);
                // Closes the popup whether or not a right listener was set, after that listener
                // has run.
                BottomPopup.this.dismiss();
            }
        });
        this.emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                BottomPopup.this.dismiss();
            }
        });
    }

    public final void show( View parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        if (this.isShowing()) {
            return;
        }
        // Zero offsets place the popup's top-left corner at the anchor's bottom-left corner.
        this.showAsDropDown(parent, 0, 0);
    }
}
