/*
 * Handles item clicks from a confirm-order goods list. For types 1012 and 1013 it reads the
 * amounts shown in the holder's priceText and restPriceText. It combines each with the clicked
 * OrderSubmissionEntity's price and rest price through CommonUtils.addDecimals, writes the results
 * back, and forwards the click to the binder's itemClickListener as type 1014. The displayed text
 * is the only running state, so each update relies on the previous one having been written in a
 * parseable form. Any other type is ignored.
 */
package app.mechanism.order;

import android.widget.TextView;

import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity;
import com.renvozo.rensarix.common.data.OrderSubmissionEntity;
import com.renvozo.rensarix.core.widget.multitype.Items;

import kotlin.text.StringsKt;

import app.common.PriceFormatter;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

public final class ConfirmOrderClickListener implements BaseItemMultiClickListener {
    public final Items items;
    public final ConfirmOrderItemBinder binder;
    public final ConfirmOrderItemBinder.Holder holder;

    public ConfirmOrderClickListener(ConfirmOrderItemBinder confirmOrderItemBinder, Items items, ConfirmOrderItemBinder.Holder confirmHolder) {
        this.binder = confirmOrderItemBinder;
        this.items = items;
        this.holder = confirmHolder;
    }

    @Override
    public final void onBaseItemMultiClick(int type, int position, Object obj) {
        if (type != 1012) {
            if (type == 1013 && (this.items.get(position) instanceof ConfirmOrderGoodsEntity)) {
                // Parsing happens before obj is checked. Text that isn't a plain number once ¥ is
                // removed therefore throws NumberFormatException even when obj is not an
                // OrderSubmissionEntity. For example, ¥12.50 becomes 12.5, but ¥1,200.00 fails on
                // the comma.
                double parseDouble = Double.parseDouble(StringsKt.replace(this.holder.priceText.getText().toString(), "¥", "", false));
                double parseDouble2 = Double.parseDouble(StringsKt.replace(this.holder.restPriceText.getText().toString(), "¥", "", false));
                if (obj instanceof OrderSubmissionEntity) {
                    PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
                    TextView textView = this.holder.priceText;
                    OrderSubmissionEntity orderSubmissionEntity = (OrderSubmissionEntity) obj;
                    PriceFormatter.setPrice(priceFormatter, textView, CommonUtils.addDecimals(parseDouble, orderSubmissionEntity.getPrice()), false, false, false, 0.0f, null, 108);
                    PriceFormatter.setPrice(priceFormatter, this.holder.restPriceText, CommonUtils.addDecimals(parseDouble2, orderSubmissionEntity.getRest_price()), false, false, false, 0.0f, null, 108);
                    // The forwarded position is the holder's own adapter position, not the clicked
                    // inner position, so the receiver learns which confirm-order card changed. It
                    // is -1 (NO_POSITION) if the holder is no longer bound.
                    this.binder.itemClickListener.onBaseItemMultiClick(1014, this.holder.getAdapterPosition(), obj);
                    return;
                }
                return;
            }
            return;
        }
        if (this.items.get(position) instanceof ConfirmOrderGoodsEntity) {
            double parseDouble3 = Double.parseDouble(StringsKt.replace(this.holder.priceText.getText().toString(), "¥", "", false));
            double parseDouble4 = Double.parseDouble(StringsKt.replace(this.holder.restPriceText.getText().toString(), "¥", "", false));
            if (obj instanceof OrderSubmissionEntity) {
                PriceFormatter priceFormatter2 = PriceFormatter.INSTANCE;
                TextView textView2 = this.holder.priceText;
                OrderSubmissionEntity orderSubmissionEntity2 = (OrderSubmissionEntity) obj;
                PriceFormatter.setPrice(priceFormatter2, textView2, CommonUtils.addDecimals(parseDouble3, orderSubmissionEntity2.getPrice()), false, false, false, 0.0f, null, 108);
                PriceFormatter.setPrice(priceFormatter2, this.holder.restPriceText, CommonUtils.addDecimals(parseDouble4, orderSubmissionEntity2.getRest_price()), false, false, false, 0.0f, null, 108);
                this.binder.itemClickListener.onBaseItemMultiClick(1014, this.holder.getAdapterPosition(), obj);
            }
        }
    }
}
