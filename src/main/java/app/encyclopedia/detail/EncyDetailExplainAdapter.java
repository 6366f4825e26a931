/*
 * An item adapter that renders explanation entries as single text rows. onCreateViewHolder
 * inflates the explain layout and wraps it in ExplainViewHolder, which looks up its TextView once.
 * bind writes the entity's details into that view. bind casts both arguments, so it must only
 * receive an ExplainViewHolder and an EncyDetailExplainEntity, or a ClassCastException follows.
 */
package app.encyclopedia.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.EncyDetailExplainEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * des : 释义adapter
 */
public final class EncyDetailExplainAdapter extends BaseItemAdapter {
    /**
     * Set from the constructor argument, which must not be null.
     */
    public Context context;

    public EncyDetailExplainAdapter(Context mContext) {
        super();
        // The Kotlin intrinsic throws with the parameter name if mContext is null.
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
        this.context = mContext;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object item) {
        // The casts run before the null checks; a null item passes the cast and is then rejected
        // by the check below.
        ExplainViewHolder holder = (ExplainViewHolder) viewHolder;
        EncyDetailExplainEntity entity = (EncyDetailExplainEntity) item;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(entity, "item");
        holder.text.setText(entity.getDetails());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // The parent is passed for layout params, but attach is false because RecyclerView
        // attaches the view itself.
        View view = inflater.inflate(LayoutIds.ymyy_item_ency_details_explain_layout, parent, false);
        // Throws if inflate returned null, rather than failing later in the holder.
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026in_layout, parent, false)");
        return new ExplainViewHolder(view);
    }


    public static final class ExplainViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ExplainViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Looked up once per holder, so bind only sets text and never searches the view tree.
            View findViewById = itemView.findViewById(ViewIds.mTvExplain);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.mTvExplain)");
            this.text = (TextView) findViewById;
        }
    }
}
