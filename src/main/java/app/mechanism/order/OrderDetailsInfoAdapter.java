/*
 * Binds one order's payment and identity details into a single RecyclerView row of the
 * order-details list. onCreateViewHolder inflates the row layout, and InfoViewHolder caches its
 * views. bindViewHolder then shows or hides each sub-row by whether its source field is non-empty,
 * writes prices through PriceFormatter and plain text fields directly, and uses orderType to pick
 * which order id to display. The displayed id is also handed to a CopyOnClickListener, which reads
 * this adapter's context to reach the clipboard.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.OrderInfoEntity;

import app.common.PriceFormatter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.log.Logger;

/**
 * 订单详情:订单信息
 */
public final class OrderDetailsInfoAdapter extends BaseItemAdapter {

    /**
     * Looks up every label and row container of the info layout once, so binding only has to set
     * text and visibility. Each lookup is checked non-null, so a layout lacking any of these ids
     * fails when the holder is built rather than at bind time.
     */
    public static final class InfoViewHolder extends RecyclerView.ViewHolder {

        public TextView actualPrePayText;
        public LinearLayout actualPrePayLayout;
        public TextView priceText;
        public LinearLayout priceLayout;
        public TextView prePayText;
        public TextView hosPayText;
        public LinearLayout hosPayLayout;
        public TextView orderNumText;
        public RelativeLayout orderNumLayout;
        public TextView orderCopyText;
        public TextView orderTimeText;
        public LinearLayout orderTimeLayout;
        public TextView payTimeText;
        public LinearLayout payTimeLayout;
        public TextView payWayText;
        public LinearLayout payWayLayout;
        public LinearLayout discountLayout;
        public TextView discountText;
        public LinearLayout realPayLayout;
        public TextView realPayText;

        public InfoViewHolder(View itemView) {
            super(itemView);
            TextView actualPrePayView = itemView.findViewById(ViewIds.mTvActualPrePay);
            Intrinsics.checkExpressionValueIsNotNull(actualPrePayView, "itemView.findViewById(R.id.mTvActualPrePay)");
            this.actualPrePayText = actualPrePayView;
            LinearLayout actualPrePayLayoutView = itemView.findViewById(ViewIds.mLlActualPrePay);
            Intrinsics.checkExpressionValueIsNotNull(actualPrePayLayoutView, "itemView.findViewById(R.id.mLlActualPrePay)");
            this.actualPrePayLayout = actualPrePayLayoutView;
            TextView priceView = itemView.findViewById(ViewIds.mTvPrice);
            Intrinsics.checkExpressionValueIsNotNull(priceView, "itemView.findViewById(R.id.mTvPrice)");
            this.priceText = priceView;
            LinearLayout priceLayoutView = itemView.findViewById(ViewIds.mLlPrice);
            Intrinsics.checkExpressionValueIsNotNull(priceLayoutView, "itemView.findViewById(R.id.mLlPrice)");
            this.priceLayout = priceLayoutView;
            TextView prePayView = itemView.findViewById(ViewIds.mTvPrePay);
            Intrinsics.checkExpressionValueIsNotNull(prePayView, "itemView.findViewById(R.id.mTvPrePay)");
            this.prePayText = prePayView;
            LinearLayout prePayLayoutView = itemView.findViewById(ViewIds.mLlPrePay);
            Intrinsics.checkExpressionValueIsNotNull(prePayLayoutView, "itemView.findViewById(R.id.mLlPrePay)");
            TextView hosPayView = itemView.findViewById(ViewIds.mTvHosPay);
            Intrinsics.checkExpressionValueIsNotNull(hosPayView, "itemView.findViewById(R.id.mTvHosPay)");
            this.hosPayText = hosPayView;
            LinearLayout hosPayLayoutView = itemView.findViewById(ViewIds.mLlHosPay);
            Intrinsics.checkExpressionValueIsNotNull(hosPayLayoutView, "itemView.findViewById(R.id.mLlHosPay)");
            this.hosPayLayout = hosPayLayoutView;
            TextView orderNumView = itemView.findViewById(ViewIds.mTvOrderNum);
            Intrinsics.checkExpressionValueIsNotNull(orderNumView, "itemView.findViewById(R.id.mTvOrderNum)");
            this.orderNumText = orderNumView;
            RelativeLayout orderNumLayoutView = itemView.findViewById(ViewIds.mLlOrderNum);
            Intrinsics.checkExpressionValueIsNotNull(orderNumLayoutView, "itemView.findViewById(R.id.mLlOrderNum)");
            this.orderNumLayout = orderNumLayoutView;
            TextView orderCopyView = itemView.findViewById(ViewIds.mTvOrderCopy);
            Intrinsics.checkExpressionValueIsNotNull(orderCopyView, "itemView.findViewById(R.id.mTvOrderCopy)");
            this.orderCopyText = orderCopyView;
            TextView orderTimeView = itemView.findViewById(ViewIds.mTvOrderTime);
            Intrinsics.checkExpressionValueIsNotNull(orderTimeView, "itemView.findViewById(R.id.mTvOrderTime)");
            this.orderTimeText = orderTimeView;
            LinearLayout orderTimeLayoutView = itemView.findViewById(ViewIds.mLlOrderTime);
            Intrinsics.checkExpressionValueIsNotNull(orderTimeLayoutView, "itemView.findViewById(R.id.mLlOrderTime)");
            this.orderTimeLayout = orderTimeLayoutView;
            TextView payTimeView = itemView.findViewById(ViewIds.mTvPayTime);
            Intrinsics.checkExpressionValueIsNotNull(payTimeView, "itemView.findViewById(R.id.mTvPayTime)");
            this.payTimeText = payTimeView;
            LinearLayout payTimeLayoutView = itemView.findViewById(ViewIds.mLlPayTime);
            Intrinsics.checkExpressionValueIsNotNull(payTimeLayoutView, "itemView.findViewById(R.id.mLlPayTime)");
            this.payTimeLayout = payTimeLayoutView;
            TextView payWayView = itemView.findViewById(ViewIds.mTvPayWay);
            Intrinsics.checkExpressionValueIsNotNull(payWayView, "itemView.findViewById(R.id.mTvPayWay)");
            this.payWayText = payWayView;
            LinearLayout payWayLayoutView = itemView.findViewById(ViewIds.mLlPayWay);
            Intrinsics.checkExpressionValueIsNotNull(payWayLayoutView, "itemView.findViewById(R.id.mLlPayWay)");
            this.payWayLayout = payWayLayoutView;
            LinearLayout discountLayoutView = itemView.findViewById(ViewIds.mLlDiscountPrice);
            Intrinsics.checkExpressionValueIsNotNull(discountLayoutView, "itemView.findViewById(R.id.mLlDiscountPrice)");
            this.discountLayout = discountLayoutView;
            TextView discountView = itemView.findViewById(ViewIds.mTvDiscountPrice);
            Intrinsics.checkExpressionValueIsNotNull(discountView, "itemView.findViewById(R.id.mTvDiscountPrice)");
            this.discountText = discountView;
            LinearLayout realPayLayoutView = itemView.findViewById(ViewIds.mLlRealPayPrice);
            Intrinsics.checkExpressionValueIsNotNull(realPayLayoutView, "itemView.findViewById(R.id.mLlRealPayPrice)");
            this.realPayLayout = realPayLayoutView;
            TextView realPayView = itemView.findViewById(ViewIds.mTvRealPayPrice);
            Intrinsics.checkExpressionValueIsNotNull(realPayView, "itemView.findViewById(R.id.mTvRealPayPrice)");
            this.realPayText = realPayView;
        }
    }

