/*
 * Receives item events from a goods list and keeps an outer holder's two price texts in step. For
 * codes 1012 and 1013, when the item at the given position is a ConfirmOrderGoodsEntity, it reads
 * the prepaid and later-payment amounts back from the holder's text views, adds the event's
 * OrderSubmissionEntity amounts, writes the sums back and forwards code 1014 to the adapter's
 * listener. The text views serve as the running totals, so each event builds on what the previous
 * one displayed.
 */
package app.mechanism.order;

import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity;
import com.renvozo.rensarix.common.data.OrderSubmissionEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.common.PriceFormatter;
import app.common.util2.CommonUtils;

import kotlin.text.StringsKt;

public final class GoodsPriceClickListener implements BaseItemMultiClickListener {

    public final ConfirmOrderMechanismAdapter delegate;
    public final Items items;
    public final ConfirmOrderMechanismAdapter.MechanismViewHolder holder;

    public GoodsPriceClickListener(ConfirmOrderMechanismAdapter delegate, Items items, ConfirmOrderMechanismAdapter.MechanismViewHolder holder) {
        this.delegate = delegate;
        this.items = items;
        this.holder = holder;
    }

    @Override
    public final void onBaseItemMultiClick(int eventType, int position, Object data) {
        double addPrepayPriceAllNo;
        double addSubPriceAllNo;
        switch (eventType) {
            case 1012:
                // position is used directly as an index into items, so it must be within the
                // list's bounds.
                if (!(items.get(position) instanceof ConfirmOrderGoodsEntity)) {
                    break;
                } else {
                    // The yen sign is stripped before parsing, so "¥120.5" becomes 120.5; text
                    // that is still not a number makes parseDouble throw NumberFormatException,
                    // and this parsing happens before the data type is checked.
                    addPrepayPriceAllNo = Double.parseDouble(StringsKt.replace(holder.advanceView.getText().toString(), "¥", "", false));
                    addSubPriceAllNo = Double.parseDouble(StringsKt.replace(holder.laterView.getText().toString(), "¥", "", false));
                    if (data instanceof OrderSubmissionEntity) {
                        PriceFormatter.setPrice(PriceFormatter.INSTANCE, holder.advanceView, CommonUtils.addDecimals(addPrepayPriceAllNo, ((OrderSubmissionEntity) data).getPrice()), false, false, false, 0.0F, null, 108);
                        PriceFormatter.setPrice(PriceFormatter.INSTANCE, holder.laterView, CommonUtils.addDecimals(addSubPriceAllNo, ((OrderSubmissionEntity) data).getRest_price()), false, false, false, 0.0F, null, 108);
                        // The listener is called without a null check, and it receives the outer
                        // holder's adapter position rather than the incoming position.
                        delegate.listener.onBaseItemMultiClick(1014, holder.getAdapterPosition(), data);
                    }
                    break;
                }
            case 1013:
                if (!(items.get(position) instanceof ConfirmOrderGoodsEntity)) {
                    break;
                } else {
                    // Code 1013 repeats the 1012 steps exactly, including the forward as code
                    // 1014.
                    addPrepayPriceAllNo = Double.parseDouble(StringsKt.replace(holder.advanceView.getText().toString(), "¥", "", false));
                    addSubPriceAllNo = Double.parseDouble(StringsKt.replace(holder.laterView.getText().toString(), "¥", "", false));
                    if (data instanceof OrderSubmissionEntity) {
                        PriceFormatter.setPrice(PriceFormatter.INSTANCE, holder.advanceView, CommonUtils.addDecimals(addPrepayPriceAllNo, ((OrderSubmissionEntity) data).getPrice()), false, false, false, 0.0F, null, 108);
                        PriceFormatter.setPrice(PriceFormatter.INSTANCE, holder.laterView, CommonUtils.addDecimals(addSubPriceAllNo, ((OrderSubmissionEntity) data).getRest_price()), false, false, false, 0.0F, null, 108);
                        delegate.listener.onBaseItemMultiClick(1014, holder.getAdapterPosition(), data);
                    }
                }
                break;
            default:
        }
    }
}
