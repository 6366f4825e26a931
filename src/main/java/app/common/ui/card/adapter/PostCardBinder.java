package app.common.ui.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardPostEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import app.main.shared.res.R;

/** Post card (card_type 7): image, title, tag, author line, views and the video tag. */
public final class PostCardBinder extends BaseItemAdapter<CardPostEntity, PostCardBinder.ViewHolder> {
    public final Context context;
    public final BaseItemMultiClickListener listener;

    public PostCardBinder(Context context, BaseItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_post, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardPostEntity item) {
        CardBinding.loadImage(holder.imageView, item.getImage());
        CardBinding.setText(holder.titleView, item.getTitle());
        CardBinding.setText(holder.leftTagView, item.getLeft_tag());
        CardBinding.setText(holder.bottomTitleView, item.getBottom_title());
        holder.viewNumberView.setText(String.valueOf(item.getView_number()));
        holder.hasVideoTagView.setVisibility(item.getShow_video() ? View.VISIBLE : View.GONE);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageLoaderView imageView;
        public final TextView titleView;
        public final TextView leftTagView;
        public final TextView bottomTitleView;
        public final TextView viewNumberView;
        public final View hasVideoTagView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.imageView = (ImageLoaderView) itemView.findViewById(R.id.imageView);
            this.titleView = (TextView) itemView.findViewById(R.id.titleView);
            this.leftTagView = (TextView) itemView.findViewById(R.id.leftTagView);
            this.bottomTitleView = (TextView) itemView.findViewById(R.id.bottomTitleView);
            this.viewNumberView = (TextView) itemView.findViewById(R.id.viewNumberView);
            this.hasVideoTagView = itemView.findViewById(R.id.hasVideoTagView);
        }
    }
}
