/*
 * Binds search-suggestion keywords into a RecyclerView list. onCreateViewHolder inflates one row
 * and wraps it in SuggestHolder, which finds the keyword TextView once, and onBindViewHolder fills
 * that view from a SuggestEntity. Each bind attaches a new SuggestClickListener. That listener
 * reads itemClickListener from this adapter at click time, so reassigning the field changes where
 * clicks go, even for rows already bound.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.common.util2.CommonUtils;

import com.renvozo.rensarix.mainpage.ui.search.entity.SuggestEntity;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * App搜索建议页关键词联想列表适配器。
 *
 */
public final class SuggestAdapter extends BaseItemAdapter {

    /**
     * Read by SuggestClickListener when a click happens, not when a row is bound. The constructor
     * rejects null, but the field is public and can be reassigned later.
     */
    public BaseItemMultiClickListener itemClickListener;

    /**
     * The context is only null-checked; it is not stored.
     */
    public SuggestAdapter(Context mContext, BaseItemMultiClickListener onItemMultiClickListener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(onItemMultiClickListener, "onItemMultiClickListener");
        this.itemClickListener = onItemMultiClickListener;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
        SuggestHolder suggestHolder = (SuggestHolder) holder;
        SuggestEntity suggestItem = (SuggestEntity) item;
        Intrinsics.checkNotNullParameter(suggestHolder, "holder");
        Intrinsics.checkNotNullParameter(suggestItem, "item");
        suggestHolder.keywordView.setText(suggestItem.getKeyword());
        CommonUtils.highlightText(suggestHolder.keywordView, suggestItem.getKeyword(), suggestItem.getHighlight(), "#FF5289");
        // A new listener is made on every bind and holds this holder and this entity, so a
        // recycled row reports the item it was last bound to.
        suggestHolder.itemView.setOnClickListener(new SuggestClickListener(this, suggestHolder, suggestItem));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false so that the RecyclerView, not the inflater, adds the row to the
        // parent, while the parent's layout params are still applied.
        View view = inflater.inflate(LayoutIds.ymyy_item_suggest_search_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026ch_layout, parent, false)");
        return new SuggestHolder(view);
    }

    /**
     * 搜索建议词列表ViewHolder。
     */
    public static final class SuggestHolder extends RecyclerView.ViewHolder {
        public TextView keywordView;

        public SuggestHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            // The lookup runs once per holder, so later binds reuse keywordView instead of
            // searching the row again.
            View view = itemView.findViewById(ViewIds.mTvKeyword);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.mTvKeyword)");
            this.keywordView = (TextView) view;
        }
    }
}
