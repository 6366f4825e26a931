/*
 * Makes the privacy-policy part of the agreement text clickable: a tap sends event 1010 with the
 * entity's privacy URL to the WarningDelegate's listener while the holder is still bound. Drawing
 * is overridden without calling super, so the text gets neither an underline nor ClickableSpan's
 * default link color; its color comes from a separate ForegroundColorSpan.
 */
package app.mechanism.order;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renvozo.rensarix.common.data.ConfirmOrderWarningEntity;

public final class PrivacyPolicySpan extends ClickableSpan {

    public final WarningDelegate delegate;
    public final WarningDelegate.WarningHolder holder;
    public final ConfirmOrderWarningEntity entity;

    public PrivacyPolicySpan(WarningDelegate delegate, WarningDelegate.WarningHolder holder, ConfirmOrderWarningEntity entity) {
        this.delegate = delegate;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (holder.getAdapterPosition() >= 0 && delegate.listener != null) {
            delegate.listener.onBaseItemMultiClick(1010, holder.getAdapterPosition(), entity.getConfirm_tips_privacy_url());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
