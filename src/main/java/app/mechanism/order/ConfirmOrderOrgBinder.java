/*
 * Binds one org of a confirm-order list without a layout file: the holder is a vertical
 * LinearLayout built in code, and each bind refills it with plain text rows.
 */
package app.mechanism.order;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.ConfirmOrderGoodsEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderMechanismEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

/**
 * One org of the order being confirmed: its name and each sku with its count and price. (The
 * screen's own card binders, with counts, coupons and quality rows, wait in src/pending.)
 */
public final class ConfirmOrderOrgBinder extends BaseItemAdapter<ConfirmOrderMechanismEntity, ConfirmOrderOrgBinder.Holder> {

    /**
     * The row container is the item view itself.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final LinearLayout rows;

        public Holder(LinearLayout itemView) {
            super(itemView);
            rows = itemView;
        }
    }

    @Override
    public Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // The padding values are raw pixels, so the gap changes with screen density.
        layout.setPadding(24, 16, 24, 16);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(layout);
    }

    @Override
    public void bindViewHolder(Holder holder, ConfirmOrderMechanismEntity item) {
        // Clears the rows of an earlier bind, since holders are recycled for different orgs.
        holder.rows.removeAllViews();
        TextView org = new TextView(holder.rows.getContext());
        org.setText(item.getOrg_name());
        holder.rows.addView(org);
        for (ConfirmOrderGoodsEntity goods : item.getProduct_list()) {
            TextView row = new TextView(holder.rows.getContext());
            // Example: a sku named Cleanse with count 2 and price 99.0 gives the text "Cleanse x2
            // 99.0".
            row.setText(goods.getSku_name() + " x" + goods.getProduct_num() + "  " + goods.getCurrent_price_float());
            holder.rows.addView(row);
        }
    }
}