    /**
     * Read by CopyOnClickListener to obtain the clipboard service; it is set from the constructor.
     */
    public Context context;
    /**
     * Chooses which id the order-number row shows. It is not assigned in this class, so unless set
     * from outside it stays 0, which selects the pay order id.
     */
    public int orderType;

    public OrderDetailsInfoAdapter(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "mContext");
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's root parameters apply.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_order_details_info_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflater.inflate(R.layou…fo_layout, parent, false)");
        return new InfoViewHolder(inflate);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        // Starts true and is cleared only when the combined coupon total text is empty.
        boolean hasRealPayPrice = true;
        OrderInfoEntity orderInfoEntity = (OrderInfoEntity) obj;
        InfoViewHolder infoViewHolder = (InfoViewHolder) viewHolder;
        Intrinsics.checkParameterIsNotNull(infoViewHolder, "holder");
        Intrinsics.checkParameterIsNotNull(orderInfoEntity, "item");
        // Each sub-row is set to VISIBLE or GONE explicitly because holders are recycled: a row
        // hidden for one order must be shown again when the holder is reused for another. Here,
        // visibility follows whether the value's text form is non-empty.
        if (String.valueOf(orderInfoEntity.getFinal_advance_price()).length() > 0) {
            infoViewHolder.actualPrePayLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.actualPrePayLayout.setVisibility(View.GONE);
        }
        if (String.valueOf(orderInfoEntity.getFinal_price()).length() > 0) {
            infoViewHolder.priceLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.priceLayout.setVisibility(View.GONE);
        }
        if (String.valueOf(orderInfoEntity.getFinal_rest_price()).length() > 0) {
            infoViewHolder.hosPayLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.hosPayLayout.setVisibility(View.GONE);
        }
        if (String.valueOf(orderInfoEntity.getSku_order_id()).length() > 0) {
            infoViewHolder.orderNumLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.orderNumLayout.setVisibility(View.GONE);
        }
        if (orderInfoEntity.getCreate_order_time().length() > 0) {
            infoViewHolder.orderTimeLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.orderTimeLayout.setVisibility(View.GONE);
        }
        // Pay time is hidden when it is empty or when it starts with "00"
        // against "00".
        if (orderInfoEntity.getPay_time().length() <= 0 || StringsKt.startsWith(orderInfoEntity.getPay_time(), "00", false)) {
            infoViewHolder.payTimeLayout.setVisibility(View.GONE);
        } else {
            infoViewHolder.payTimeLayout.setVisibility(View.VISIBLE);
        }
        if (orderInfoEntity.getPay_type_name().length() > 0) {
            infoViewHolder.payWayLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.payWayLayout.setVisibility(View.GONE);
        }
        if (orderInfoEntity.getCoupon_advance_price_str().length() > 0) {
            infoViewHolder.discountLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.discountLayout.setVisibility(View.GONE);
        }
        // Feeds hasRealPayPrice. The real-pay row can still be switched again by the discount
        // check further down.
        if (orderInfoEntity.getCoupon_current_price_total_str().length() <= 0) {
            hasRealPayPrice = false;
        }
        if (hasRealPayPrice) {
            infoViewHolder.realPayLayout.setVisibility(View.VISIBLE);
        } else {
            infoViewHolder.realPayLayout.setVisibility(View.GONE);
        }
        // Fills the price labels from the preformatted _str fields rather than the raw values
        // tested above. This call passes true in the one slot where the other calls pass false.
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, infoViewHolder.actualPrePayText, orderInfoEntity.getFinal_advance_price_str(), false, true, false, 0.0f, null, false, 244);
        // A nonzero value means the sku order id is shown instead of the pay order id; it is
        // decided after the prices are written.
        int useSkuOrderId = 0;
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, infoViewHolder.priceText, orderInfoEntity.getFinal_price_str(), false, false, false, 0.0f, null, false, 252);
        // This check runs after the emptiness checks above and overrides both of their results for
        // the discount and real-pay rows whenever the text parses. For example, with a discount of
        // "10" and an empty coupon total, the real-pay row is set GONE above but ends VISIBLE
        // here. Text that does not parse, such as an empty string, throws NumberFormatException;
        // the exception is logged, and the earlier visibility stays in place.
        try {
            // a zero discount hides both the discount and the real-pay rows
            if (Double.parseDouble(orderInfoEntity.getCoupon_advance_price_str()) == 0.0d) {
                infoViewHolder.discountLayout.setVisibility(View.GONE);
                infoViewHolder.realPayLayout.setVisibility(View.GONE);
            } else {
                infoViewHolder.discountLayout.setVisibility(View.VISIBLE);
                infoViewHolder.realPayLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        // The discount text gets "-" in the argument slot where every other call passes null.
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, infoViewHolder.discountText, orderInfoEntity.getCoupon_advance_price_str(), false, false, false, 0.0f, "-", false, 188);
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, infoViewHolder.realPayText, orderInfoEntity.getCoupon_current_price_total_str(), false, false, false, 0.0f, null, false, 252);
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, infoViewHolder.prePayText, orderInfoEntity.getAdvance_price_str(), false, false, false, 0.0f, null, false, 252);
        PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, infoViewHolder.hosPayText, orderInfoEntity.getFinal_rest_price_str(), false, false, false, 0.0f, null, false, 252);
        int type = this.orderType;
        // Types 2, 4, 5 and 11 through 14 display the sku order id. Any other value, including the
        // default 0, falls through to the pay order id. For example, orderType 12 shows
        // getSku_order_id() and orderType 3 shows getPay_order_id().
        if (type == 2 || type == 4 || type == 5) {
            useSkuOrderId = 1;
        } else {
            switch (type) {
                case 11:
                case 12:
                case 13:
                case 14:
                    useSkuOrderId = 1;
                    break;
            }
        }
        // The chosen id is turned into text once, and that same string is both displayed and given
        // to the copy listener, so the copied text matches the shown text.
        String orderNumber = useSkuOrderId != 0 ? String.valueOf(orderInfoEntity.getSku_order_id()) : String.valueOf(orderInfoEntity.getPay_order_id());
        infoViewHolder.orderNumText.setText(orderNumber);
        infoViewHolder.orderTimeText.setText(orderInfoEntity.getCreate_order_time());
        infoViewHolder.payTimeText.setText(orderInfoEntity.getPay_time());
        infoViewHolder.payWayText.setText(orderInfoEntity.getPay_type_name());
        // A new listener is attached on every bind, replacing the one left by the holder's
        // previous order, so a recycled row copies the number it currently shows.
        infoViewHolder.orderCopyText.setOnClickListener(new CopyOnClickListener(this, orderNumber));
    }
}
