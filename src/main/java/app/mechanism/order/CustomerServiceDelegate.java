/*
 * Shows one customer-service row in a multi-type RecyclerView list: createViewHolder inflates the
 * row and looks up its two text views once, and bindViewHolder fills them from an OtherInfoEntity.
 * The delegate keeps no state, so one instance can bind any number of rows.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.OtherInfoEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

/**
 * 订单详情客服信息条目代理类
 */
public final class CustomerServiceDelegate extends BaseItemAdapter {

    /**
     * The Context argument is accepted but not stored; inflation uses the inflater handed to
     * createViewHolder.
     */
    public CustomerServiceDelegate(Context mContext) {
        super();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume the list routes only OtherInfoEntity items and only holders made by
        // this delegate here; anything else throws ClassCastException.
        CustomerServiceHolder viewHolder = (CustomerServiceHolder) holder;
        OtherInfoEntity entity = (OtherInfoEntity) item;

        viewHolder.serviceNumText.setText(entity.getService_tell());
        viewHolder.serviceTimeText.setText(entity.getService_time());
    }

    public static final class CustomerServiceHolder extends RecyclerView.ViewHolder {

        public TextView serviceNumText;

        public TextView serviceTimeText;

        public CustomerServiceHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(ViewIds.mTvServiceNum);
            this.serviceNumText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(ViewIds.mTvServiceTime);
            this.serviceTimeText = (TextView) findViewById2;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(LayoutIds.ymyy_item_order_details_customer_service_layout, parent, false);

        return new CustomerServiceHolder(view);
    }
}
