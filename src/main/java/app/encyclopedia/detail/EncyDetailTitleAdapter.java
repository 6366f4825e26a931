/*
 * A title row adapter. onCreateViewHolder inflates the title layout into a TitleViewHolder, which
 * resolves its TextView a single time. bind then copies the entity's title into it. Both bind
 * arguments are cast without checks, so passing anything other than a TitleViewHolder and an
 * EncyDetailTitleEntity throws ClassCastException.
 */
package app.encyclopedia.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.EncyDetailTitleEntity;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import kotlin.jvm.internal.Intrinsics;

/**
 * des : title adapter
 */
public final class EncyDetailTitleAdapter extends BaseItemAdapter {
    /**
     * Holds the constructor's non-null context.
     */
    public Context context;

    public EncyDetailTitleAdapter(Context mContext) {
        super();
        // Fails fast with the parameter name when given a null context.
        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        this.context = mContext;
        this.context = mContext;
    }

    @Override
    public void bind(RecyclerView.ViewHolder viewHolder, Object item) {
        TitleViewHolder holder = (TitleViewHolder) viewHolder;
        // The casts happen first, so a null item only fails at the intrinsic check that follows.
        EncyDetailTitleEntity entity = (EncyDetailTitleEntity) item;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(entity, "item");
        holder.text.setText(entity.getTitle());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflated against the parent for its layout params, but not attached, since RecyclerView
        // adds the view itself.
        View view = inflater.inflate(LayoutIds.ymyy_item_ency_details_title_layout, parent, false);
        // Guards against a null inflate result with the Kotlin expression message.
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026le_layout, parent, false)");
        return new TitleViewHolder(view);
    }


    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public TitleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // Resolved here once so rebinding a recycled holder costs no view lookup.
            View findViewById = itemView.findViewById(ViewIds.mTvTitle);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.mTvTitle)");
            this.text = (TextView) findViewById;
        }
    }
}
