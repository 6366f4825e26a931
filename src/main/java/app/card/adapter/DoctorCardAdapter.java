/*
 * Binds one doctor entity into a card row for a multi-type list: createViewHolder inflates the
 * layout, the ViewHolder looks up its seven child views once, and bind fills them for each item.
 * Images and text go through DiaryCardAdapter's load and text helpers, and the tags are joined
 * into one line. Two click listeners of the same type are set, told apart by their first argument.
 * The entity is also stored as a tag on the row view.
 */
package app.card.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardHomeDoctorEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;
import unnamed.CardHomeDoctorClickListener;

/** Doctor card of the search results: photo, name, titles, tags and a consult button (chat). */
public final class DoctorCardAdapter extends BaseItemAdapter<CardHomeDoctorEntity, DoctorCardAdapter.ViewHolder> {
    public final Context context;

    public DoctorCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_home_doctor, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardHomeDoctorEntity item) {
        DiaryCardAdapter.load(holder.imageView, item.getImage());
        DiaryCardAdapter.load(holder.subImageView, item.getSub_image());
        holder.titleView.setText(DiaryCardAdapter.text(item.getTitle()));
        holder.leftTitleView.setText(DiaryCardAdapter.text(item.getLeft_title()));
        holder.rightTitleView.setText(DiaryCardAdapter.text(item.getRight_title()));
        // Tags are separated by two spaces, so ["A", "B"] shows as "A  B". A null list writes an
        // empty string, so a recycled row never keeps an earlier doctor's tags.
        holder.tagsView.setText(item.getTags() != null ? String.join("  ", item.getTags()) : "");
        // Each bind replaces both listeners and the tag, so a recycled holder carries only the
        // current item. Argument 1 goes on the whole card and 0 on the consult view.
        holder.itemView.setOnClickListener(new CardHomeDoctorClickListener(1, this, item));
        holder.consultView.setOnClickListener(new CardHomeDoctorClickListener(0, this, item));
        holder.itemView.setTag(R.id.ymyy_id_exposure_data_binder, item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageLoaderView imageView;
        public final ImageLoaderView subImageView;
        public final TextView titleView;
        public final TextView leftTitleView;
        public final TextView rightTitleView;
        public final TextView tagsView;
        public final TextView consultView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mIvHeadView);
            subImageView = itemView.findViewById(R.id.mIvSubImage);
            titleView = itemView.findViewById(R.id.mTvTitle);
            leftTitleView = itemView.findViewById(R.id.mTvLeftTitle);
            rightTitleView = itemView.findViewById(R.id.mTvRightTitle);
            tagsView = itemView.findViewById(R.id.mTvTags);
            consultView = itemView.findViewById(R.id.mTvConsult);
        }
    }
}
