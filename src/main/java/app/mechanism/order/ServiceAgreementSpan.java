/*
 * Makes the service-agreement part of the agreement text clickable, sending event 1010 with the
 * entity's service URL to the WarningDelegate's listener while the holder is bound. It shares code
 * 1010 with the privacy link, so the receiver tells the two apart only by the URL passed as data.
 */
package app.mechanism.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvozo.rensarix.common.data.ConfirmOrderWarningEntity;

public final class ServiceAgreementSpan extends ClickableSpan {

    public final WarningDelegate delegate;
    public final WarningDelegate.WarningHolder holder;
    public final ConfirmOrderWarningEntity entity;

    public ServiceAgreementSpan(WarningDelegate delegate, WarningDelegate.WarningHolder holder, ConfirmOrderWarningEntity entity) {
        this.delegate = delegate;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (holder.getAdapterPosition() >= 0 && delegate.listener != null) {
            delegate.listener.onBaseItemMultiClick(1010, holder.getAdapterPosition(), entity.getConfirm_tips_service_url());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);//不设置下划线
    }
}
