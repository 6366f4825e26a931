package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardSolutionEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Solution card (card_type 11): image, title, subtitle, description, price, top tags and views. */
public final class SolutionCardBinder extends BaseItemAdapter<CardSolutionEntity, SolutionCardBinder.ViewHolder> {
    public final Context context;

    public SolutionCardBinder(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_solution, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardSolutionEntity item) {
        CardBinding.loadImage(holder.imageView, item.getImage());
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setText(holder.subTitleView, item.getSub_title());
        CardBinding.setText(holder.descView, item.getDesc());
        CardBinding.setPrice(holder.priceView, item.getPrice());
        CardBinding.setTags(holder.tagView, item.getTop_tags());
        CardBinding.setText(holder.viewNumberView, item.getView_number());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageLoaderView imageView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final TextView descView;
        public final TextView priceView;
        public final TextView tagView;
        public final TextView viewNumberView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.imageView = (ImageLoaderView) itemView.findViewById(R.id.imageView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
            this.descView = (TextView) itemView.findViewById(R.id.descView);
            this.priceView = (TextView) itemView.findViewById(R.id.priceView);
            this.tagView = (TextView) itemView.findViewById(R.id.tagView);
            this.viewNumberView = (TextView) itemView.findViewById(R.id.viewNumberView);
        }
    }
}
