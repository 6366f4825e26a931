package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardDiaryOfMechanismEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import app.main.shared.res.R;

/** Clinic diary card (card_type 6): images, title, author line, views and the video tag. */
public final class DiaryOfMechanismCardBinder extends BaseItemAdapter<CardDiaryOfMechanismEntity, DiaryOfMechanismCardBinder.ViewHolder> {
    public final Context context;
    public final BaseItemMultiClickListener listener;

    public DiaryOfMechanismCardBinder(Context context, BaseItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_diary_of_mechanism, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardDiaryOfMechanismEntity item) {
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setText(holder.subTitleView, item.getSub_title());
        CardBinding.loadImage(holder.leftImageView, item.getLeft_image());
        CardBinding.loadImage(holder.rightImageView, item.getRight_image());
        CardBinding.setText(holder.bottomTitleView, item.getBottom_title());
        holder.viewNumberView.setText(String.valueOf(item.getView_number()));
        holder.hasVideoTagView.setVisibility(item.getShow_video() ? View.VISIBLE : View.GONE);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView titleView;
        public final TextView subTitleView;
        public final ImageLoaderView leftImageView;
        public final ImageLoaderView rightImageView;
        public final TextView bottomTitleView;
        public final TextView viewNumberView;
        public final View hasVideoTagView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
            this.leftImageView = (ImageLoaderView) itemView.findViewById(R.id.leftImageView);
            this.rightImageView = (ImageLoaderView) itemView.findViewById(R.id.rightImageView);
            this.bottomTitleView = (TextView) itemView.findViewById(R.id.bottomTitleView);
            this.viewNumberView = (TextView) itemView.findViewById(R.id.viewNumberView);
            this.hasVideoTagView = itemView.findViewById(R.id.hasVideoTagView);
        }
    }
}
