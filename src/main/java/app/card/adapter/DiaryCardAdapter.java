/*
 * Each bind fills a recycled holder from one entity: three image loads, seven texts, two
 * visibility toggles and two click listeners, with null strings shown as empty. The holder looks
 * its views up once, so bind only writes to them. The item is also stored on the row view under a
 * resource-id key.
 */
package app.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;

import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.main.shared.res.R;

/**
 * Home feed diary card: before and after images with their tags, title, author line and views.
 * The close button hands a dislike (1320) to the listener.
 */
public final class DiaryCardAdapter extends BaseItemAdapter<CardHomeDiaryEntity, DiaryCardAdapter.ViewHolder> {
    public final Context context;
    public final BaseItemMultiClickListener listener;

    public DiaryCardAdapter(Context context, BaseItemMultiClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_home_diary, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardHomeDiaryEntity item) {
        load(holder.leftImageView, item.getLeft_image());
        load(holder.rightImageView, item.getRight_image());
        load(holder.avatarView, item.getBottom_image());
        holder.leftTagView.setText(text(item.getLeft_tag()));
        holder.rightTagView.setText(text(item.getRight_tag()));
        holder.imageTitleView.setText(text(item.getImage_title()));
        holder.titleView.setText(text(item.getTitle()));
        holder.nameView.setText(text(item.getBottom_title()));
        holder.degreeView.setText(text(item.getView_number()));
        // Both toggles use GONE, not INVISIBLE, so a hidden icon or button takes no space; each
        // bind sets them, so a recycled row keeps none of the last item's state.
        holder.videoIcon.setVisibility(item.getShow_video() ? View.VISIBLE : View.GONE);
        holder.closeButton.setVisibility(item.getShow_close() ? View.VISIBLE : View.GONE);
        // New listeners capture the current item on every bind; the close button's listener is
        // also handed the holder.
        holder.itemView.setOnClickListener(new DiaryClickListener(this, item));
        holder.closeButton.setOnClickListener(new DiaryItemClickListener(this, holder, item));
        // Keyed by a resource id so the tag does not clash with other tags on the view; code
        // holding only the view can get the entity back.
        holder.itemView.setTag(R.id.ymyy_id_exposure_data_binder, item);
    }

    /**
     * Maps null to an empty string so views and requests always get a non-null value.
     */
    static String text(String s) {
        return s != null ? s : "";
    }

    /**
     * A new request per image, built from the view's own context; a null url becomes an empty one.
     */
    static void load(ImageLoaderView view, String url) {
        ImageLoadRequest request = ImageLoadFactory.createRequest(view.getContext());
        request.url = text(url);
        request.load(view);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView leftImageView;
        public final ImageLoaderView rightImageView;
        public final ImageLoaderView avatarView;
        public final TextView leftTagView;
        public final TextView rightTagView;
        public final TextView imageTitleView;
        public final TextView titleView;
        public final TextView nameView;
        public final TextView degreeView;
        public final ImageView videoIcon;
        public final ImageView closeButton;

        /**
         * The layout must hold every one of these ids; a missing one leaves its field null and
         * bind fails on it.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            leftImageView = itemView.findViewById(R.id.leftImageView);
            rightImageView = itemView.findViewById(R.id.rightImageView);
            avatarView = itemView.findViewById(R.id.mIvHeadView);
            leftTagView = itemView.findViewById(R.id.mTvLeftTag);
            rightTagView = itemView.findViewById(R.id.mTvRightTag);
            imageTitleView = itemView.findViewById(R.id.mTvImageTitle);
            titleView = itemView.findViewById(R.id.mTvTitle);
            nameView = itemView.findViewById(R.id.mTvName);
            degreeView = itemView.findViewById(R.id.mTvDegree);
            videoIcon = itemView.findViewById(R.id.mIvVideo);
            closeButton = itemView.findViewById(R.id.mIvClose);
        }
    }
}
