/*
 * Binds one order card in the order list. It loads the shop logo and name, fills a nested goods
 * list, then shows or hides the timer, price rows, operation button and snapshot link according to
 * the order status. Each bind creates a fresh MultiTypeAdapter with its own OrderGoodsItemBinder
 * and copies the order status into that binder, where its GoodsClickListener reads it on tap.
 * After the status switch the shop header is hidden again. A one-time snapshot hint is then
 * decided from a flag in the ymyy_sp preferences file, and listeners for layout, the operation
 * button and the snapshot link are attached.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.OrderListEntity;
import com.renvozo.rensarix.common.data.OrderListGoodsEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.Items;

import app.common.PriceFormatter;
import app.common.util2.CommonUtils;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.ColorRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.StringIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import unnamed.OrderItemClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;

public final class OrderItemBinder extends BaseItemAdapter {
    /**
     * Set only in the constructor and not read in bindViewHolder; the listeners created there
     * receive the whole binder instead.
     */
    public BaseItemMultiClickListener clickListener;
    public Context context;

    public OrderItemBinder(Context mContext, BaseItemMultiClickListener itemClickListener) {
        this.context = mContext;
        this.clickListener = itemClickListener;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        boolean showBubble;
        OrderViewHolder orderViewHolder = (OrderViewHolder) viewHolder;
        OrderListEntity orderListEntity = (OrderListEntity) obj;
        // The item list, adapter and goods binder are rebuilt on every bind. A recycled card
        // therefore cannot keep the goods of the order it showed before, at the cost of new
        // objects on each bind.
        Items items = new Items();
        ImageLoadRequest imageLoadRequest = ImageLoadFactory.createRequest(this.context);
        imageLoadRequest.url = orderListEntity.getOrg_logo();
        Priority priority = Priority.NORMAL;
        imageLoadRequest.load(orderViewHolder.headImage);
        orderViewHolder.mechanismText.setText(orderListEntity.getOrg_name());
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Only OrderListGoodsEntity is registered, so every element of sku_order_list is expected
        // to be of that class; the list order is kept as the display order.
        Class<OrderListGoodsEntity> cls = OrderListGoodsEntity.class;
        OrderGoodsItemBinder orderGoodsItemBinder = new OrderGoodsItemBinder(this.context);
        multiTypeAdapter.register(cls, orderGoodsItemBinder);
        items.addAll(orderListEntity.getSku_order_list());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        orderViewHolder.goodsList.setLayoutManager(linearLayoutManager);
        // items is assigned before setAdapter, so the nested list already has its data when the
        // adapter is attached.
        multiTypeAdapter.items = items;
        orderViewHolder.goodsList.setAdapter(multiTypeAdapter);
        // Set after the adapter is attached, which is still before any tap. Goods rows don't read
        // orderStatus while binding; only GoodsClickListener reads it, on click. The late
        // assignment therefore still reaches every goods row of this card.
        orderGoodsItemBinder.orderStatus = orderListEntity.getOrder_status();
        // The card and the snapshot link both use OrderItemClickListener with this binder and
        // entity, and differ only in the first argument: 0 here, 1 for the snapshot link.
        orderViewHolder.contentLayout.setOnClickListener(new OrderItemClickListener(0, this, orderListEntity));
        // Reset before the switch because holders are reused, and only statuses 1 and 13 turn the
        // title line back on. For example, a holder last bound to status 1 and then rebound to
        // status 3 loses the line here.
        orderViewHolder.titleLineText.setVisibility(View.GONE);
        // Statuses 1, 3, 4, 5, 6 and 7 are handled in this switch, and 11, 12 and 13 in the nested
        // one. Any other value, such as 2, changes no view in either switch. Apart from the title
        // line reset above and the header reset after the switch, those views keep whatever the
        // holder's previous bind set.
        switch (orderListEntity.getOrder_status()) {
            // Status 1 shows the rest-time text and the state text in the 7c70ff colour, plus the
            // title line and total price. It also shows an operation button with the go-pay string
            // on the filled button shape. The snapshot link stays hidden.
            case 1:
                orderViewHolder.mechanismText.setVisibility(View.GONE);
                orderViewHolder.headImage.setVisibility(View.GONE);
                orderViewHolder.moreIcon.setVisibility(View.GONE);
                orderViewHolder.timeText.setVisibility(View.VISIBLE);
                orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                orderViewHolder.titleLineText.setVisibility(View.VISIBLE);
                orderViewHolder.totalPriceLayout.setVisibility(View.VISIBLE);
                orderViewHolder.operationText.setVisibility(View.VISIBLE);
                orderViewHolder.snapshotText.setVisibility(View.GONE);
                orderViewHolder.timeText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff));
                orderViewHolder.timeText.setText(orderListEntity.getRest_time_name());
                orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff));
                orderViewHolder.operationText.setText(CommonUtils.getLocalizedString(StringIds.ymyy_text_go_pay));
                orderViewHolder.operationText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ffffff));
                orderViewHolder.operationText.setBackground(CommonUtils.getDrawableRes(DrawableIds.ymyy_core_shape_global_button_theme_pure_shape));
                PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
                // The total comes from the string form of the advance total, as for statuses 3, 6
                // and 7; status 12 below uses the numeric form.
                PriceFormatter.setPriceWithPrefix(priceFormatter, orderViewHolder.totalPriceText, orderListEntity.getAdvance_price_total_str(), false, false, false, 0.0f, null, false, 252);
                break;
            // Statuses 3, 6 and 7 share one layout: price rows are shown, there is no timer,
            // button or snapshot link, and the state text uses the aeafb7 colour.
            case 3:
            case 6:
            case 7:
                orderViewHolder.mechanismText.setVisibility(View.GONE);
                orderViewHolder.headImage.setVisibility(View.GONE);
                orderViewHolder.moreIcon.setVisibility(View.GONE);
                orderViewHolder.timeText.setVisibility(View.GONE);
                orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                orderViewHolder.totalPriceLayout.setVisibility(View.VISIBLE);
                orderViewHolder.operationText.setVisibility(View.GONE);
                orderViewHolder.snapshotText.setVisibility(View.GONE);
                orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7));
                PriceFormatter priceFormatter2 = PriceFormatter.INSTANCE;
                PriceFormatter.setPriceWithPrefix(priceFormatter2, orderViewHolder.totalPriceText, orderListEntity.getAdvance_price_total_str(), false, false, false, 0.0f, null, false, 252);
                break;
            // Status 4 hides the timer, the total row and the button. The price row and snapshot
            // link appear together only when the first goods item has a non-empty snapshot URL. An
            // empty goods list short-circuits at isEmpty(), so get(0) is never called and both
            // stay hidden.
            case 4:
                orderViewHolder.mechanismText.setVisibility(View.VISIBLE);
                orderViewHolder.headImage.setVisibility(View.VISIBLE);
                orderViewHolder.moreIcon.setVisibility(View.VISIBLE);
                orderViewHolder.timeText.setVisibility(View.GONE);
                orderViewHolder.totalPriceLayout.setVisibility(View.GONE);
                orderViewHolder.operationText.setVisibility(View.GONE);
                if (!orderListEntity.getSku_order_list().isEmpty()
                        && orderListEntity.getSku_order_list().get(0).getSku_snapshot_url().length() > 0) {
                    orderViewHolder.snapshotText.setVisibility(View.VISIBLE);
                    orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.snapshotText.setVisibility(View.GONE);
                    orderViewHolder.priceLayout.setVisibility(View.GONE);
                }
                orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ff5289));
                break;
            // Status 5 repeats status 4 step for step except the state text colour, which is
            // aeafb7 instead of ff5289.
            case 5:
                orderViewHolder.mechanismText.setVisibility(View.VISIBLE);
                orderViewHolder.headImage.setVisibility(View.VISIBLE);
                orderViewHolder.moreIcon.setVisibility(View.VISIBLE);
                orderViewHolder.timeText.setVisibility(View.GONE);
                orderViewHolder.totalPriceLayout.setVisibility(View.GONE);
                orderViewHolder.operationText.setVisibility(View.GONE);
                if (!orderListEntity.getSku_order_list().isEmpty()
                        && orderListEntity.getSku_order_list().get(0).getSku_snapshot_url().length() > 0) {
                    orderViewHolder.snapshotText.setVisibility(View.VISIBLE);
                    orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.snapshotText.setVisibility(View.GONE);
                    orderViewHolder.priceLayout.setVisibility(View.GONE);
                }
                orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7));
                break;
            default:
                switch (orderListEntity.getOrder_status()) {
                    // Status 11 is the only status besides 1 that shows the operation button, here
                    // with the 去评价 text on the 7c70ff border shape.
                    case 11:
                        orderViewHolder.mechanismText.setVisibility(View.VISIBLE);
                        orderViewHolder.headImage.setVisibility(View.VISIBLE);
                        orderViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        orderViewHolder.timeText.setVisibility(View.GONE);
                        orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        orderViewHolder.totalPriceLayout.setVisibility(View.GONE);
                        orderViewHolder.operationText.setVisibility(View.VISIBLE);
                        // The operation button is made visible just above, so when the first item
                        // has no snapshot URL the else-if branch applies. The snapshot link hides
                        // while the price row stays shown, unlike statuses 4, 5, 12 and 13, where
                        // both hide.
                        if (!orderListEntity.getSku_order_list().isEmpty()
                                && orderListEntity.getSku_order_list().get(0).getSku_snapshot_url().length() > 0) {
                            orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                            orderViewHolder.snapshotText.setVisibility(View.VISIBLE);
                        } else if (orderViewHolder.operationText.getVisibility() == View.VISIBLE) {
                            orderViewHolder.snapshotText.setVisibility(View.GONE);
                            orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderViewHolder.priceLayout.setVisibility(View.GONE);
                            orderViewHolder.snapshotText.setVisibility(View.GONE);
                        }
                        orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                        orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff));
                        orderViewHolder.operationText.setText("去评价");
                        orderViewHolder.operationText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff));
                        orderViewHolder.operationText.setBackground(CommonUtils.getDrawableRes(DrawableIds.ymyy_mainpage_shape_bg_border_7c70ff_45));
                        break;
                    // Status 12 first sets priceLayout visible and then lets the snapshot check
                    // decide it. It ends like status 4, but with the aeafb7 colour.
                    case 12:
                        orderViewHolder.mechanismText.setVisibility(View.VISIBLE);
                        orderViewHolder.headImage.setVisibility(View.VISIBLE);
                        orderViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        orderViewHolder.timeText.setVisibility(View.GONE);
                        orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        orderViewHolder.totalPriceLayout.setVisibility(View.GONE);
                        orderViewHolder.operationText.setVisibility(View.GONE);
                        if (!orderListEntity.getSku_order_list().isEmpty()
                                && orderListEntity.getSku_order_list().get(0).getSku_snapshot_url().length() > 0) {
                            orderViewHolder.snapshotText.setVisibility(View.VISIBLE);
                            orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderViewHolder.snapshotText.setVisibility(View.GONE);
                            orderViewHolder.priceLayout.setVisibility(View.GONE);
                        }
                        orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                        orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_aeafb7));
                        PriceFormatter priceFormatter3 = PriceFormatter.INSTANCE;
                        // Unlike the other statuses that set a total, this one passes the numeric
                        // getAdvance_price_total to setPrice rather than the string form.
                        PriceFormatter.setPrice(priceFormatter3, orderViewHolder.totalPriceText, orderListEntity.getAdvance_price_total(), false, true, false, 0.0f, null, 116);
                        break;
                    // Status 13 combines the rest-time text and title line of status 1 with the
                    // header and snapshot rule of status 4, and shows no button.
                    case 13:
                        orderViewHolder.mechanismText.setVisibility(View.VISIBLE);
                        orderViewHolder.headImage.setVisibility(View.VISIBLE);
                        orderViewHolder.moreIcon.setVisibility(View.VISIBLE);
                        orderViewHolder.timeText.setVisibility(View.VISIBLE);
                        orderViewHolder.titleLineText.setVisibility(View.VISIBLE);
                        orderViewHolder.totalPriceLayout.setVisibility(View.GONE);
                        orderViewHolder.operationText.setVisibility(View.GONE);
                        if (!orderListEntity.getSku_order_list().isEmpty()
                                && orderListEntity.getSku_order_list().get(0).getSku_snapshot_url().length() > 0) {
                            orderViewHolder.snapshotText.setVisibility(View.VISIBLE);
                            orderViewHolder.priceLayout.setVisibility(View.VISIBLE);
                        } else {
                            orderViewHolder.snapshotText.setVisibility(View.GONE);
                            orderViewHolder.priceLayout.setVisibility(View.GONE);
                        }
                        orderViewHolder.timeText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff));
                        orderViewHolder.timeText.setText(orderListEntity.getRest_time_name());
                        orderViewHolder.stateText.setText(orderListEntity.getOrder_status_name());
                        orderViewHolder.stateText.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_7c70ff));
                        break;
                }
        }
        // Runs for every status after the switch, so the shop logo, name and more icon end up
        // hidden whatever a case set.
        orderViewHolder.mechanismText.setVisibility(View.GONE);
        orderViewHolder.headImage.setVisibility(View.GONE);
        orderViewHolder.moreIcon.setVisibility(View.GONE);
        // 交易快照首次出现时只展示一次气泡提示
        if (orderViewHolder.snapshotText.getVisibility() != View.VISIBLE || com.blankj.utilcode.util.SPUtils.getInstance("ymyy_sp").getBoolean("ymyy_sp_snapshot", false)) {
            showBubble = false;
        } else {
            showBubble = true;
        }
        if (showBubble) {
            // The flag is written during this bind, so when several cards show a snapshot link
            // only the first one bound gets marked. Here the bubble view is only ever hidden,
            // never shown; the mark on the entity is what reaches the layout listener.
            com.blankj.utilcode.util.SPUtils.getInstance("ymyy_sp").put("ymyy_sp_snapshot", true);
            orderListEntity.setShowBubble(true);
        } else {
            orderViewHolder.bubbleImage.setVisibility(View.GONE);
        }
        // A global-layout listener is called after layout passes, once the snapshot view has been
        // measured and placed; it receives this entity and holder.
        orderViewHolder.snapshotText.getViewTreeObserver().addOnGlobalLayoutListener(new BubbleLayoutListener(orderListEntity, orderViewHolder));
        orderViewHolder.operationText.setOnClickListener(new OrderButtonClickListener(this, orderViewHolder, orderListEntity));
        orderViewHolder.snapshotText.setOnClickListener(new OrderItemClickListener(1, this, orderListEntity));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the row's layout params are resolved against it.
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_order_list_layout, viewGroup, false);
        return new OrderViewHolder(inflate);
    }

    public static final class OrderViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView bubbleImage;
        public RelativeLayout contentLayout;
        public ImageLoaderView headImage;
        public RecyclerView goodsList;
        public TextView mechanismText;
        public ImageView moreIcon;
        public TextView operationText;
        public RelativeLayout priceLayout;
        public TextView snapshotText;
        public TextView stateText;
        public TextView timeText;
        public TextView titleLineText;
        public TextView totalPriceText;
        public LinearLayout totalPriceLayout;

        /**
         * Each view is found once per inflated card; a cast throws ClassCastException if a layout
         * id maps to a view of another type.
         */
        public OrderViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.mIvHeadView);
            this.headImage = (ImageLoaderView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.mTvTitleLine);
            this.titleLineText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(ViewIds.mIvMore);
            this.moreIcon = (ImageView) findViewById3;
            View findViewById4 = view.findViewById(ViewIds.mTvState);
            this.stateText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(ViewIds.mTvTime);
            this.timeText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(ViewIds.mTvMechanismName);
            this.mechanismText = (TextView) findViewById6;
            View findViewById7 = view.findViewById(ViewIds.mRvGoods);
            this.goodsList = (RecyclerView) findViewById7;
            View findViewById8 = view.findViewById(ViewIds.mRlPrice);
            this.priceLayout = (RelativeLayout) findViewById8;
            View findViewById9 = view.findViewById(ViewIds.mTvTotalPrice);
            this.totalPriceText = (TextView) findViewById9;
            View findViewById10 = view.findViewById(ViewIds.mTvOperation);
            this.operationText = (TextView) findViewById10;
            View findViewById11 = view.findViewById(ViewIds.mLlTotalPrice);
            this.totalPriceLayout = (LinearLayout) findViewById11;
            View findViewById12 = view.findViewById(ViewIds.mLlContent);
            this.contentLayout = (RelativeLayout) findViewById12;
            View findViewById13 = view.findViewById(ViewIds.mTvTransactionSnapshot);
            this.snapshotText = (TextView) findViewById13;
            View findViewById14 = view.findViewById(ViewIds.mIvBubble);
            this.bubbleImage = (ImageLoaderView) findViewById14;
        }
    }
}
