/*
 * Click handler that finishes the confirm-order activity it was built with, which closes that
 * screen without any other checks.
 */
package app.order.listener;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;

public final class ConfirmOrderBackListener implements View.OnClickListener {
    public final ConfirmOrderActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public ConfirmOrderBackListener(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }
}
