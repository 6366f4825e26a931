/*
 * Closes the popup held by a CartItemPopupHelper whenever the list scrolls, so the popup does not
 * stay in place over rows that have moved.
 */
package app.cart.sku.dialog;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.address.CartItemPopupHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Popup随滚动自动消失
 *
 */
public final class PopupDismissScrollListener extends RecyclerView.OnScrollListener {
    public final CartItemPopupHelper holder;
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
        CartItemPopupHelper helper = this.holder;
        // The helper's popup field is read on every scroll callback, whatever dx and dy are. A
        // popup opened after this listener was attached is therefore still dismissed, and if none
        // is open nothing happens.
        PopupWindow popupWindow = helper.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupDismissScrollListener(CartItemPopupHelper helper) {
        this.holder = helper;
    }
}
