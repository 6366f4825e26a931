package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardDiaryEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Diary card (card_type 4): before and after images, title, author line, views and likes. */
public final class DiaryCardBinder extends BaseItemAdapter<CardDiaryEntity, DiaryCardBinder.ViewHolder> {
    public final Context context;

    public DiaryCardBinder(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_diary, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardDiaryEntity item) {
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setText(holder.subTitleView, item.getSub_title());
        CardBinding.loadImage(holder.leftImageView, item.getLeft_image());
        CardBinding.loadImage(holder.rightImageView, item.getRight_image());
        CardBinding.loadImage(holder.bottomImageView, item.getBottom_image());
        CardBinding.setText(holder.bottomTitleView, item.getBottom_title());
        holder.viewNumberView.setText(String.valueOf(item.getView_number()));
        holder.likeView.setText(String.valueOf(item.getLike_number()));
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView titleView;
        public final TextView subTitleView;
        public final ImageLoaderView leftImageView;
        public final ImageLoaderView rightImageView;
        public final ImageLoaderView bottomImageView;
        public final TextView bottomTitleView;
        public final TextView viewNumberView;
        public final TextView likeView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.subTitleView = (TextView) itemView.findViewById(R.id.subTitleView);
            this.leftImageView = (ImageLoaderView) itemView.findViewById(R.id.leftImageView);
            this.rightImageView = (ImageLoaderView) itemView.findViewById(R.id.rightImageView);
            this.bottomImageView = (ImageLoaderView) itemView.findViewById(R.id.bottomImageView);
            this.bottomTitleView = (TextView) itemView.findViewById(R.id.bottomTitleView);
            this.viewNumberView = (TextView) itemView.findViewById(R.id.viewNumberView);
            this.likeView = (TextView) itemView.findViewById(R.id.likeView);
        }
    }
}
