/*
 * Click handler that calls onBackPressed on the pay-result activity it holds, so the click is
 * handled by that activity's own back behaviour.
 */
package app.order.listener;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.order.view.PayResultActivity;

public final class PayResultBackListener implements View.OnClickListener {
    public final PayResultActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public PayResultBackListener(PayResultActivity payResultActivity) {
        this.activity = payResultActivity;
    }
}
