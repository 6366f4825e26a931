/*
 * Binds each goods line of an order to its row layout. It loads the cover image and writes the
 * name, formatted advance price, quantity and spec text. It picks the subtotal label from the SKU
 * status and shows a tag for items whose is_online is 2. createViewHolder inflates the row and
 * GoodsViewHolder caches its views once. bindViewHolder then fills them for each entity and
 * attaches a GoodsClickListener, which reads this binder's context and orderStatus back when
 * tapped. orderStatus is therefore expected to be set by the code that creates this binder before
 * any tap.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.renvozo.rensarix.common.data.OrderListGoodsEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.common.PriceFormatter;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

public final class OrderGoodsItemBinder extends BaseItemAdapter {
    // 所属订单的状态，点击时用于区分埋点事件
    public int orderStatus;
    /**
     * Shared with GoodsClickListener, which starts the detail activity from this context.
     */
    public Context context;

    public OrderGoodsItemBinder(Context mContext) {
        this.context = mContext;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, Object obj) {
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) viewHolder;
        OrderListGoodsEntity orderListGoodsEntity = (OrderListGoodsEntity) obj;
        ImageLoadRequest imageLoadRequest = ImageLoadFactory.createRequest(this.context);
        imageLoadRequest.url = orderListGoodsEntity.getCover_img();
        Priority priority = Priority.NORMAL;
        imageLoadRequest.load(goodsViewHolder.goodsImage);
        goodsViewHolder.nameText.setText(orderListGoodsEntity.getSku_name());
        PriceFormatter priceFormatter = PriceFormatter.INSTANCE;
        PriceFormatter.setPriceWithPrefix(priceFormatter, goodsViewHolder.priceText, orderListGoodsEntity.getDiscount_advance_price_float_str(), false, false, false, 0.0f, null, false, 252);
        boolean showTotal = false;
        // SKU statuses 2, 4, 5 and 11 to 14 label the amount 预付款合计; every other value, for example
        // 3, gets 预付款小计.
        switch (orderListGoodsEntity.getSku_order_status()) {
            case 2:
            case 4:
            case 5:
            case 11:
            case 12:
            case 13:
            case 14:
                showTotal = true;
                break;
        }
        if (showTotal) {
            goodsViewHolder.subtotalText.setText("预付款合计：");
        } else {
            goodsViewHolder.subtotalText.setText("预付款小计：");
        }
        // Both branches set visibility because holders are recycled: a row hidden for an empty
        // spec would otherwise stay hidden for the next entity bound to it. length() is called
        // directly, so the spec name must not be null.
        if (orderListGoodsEntity.getProduct_param_name().length() == 0) {
            goodsViewHolder.typeText.setVisibility(View.GONE);
        } else {
            goodsViewHolder.typeText.setVisibility(View.VISIBLE);
            goodsViewHolder.typeText.setText(orderListGoodsEntity.getProduct_param_name());
        }
        goodsViewHolder.numText.setText("x " + orderListGoodsEntity.getProduct_num());
        // Only an is_online value of 2 shows the 已下架 tag; the else branch resets the tag for
        // recycled rows.
        if (orderListGoodsEntity.is_online() == 2) {
            goodsViewHolder.stateText.setText("已下架");
            goodsViewHolder.stateText.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.stateText.setVisibility(View.GONE);
        }
        // A new listener per bind captures this entity, so a recycled row opens its current order,
        // not the one it showed before.
        goodsViewHolder.itemView.setOnClickListener(new GoodsClickListener(this, orderListGoodsEntity));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(LayoutIds.ymyy_item_order_list_goods_layout, viewGroup, false);
        return new GoodsViewHolder(inflate);
    }

    public static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageLoaderView goodsImage;
        public TextView nameText;
        public TextView numText;
        public TextView priceText;
        public TextView stateText;
        public TextView subtotalText;
        public TextView typeText;

        /**
         * Each view is found once per inflated row; a cast throws ClassCastException if a layout
         * id maps to a view of another type.
         */
        public GoodsViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.mIvHeadView);
            this.goodsImage = (ImageLoaderView) findViewById;
            View findViewById2 = view.findViewById(ViewIds.mTvName);
            this.nameText = (TextView) findViewById2;
            View findViewById3 = view.findViewById(ViewIds.mTvType);
            this.typeText = (TextView) findViewById3;
            View findViewById4 = view.findViewById(ViewIds.mTvPrice);
            this.priceText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(ViewIds.mTvnum);
            this.numText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(ViewIds.mTvGoodsState);
            this.stateText = (TextView) findViewById6;
            View findViewById7 = view.findViewById(ViewIds.mTvSubtotal);
            this.subtotalText = (TextView) findViewById7;
        }
    }
}
