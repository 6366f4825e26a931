/*
 * Binds a phone-number row for an order: the row shows the number, or a hint text when the number
 * is empty, and a tap on the row container goes through PhoneCallClickListener to the listener
 * held here. The listener is a public field read at click time, so replacing it affects rows
 * already bound.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.ConfirmOrderPhoneEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

/**
 * 机构订单电话条目代理类
 */
public final class PhoneNumberDelegate extends BaseItemAdapter {

    public BaseItemMultiClickListener listener;

    /**
     * The Context is not kept; only the listener is stored.
     */
    public PhoneNumberDelegate(Context mContext, BaseItemMultiClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        PhoneNumberHolder viewHolder = (PhoneNumberHolder) holder;
        ConfirmOrderPhoneEntity entity = (ConfirmOrderPhoneEntity) item;
        // The phone string must be non-null; an empty one shows the hint and hides the number.
        if (entity.getMt_phone().length() == 0) {
            // Both views get an explicit visibility in each branch because a recycled holder may
            // still carry the other state.
            viewHolder.phoneHintText.setVisibility(View.VISIBLE);
            viewHolder.phoneText.setVisibility(View.GONE);
        } else {
            viewHolder.phoneHintText.setVisibility(View.GONE);
            viewHolder.phoneText.setVisibility(View.VISIBLE);
            viewHolder.phoneText.setText(entity.getMt_phone());
        }

        // A new listener is set on each bind, replacing the one left by the row this holder showed
        // before.
        viewHolder.container.setOnClickListener(new PhoneCallClickListener(this, viewHolder));
    }


    public static final class PhoneNumberHolder extends RecyclerView.ViewHolder {

        public TextView phoneText;

        public TextView phoneHintText;

        public View container;

        public PhoneNumberHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(ViewIds.mTvPhoneNum);
            phoneText = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(ViewIds.mTvPhoneNumHint);
            this.phoneHintText = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(ViewIds.rl_item_mechanism_order_phone);
            this.container = findViewById3;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(LayoutIds.ymyy_item_mechanism_order_phone_layout, parent, false);

        return new PhoneNumberHolder(view);
    }
}
