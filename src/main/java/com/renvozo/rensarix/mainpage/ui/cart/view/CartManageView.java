/*
 * Implements the cart's bottom management bar: a select-all toggle, delete, like and commit
 * buttons, the payable and discount prices, and a button that opens or closes a price-detail
 * dialog. Child views are found through findCachedView, so each id is looked up once. Clicks go to
 * one CartViewCallback, and the dialog's show state comes back through stateListener to swap the
 * arrow icon and enable or grey out the external manage text view. Callers supply the dialog, the
 * manage text view, the listener and the price entity after construction. Until they do, clicks
 * only update the bar itself.
 */
package com.renvozo.rensarix.mainpage.ui.cart.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvozo.rensarix.common.data.cart.CartPriceEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.mainpage.ui.cart.widget.CartPriceDetailDialogView;

import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.callback.ResultCallback;
import app.common.ClickState;
import app.common.PriceFormatter;
import app.core.AppManager;
import app.cart.sku.dialog.CartViewCallback;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class CartManageView extends FrameLayout {
    /**
     * Both arrows are loaded once here and reused by stateListener: the up arrow while the dialog
     * is hidden, the down arrow while it is shown.
     */
    public final Drawable arrowUpIcon;
    public final Drawable arrowDownIcon;
    /**
     * Created lazily by findCachedView and keyed by view id; holds children of this view only.
     */
    public HashMap viewCache;
    /**
     * Mirrors the checkbox icon; it changes only through the select click or setAllSelectChange,
     * which also swap the icon.
     */
    public boolean allSelected;
    /**
     * Receives every button action; while it is null, clicks still update this bar but notify
     * nobody.
     */
    public CartViewCallback allSelectListener;
    public final ResultCallback stateListener;
    public CartPriceDetailDialogView dialogView;
    public CartPriceEntity priceEntity;
    /**
     * Owned outside this view and set through setManageTextView; it may stay null, so
     * stateListener checks it before each use.
     */
    public TextView manageTextView;

    public CartManageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartManageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.arrowUpIcon = CommonUtils.getDrawableRes(DrawableIds.ymyy_arrow_up_aeafb7_size16);
        this.arrowDownIcon = CommonUtils.getDrawableRes(DrawableIds.ymyy_arrow_down_aeafb7_size16);
        // While the price detail dialog is shown, the manage button is disabled and greyed out.
        this.stateListener = new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // The dialog reports true when it becomes shown and false when it is hidden; the
                // cast assumes a Boolean is always passed.
                if ((Boolean) result) {
                    ((TextView) CartManageView.this.findCachedView(ViewIds.priceDetailView))
                            .setCompoundDrawablesWithIntrinsicBounds(null, null, CartManageView.this.arrowDownIcon, null);
                    TextView manageTextView = CartManageView.this.getManageTextView();
                    if (manageTextView != null) {
                        manageTextView.setEnabled(false);
                    }
                    TextView textView = CartManageView.this.getManageTextView();
                    if (textView != null) {
                        int color = CommonUtils.getColorRes(ColorRes.ymyy_core_color_aeafb7);
                        textView.setTextColor(color);
                    }
                } else {
                    ((TextView) CartManageView.this.findCachedView(ViewIds.priceDetailView))
                            .setCompoundDrawablesWithIntrinsicBounds(null, null, CartManageView.this.arrowUpIcon, null);
                    TextView manageTextView = CartManageView.this.getManageTextView();
                    if (manageTextView != null) {
                        manageTextView.setEnabled(true);
                    }
                    TextView textView = CartManageView.this.getManageTextView();
                    if (textView != null) {
                        int color = CommonUtils.getColorRes(ColorRes.ymyy_color_333333);
                        textView.setTextColor(color);
                    }
                }
            }
        };
        // Inflation has to come before any findCachedView call, because the lookups below need the
        // children to exist.
        LayoutInflater.from(this.getContext()).inflate(LayoutIds.ymyy_view_cart_manage, this);
        // allSelected is still false at this point, so the bar always starts with the unchecked
        // icon.
        this.setAllSelectIcon(allSelected);
        // This sets the starting discount visibility from login state alone; a later
        // setPriceEntity call overrides it using the coupon amount.
        this.updateDiscountVisibility();

        ((RelativeLayout) this.findCachedView(ViewIds.selectView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag is flipped before the listener is told, so a click on an
                        // unselected bar passes true to setLoading.
                        CartManageView.this.setAllSelectChange(!CartManageView.this.allSelected);
                        CartViewCallback listener = CartManageView.this.allSelectListener;
                        if (listener != null) {
                            listener.setLoading(CartManageView.this.allSelected);
                        }
                    }
                });
        ((TextView) this.findCachedView(ViewIds.deleteView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Delete clicks are not throttled and are forwarded as onCartError.
                        CartViewCallback listener = CartManageView.this.allSelectListener;
                        if (listener != null) {
                            listener.onCartError();
                        }
                    }
                });
        ((RelativeLayout) this.findCachedView(ViewIds.likeView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Like clicks are forwarded as onRefreshDone, with no throttling.
                        CartViewCallback listener = CartManageView.this.allSelectListener;
                        if (listener != null) {
                            listener.onRefreshDone();
                        }
                    }
                });
        ((TextView) this.findCachedView(ViewIds.commitView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore clicks within 700 ms of the previous one
                        long now = SystemClock.uptimeMillis();
                        // ClickState.lastClickTime is static and shared with the price-detail
                        // button, so a click on either blocks both. If the last accepted click was
                        // at 10000 ms, a click at 10700 is dropped and one at 10701 passes.
                        boolean tooFast = now - ClickState.lastClickTime <= 700;
                        if (!tooFast) {
                            ClickState.lastClickTime = now;
                            CartViewCallback listener = CartManageView.this.allSelectListener;
                            if (listener != null) {
                                listener.onCartEmpty();
                            }
                        }
                    }
                });
        ((TextView) this.findCachedView(ViewIds.priceDetailView)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore clicks within 700 ms of the previous one
                        long now = SystemClock.uptimeMillis();
                        boolean tooFast = now - ClickState.lastClickTime <= 700;
                        if (!tooFast) {
                            ClickState.lastClickTime = now;
                            // If no dialog has been set, the click still consumes the throttle
                            // window and logs the click event.
                            CartPriceDetailDialogView dialog = CartManageView.this.getDialogView();
                            if (dialog != null) {
                                if (dialog.getVisibility() == View.VISIBLE) {
                                    dialog.setVisibility(View.GONE);
                                } else {
                                    dialog.setVisibility(View.VISIBLE);
                                    // The access event is logged only when the dialog opens, not
                                    // when it closes.
                                    CommonUtils.logEvent("shopping_cart_coupon_detail_page_access");
                                }
                            }
                            CommonUtils.logEvent("shopping_cart_discount_detail_click");
                        }
                    }
                });
    }

    /**
     * Changes only the icon; callers must keep allSelected in step, as setAllSelectChange does.
     */
    private final void setAllSelectIcon(boolean selected) {
        if (selected) {
            ((ImageLoaderView) this.findCachedView(ViewIds.selectImageView)).setImageDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_mainpage_svg_check_focus));
        } else {
            ((ImageLoaderView) this.findCachedView(ViewIds.selectImageView)).setImageDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_mainpage_svg_check_normal));
        }

    }

    /**
     * Shows the discount row only when logged in; a missing bridge counts as logged out, so the
     * row is hidden.
     */
    public final void updateDiscountVisibility() {
        boolean loggedIn;
        AppManager.MainBridge bridge = AppManager.bridge;
        if (bridge != null) {
            loggedIn = bridge.isLoggedIn();
        } else {
            loggedIn = false;
        }

        if (loggedIn) {
            LinearLayout discountContainer = (LinearLayout) this.findCachedView(ViewIds.discountContainer);
            discountContainer.setVisibility(View.VISIBLE);
        } else {
            LinearLayout discountContainer = (LinearLayout) this.findCachedView(ViewIds.discountContainer);
            discountContainer.setVisibility(View.GONE);
        }
    }

    public final CartPriceDetailDialogView getDialogView() {
        return this.dialogView;
    }

    public final TextView getManageTextView() {
        return this.manageTextView;
    }

    public final CartPriceEntity getPriceEntity() {
        return this.priceEntity;
    }

    /**
     * Updates the flag and icon without calling the listener, so the owner can sync the state
     * without an echo callback.
     */
    public final void setAllSelectChange(boolean selected) {
        this.allSelected = selected;
        this.setAllSelectIcon(selected);
    }

    /**
     * The dialog receives stateListener here but not the current price; setPriceEntity must run
     * afterwards for the dialog to show prices.
     */
    public final void setDialogView(CartPriceDetailDialogView dialogView) {
        this.dialogView = dialogView;
        if (dialogView != null) {
            dialogView.setOnShowStateListener(this.stateListener);
        }

    }

    public final void setManageTextView(TextView textView) {
        this.manageTextView = textView;
    }

    public final void setOnAllSelectClickListener(CartViewCallback listener) {
        this.allSelectListener = listener;
    }

    /**
     * A null value leaves the price views and discount row unchanged, but null is still forwarded
     * to the dialog.
     */
    public final void setPriceEntity(CartPriceEntity value) {
        this.priceEntity = value;
        if (value != null) {
            PriceFormatter formatter = PriceFormatter.INSTANCE;
            TextView priceView = (TextView) this.findCachedView(ViewIds.priceView);
            PriceFormatter.setPriceWithPrefix(formatter, priceView,
                    value.getFinal_advance_price_str(), false, true, false,
                    0.0f, null, false, 244);
            PriceFormatter discountFormatter = PriceFormatter.INSTANCE;
            TextView discountView = (TextView) this.findCachedView(ViewIds.discountView);
            PriceFormatter.setPriceWithPrefix(discountFormatter, discountView,
                    value.getTotal_coupon_price_str(), false, false, false,
                    0.0f, null, false, 252);
            // The discount row is visible unless the coupon string is empty or exactly "0": "" and
            // "0" hide it, and "12.5" shows it.
            if (!(value.getTotal_coupon_price_str().length() == 0) &&
                    !Intrinsics.areEqual(value.getTotal_coupon_price_str(), "0")) {
                LinearLayout discountContainer = (LinearLayout) this.findCachedView(ViewIds.discountContainer);
                discountContainer.setVisibility(View.VISIBLE);
            } else {
                LinearLayout discountContainer = (LinearLayout) this.findCachedView(ViewIds.discountContainer);
                discountContainer.setVisibility(View.GONE);
            }
        }

        // Forwarding happens on every call, so the dialog always holds the same entity as this
        // bar.
        CartPriceDetailDialogView dialog = this.dialogView;
        if (dialog != null) {
            dialog.setPriceEntity(this.priceEntity);
        }

    }

    // Caches findViewById results by view id.
    public View findCachedView(final int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        final View view = (View) this.viewCache.get(viewId);
        // A missing view is stored as null and reads back as null, so its lookup repeats on every
        // call.
        if (view == null) {
            final View viewById = this.findViewById(viewId);
            this.viewCache.put(viewId, viewById);
            return viewById;
        }
        return view;
    }
}
