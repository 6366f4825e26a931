/*
 * Binds the order-total row of a confirm-order list: four price texts come straight from the
 * entity's preformatted strings, and a voucher block shows the selected discount, the count of
 * usable vouchers or a gray none-available note. The two colors are resolved once when the
 * delegate is built and reused on every bind. Taps on the voucher block go to an
 * OrderVoucherClickListener built with the holder and entity, and the holder carries a reference
 * back to this delegate.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.ConfirmOrderEntity;
import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.callback.ResultCallback;
import app.common.PriceFormatter;
import app.common.util2.CommonUtils;
import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;


/**
 * 确认订单合计价格条目代理类
 */
public final class TotalPriceDelegate extends BaseItemAdapter {

    /**
     * The primary color marks the discount and the usable-voucher count; the gray one marks only
     * the none-available text.
     */
    public final int primaryColor = CommonUtils.getColorCompat(ColorRes.ymyy_color_FF60A9);
    public final int grayColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7);
    /**
     * Public fields set by the owner after construction; the binding code here does not read them
     * itself.
     */
    public ResultCallback<VoucherEntity> voucherSelector;

    public OrderViewModel viewModel;

    /**
     * The Context argument is not stored.
     */
    public TotalPriceDelegate(Context mContext) {
        super();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        TotalPriceHolder viewHolder = (TotalPriceHolder) holder;
        ConfirmOrderEntity entity = (ConfirmOrderEntity) item;
        // All four prices are written from strings the entity already formats; the first two calls
        // pass true where the last two pass false in the fifth argument, and their last int
        // differs to match.
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, viewHolder.totalPriceView, entity.getCurrent_price_total_str(), false, true, false, 0.0F, null, false, 244);
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, viewHolder.realPayView, entity.getCoupon_current_price_total_str(), false, true, false, 0.0F, null, false, 244);
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, viewHolder.prepayTotalView, entity.getAdvance_price_total_str(), false, false, false, 0.0F, null, false, 236);
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, viewHolder.arrivePayView, entity.getRest_price_sum_str(), false, false, false, 0.0F, null, false, 236);

        //优惠券相关设置
        if (!entity.showVoucher()) {
            // When vouchers are hidden, the tag and price view are left untouched, since the whole
            // container is gone.
            viewHolder.voucherContainer.setVisibility(View.GONE);
        } else {
            viewHolder.voucherContainer.setVisibility(View.VISIBLE);
            // The selected tag is reset before the branches because a recycled holder may still
            // show it; only the selected case turns it back on.
            viewHolder.hasSelectedVoucherTag.setVisibility(View.GONE);

            // A selected voucher wins over the count whatever hasUsefulVoucher says: the discount
            // string is written with "-" passed as the prefix argument.
            if (entity.isSelectedVoucher()) {
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, viewHolder.voucherPriceView, entity.getCoupon_advance_price_str(), false, false, false, 0.0F, "-", false, 164);
                viewHolder.voucherPriceView.setTextColor(primaryColor);
                viewHolder.hasSelectedVoucherTag.setVisibility(View.VISIBLE);
            } else if (entity.hasUsefulVoucher() && !entity.isSelectedVoucher()) {
                // With a coupon total of 3 this reads 3张可用.
                viewHolder.voucherPriceView.setText(entity.getCoupon_total() + "张可用");
                viewHolder.voucherPriceView.setTextColor(primaryColor);
            } else if (!entity.hasUsefulVoucher()) {
                viewHolder.voucherPriceView.setText("暂无可用");
                viewHolder.voucherPriceView.setTextColor(grayColor);
            }

            // The listener is attached only while the block is visible and is rebuilt on each bind
            // with the current entity.
            viewHolder.voucherContainer.setOnClickListener(new OrderVoucherClickListener(viewHolder, entity));
        }

    }

    /**
     * Looks up all seven views once at creation; as an inner class, each holder is tied to the
     * delegate that created it.
     */
    public final class TotalPriceHolder extends RecyclerView.ViewHolder {

        /** The delegate that made this holder (its voucher callback and view model). */
        public final TotalPriceDelegate delegate = TotalPriceDelegate.this;

        public final View voucherContainer;
        public final TextView voucherPriceView;
        public final TextView hasSelectedVoucherTag;
        public final TextView totalPriceView;
        public final TextView realPayView;
        public final TextView prepayTotalView;
        public final TextView arrivePayView;

        public TotalPriceHolder(View view) {
            super(view);
            View findViewById = itemView.findViewById(ViewIds.voucherContainer);
            this.voucherContainer = findViewById;
            View findViewById2 = itemView.findViewById(ViewIds.voucherPriceView);
            this.voucherPriceView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(ViewIds.hasSelectedVoucherTag);
            this.hasSelectedVoucherTag = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(ViewIds.totalPriceView);
            this.totalPriceView = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(ViewIds.realPayView);
            this.realPayView = (TextView) findViewById5;
            View findViewById6 = itemView.findViewById(ViewIds.prepayTotalView);
            this.prepayTotalView = (TextView) findViewById6;
            View findViewById7 = itemView.findViewById(ViewIds.arrivePayView);
            this.arrivePayView = (TextView) findViewById7;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(LayoutIds.ymyy_item_confirm_order_total_price, parent, false);
        return new TotalPriceHolder(view);
    }
}
