package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardVerticalProductEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Vertical product card (card_type 5): image, title, subtitle, price text and the video tag. */
public final class VerticalProductCardBinder extends BaseItemAdapter<CardVerticalProductEntity, VerticalProductCardBinder.ViewHolder> {
    public final Context context;

    public VerticalProductCardBinder(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_vertical_product, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardVerticalProductEntity item) {
        CardBinding.loadImage(holder.imageView, item.getImage());
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setText(holder.subTitleView, item.getSub_title());
        CardBinding.setText(holder.priceView, item.getLeft_price_str());
        holder.hasVideoTagView.setVisibility(item.getShow_video() ? View.VISIBLE : View.GONE);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageLoaderView imageView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView priceView;
        public final View hasVideoTagView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.imageView = (ImageLoaderView) itemView.findViewById(R.id.imageView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
            this.priceView = (TextView) itemView.findViewById(R.id.priceView);
            this.hasVideoTagView = itemView.findViewById(R.id.hasVideoTagView);
        }
    }
}
