/*
 * Binds one product entity into a feed card: createViewHolder inflates the layout, the ViewHolder
 * finds its nine child views once, and bind fills them from the entity each time the holder is
 * used. Text fields go through DiaryCardAdapter.text and the image through DiaryCardAdapter.load.
 * The discount view and the video icon are shown or hidden per item. The ProductClickListener on
 * the row and the entity stored as the row's tag under the exposure id are replaced on every bind.
 */
package app.card.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardHomeProductEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Home feed product card: image, title, subtitle, prices, discount, sales and distance. */
public final class HomeProductBinder extends BaseItemAdapter<CardHomeProductEntity, HomeProductBinder.ViewHolder> {
    public final Context context;

    public HomeProductBinder(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_home_product, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardHomeProductEntity item) {
        DiaryCardAdapter.load(holder.imageView, item.getImage());
        holder.titleView.setText(DiaryCardAdapter.text(item.getTitle()));
        holder.subTitleView.setText(DiaryCardAdapter.text(item.getSub_title()));
        holder.topPriceView.setText(DiaryCardAdapter.text(item.getTop_price()));
        holder.bottomPriceView.setText(DiaryCardAdapter.text(item.getBottom_price()));
        holder.saleView.setText(DiaryCardAdapter.text(item.getSale_number()));
        holder.distanceView.setText(DiaryCardAdapter.text(item.getDistance()));
        // The discount text is set even when the view is about to be hidden. The next line hides
        // the view for a null or empty discount, so a recycled card does not keep a previous
        // product's badge.
        holder.discountView.setText(DiaryCardAdapter.text(item.getDiscount()));
        holder.discountView.setVisibility(TextUtils.isEmpty(item.getDiscount()) ? View.GONE : View.VISIBLE);
        // Visibility is set both ways on each bind, because a reused holder may come from a
        // product whose video icon was shown.
        holder.videoIcon.setVisibility(item.getShow_video() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new ProductClickListener(this, item));
        holder.itemView.setTag(R.id.ymyy_id_exposure_data_binder, item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView imageView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView topPriceView;
        public final TextView bottomPriceView;
        public final TextView saleView;
        public final TextView distanceView;
        public final TextView discountView;
        /**
         * This is an ImageView rather than a text view, because the icon only toggles visibility.
         */
        public final ImageView videoIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mIvProduct);
            titleView = itemView.findViewById(R.id.mTvTitle);
            subTitleView = itemView.findViewById(R.id.mTvSubTitle);
            topPriceView = itemView.findViewById(R.id.mTvTopPrice);
            bottomPriceView = itemView.findViewById(R.id.mTvBottomPrice);
            saleView = itemView.findViewById(R.id.mTvSaleNumber);
            distanceView = itemView.findViewById(R.id.mTvDistance);
            discountView = itemView.findViewById(R.id.mTvDiscount);
            videoIcon = itemView.findViewById(R.id.mIvVideo);
        }
    }
}
