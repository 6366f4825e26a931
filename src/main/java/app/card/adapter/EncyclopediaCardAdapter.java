/*
 * Binds one encyclopedia entity into a text-only card: the ViewHolder finds the title, text and
 * tag views once, and bind fills them. Bind also sets an EncyclopediasClickListener on the whole
 * row and stores the entity as a tag on the row view under the exposure id.
 */
package app.card.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.card.CardEncyclopediasEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;

import app.main.shared.res.R;

/** Encyclopedia card of the search results: title (with the search word marked), text and tags. */
public final class EncyclopediaCardAdapter extends BaseItemAdapter<CardEncyclopediasEntity, EncyclopediaCardAdapter.ViewHolder> {
    public final Context context;

    public EncyclopediaCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.ymyy_item_card_encyclopedias, parent, false));
    }

    @Override
    public void bind(ViewHolder holder, CardEncyclopediasEntity item) {
        String highlight = item.getTitle_highlight();
        // A null or empty highlight falls back to the plain title through DiaryCardAdapter.text.
        // Otherwise the highlight string is parsed as HTML, so its markup styles parts of the
        // title.
        holder.titleView.setText(TextUtils.isEmpty(highlight) ? DiaryCardAdapter.text(item.getTitle()) : Html.fromHtml(highlight));
        holder.descView.setText(DiaryCardAdapter.text(item.getDesc()));
        // Two spaces join the tags, and a null list writes an empty string so a reused row shows
        // none.
        holder.tagsView.setText(item.getTags() != null ? String.join("  ", item.getTags()) : "");
        holder.itemView.setOnClickListener(new EncyclopediasClickListener(this, item));
        holder.itemView.setTag(R.id.ymyy_id_exposure_data_binder, item);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descView;
        public final TextView tagsView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.mTvTitle);
            descView = itemView.findViewById(R.id.mTvDesc);
            tagsView = itemView.findViewById(R.id.mTvTags);
        }
    }
}
