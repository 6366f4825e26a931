package app.base.main.page.feature.cart.sku;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.CartSkuInfo;
import com.renvozo.rensarix.common.data.CartSkuItemEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.cart.address.SkuSelectListener;

/**
 * One option row of the cart's SKU dialog: the row's title and one tappable option per
 * {@link CartSkuInfo} (the selected one marked); a tap reports the option to the listener.
 */
public final class ChannelManager extends BaseItemAdapter<CartSkuItemEntity, ChannelManager.RowHolder> {

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final LinearLayout optionsLayout;

        public RowHolder(LinearLayout itemView, TextView titleView, LinearLayout optionsLayout) {
            super(itemView);
            this.titleView = titleView;
            this.optionsLayout = optionsLayout;
        }
    }

    public final Context context;
    public final SkuSelectListener listener;

    public ChannelManager(Context context, SkuSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RowHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        LinearLayout options = new LinearLayout(context);
        options.setOrientation(LinearLayout.HORIZONTAL);
        row.addView(title);
        row.addView(options);
        return new RowHolder(row, title, options);
    }

    @Override
    public void bindViewHolder(RowHolder holder, CartSkuItemEntity item) {
        holder.titleView.setText(item.getTitle());
        holder.optionsLayout.removeAllViews();
        for (final CartSkuInfo sku : item.getSkus()) {
            TextView option = new TextView(context);
            option.setText(sku.getTitle());
            option.setSelected(sku.isSelected());
            option.setPadding(16, 8, 16, 8);
            option.setOnClickListener(v -> listener.onSkuSelected(sku));
            holder.optionsLayout.addView(option);
        }
    }
}
