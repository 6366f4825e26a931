/*
 * Receives SKU and count changes from the dialog's SKU view and writes them into fields of the
 * CartSkuDialog. For a SKU change it also shows one of two header views and fills it with the SKU.
 * It chooses the header by the dialog's layoutType, which CartDialogObserver sets from the
 * selected goods' business type before showing the dialog.
 */
package app.cart.sku.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.renvozo.rensarix.common.data.CartSkuInfo;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartDialogSkuView;
import com.renvozo.rensarix.mainpage.ui.cart.view.NormalProductHeaderView;
import com.renvozo.rensarix.mainpage.ui.cart.view.SpecialProductHeaderView;

import kotlin.jvm.internal.Intrinsics;

// 切换sku回调
public final class SkuDialogCallback implements CartDialogSkuView.OnCartSkuChangeListener {
    public final CartSkuDialog dialog;

    @Override
    public void onSkuChanged(CartSkuInfo sku) {
        CartSkuDialog dialog = this.dialog;
        // The selection is stored even when it is null, so a cleared choice replaces the previous
        // SKU; only the header update is skipped.
        dialog.selectedSku = sku;
        if (sku != null) {
            // Type 1 shows the normal header and hides the special one; type 2 does the reverse.
            // Any other value, such as 0, changes no header and only records the SKU. The visible
            // header is cast to its concrete class before setData.
            int layoutType = dialog.layoutType;
            if (layoutType == 1) {
                ViewGroup specialView = dialog.specialHeaderView;
                // Both headers must exist before a change arrives, and a missing one throws
                // UninitializedPropertyAccessException with its name. If the first header checked
                // is missing, no visibility changes; if the second is missing, the first has
                // already been hidden.
                if (specialView != null) {
                    specialView.setVisibility(View.GONE);
                    ViewGroup normalView = dialog.normalHeaderView;
                    if (normalView != null) {
                        normalView.setVisibility(View.VISIBLE);
                        ViewGroup normalDataView = dialog.normalHeaderView;
                        if (normalDataView != null) {
                            ((NormalProductHeaderView) normalDataView).setData(sku);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("normalHeaderView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("normalHeaderView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("specialHeaderView");
                throw null;
            } else if (layoutType == 2) {
                ViewGroup normalView = dialog.normalHeaderView;
                if (normalView != null) {
                    normalView.setVisibility(View.GONE);
                    ViewGroup specialView = dialog.specialHeaderView;
                    if (specialView != null) {
                        specialView.setVisibility(View.VISIBLE);
                        ViewGroup specialDataView = dialog.specialHeaderView;
                        if (specialDataView != null) {
                            ((SpecialProductHeaderView) specialDataView).setData(sku);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("specialHeaderView");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("specialHeaderView");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("normalHeaderView");
                throw null;
            }
        }
    }

    @Override
    public void onCountChanged(int count) {
        dialog.quantity = count;
    }

    public SkuDialogCallback(CartSkuDialog dialog) {
        this.dialog = dialog;
    }
}
