package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardQualityProductEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Quality product card (card_type 19): image, title, subtitle, distance and price text. */
public class QualityProductBinder extends BaseItemAdapter<CardQualityProductEntity, QualityProductBinder.ViewHolder> {

    public int getLayoutId() {
        return R.layout.ymyy_item_card_quality_product;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardQualityProductEntity item) {
        CardBinding.loadImage(holder.imageView, item.getImage());
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setText(holder.subTitleView, item.getSubtitle());
        CardBinding.setText(holder.distanceView, item.getDistance());
        CardBinding.setText(holder.priceView, item.getPrice());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageLoaderView imageView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView distanceView;
        public final TextView priceView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.imageView = (ImageLoaderView) itemView.findViewById(R.id.imageView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
            this.distanceView = (TextView) itemView.findViewById(R.id.distanceView);
            this.priceView = (TextView) itemView.findViewById(R.id.priceView);
        }
    }
}
