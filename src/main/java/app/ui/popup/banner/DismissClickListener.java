/*
 * Closes the popup's dialog on a tap, throwing NullPointerException through Intrinsics.throwNpe if
 * the popup has no dialog yet.
 */
package app.ui.popup.banner;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DismissClickListener implements View.OnClickListener {

    public final BannerPopup popup;

    public DismissClickListener(BannerPopup bannerPopup) {
        this.popup = bannerPopup;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = this.popup.dialog;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }
}
