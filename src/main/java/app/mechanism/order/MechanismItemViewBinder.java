package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.OrgProductEntity;
import com.renvozo.rensarix.common.data.ProductEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import app.ids.drawable.ViewIds;
import unnamed.ProductItemClickListener;

/**
 * 订单详情:机构及其商品. One org of the order with its products. The org's own row (name,
 * consult, contact) shows only while {@link #showOrgInfo} is set; orders in a state that shows a
 * separate hospital card clear it. The action button follows the order state that the activity
 * copies into each org (11 write a review, 12 view the review, 13 request a refund); its clicks go
 * through {@link ProductItemClickListener}.
 */
public final class MechanismItemViewBinder extends BaseItemAdapter<OrgProductEntity, MechanismItemViewBinder.ViewHolder> {

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final View orgLayout;
        public final TextView orgNameText;
        public final View consultLayout;
        public final View connectLayout;
        public final LinearLayout productsLayout;
        public final TextView operationText;

        public ViewHolder(View itemView) {
            super(itemView);
            orgLayout = itemView.findViewById(com.renvozo.yyym.R.id.mLlOrderOrg);
            orgNameText = itemView.findViewById(ViewIds.mTvOrgName);
            consultLayout = itemView.findViewById(ViewIds.mRlConsult);
            connectLayout = itemView.findViewById(ViewIds.mLlConnect);
            productsLayout = itemView.findViewById(com.renvozo.yyym.R.id.mLlOrderProducts);
            operationText = itemView.findViewById(ViewIds.mTvOperation);
        }
    }

    public final Context context;
    public BaseItemMultiClickListener itemClickListener;
    /** Tracked with the clicks. */
    public String skuOrderId = "";
    /** Set when every product of the order is a quality-controlled one; the rows look the same. */
    public boolean qualityMode;
    public boolean showOrgInfo = true;

    public MechanismItemViewBinder(Context context, BaseItemMultiClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(com.renvozo.yyym.R.layout.ymyy_item_order_details_mechanism_layout, parent, false));
    }

    @Override
    public void bindViewHolder(ViewHolder holder, OrgProductEntity item) {
        holder.orgLayout.setVisibility(showOrgInfo ? View.VISIBLE : View.GONE);
        holder.orgNameText.setText(item.getOrg_name());
        holder.productsLayout.removeAllViews();
        for (ProductEntity product : item.getProduct_list()) {
            TextView row = new TextView(context);
            String price = product.getCurrent_price_float_str();
            row.setText(product.getSku_name() + "  " + product.getSku_param_name() + "  " + (price == null || price.isEmpty() ? String.valueOf(product.getCurrent_price_float()) : price));
            holder.productsLayout.addView(row);
        }
        int label;
        switch (item.getMOrderState()) {
            case 11:
                label = com.renvozo.yyym.R.string.ymyy_order_write_review;
                break;
            case 12:
                label = com.renvozo.yyym.R.string.ymyy_order_view_review;
                break;
            case 13:
                label = com.renvozo.yyym.R.string.ymyy_order_request_refund;
                break;
            default:
                label = 0;
        }
        if (label != 0) {
            holder.operationText.setText(label);
            holder.operationText.setVisibility(View.VISIBLE);
        } else {
            holder.operationText.setVisibility(View.GONE);
        }
        holder.consultLayout.setOnClickListener(new ProductItemClickListener(0, this, item, holder));
        holder.connectLayout.setOnClickListener(new ProductItemClickListener(1, this, item, holder));
        holder.operationText.setOnClickListener(new ProductItemClickListener(2, this, item, holder));
    }
}
