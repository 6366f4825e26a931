package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardExperienceEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Experience card (card_type 12): title and the two images. */
public final class ChatIdConverter extends BaseItemAdapter<CardExperienceEntity, ChatIdConverter.ViewHolder> {
    public final Context context;

    public ChatIdConverter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_experience, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardExperienceEntity item) {
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.loadImage(holder.leftImageView, item.getLeft_image());
        CardBinding.loadImage(holder.rightImageView, item.getRight_image());
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final TextView titleView;
        public final ImageLoaderView leftImageView;
        public final ImageLoaderView rightImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.leftImageView = (ImageLoaderView) itemView.findViewById(R.id.leftImageView);
            this.rightImageView = (ImageLoaderView) itemView.findViewById(R.id.rightImageView);
        }
    }
}
