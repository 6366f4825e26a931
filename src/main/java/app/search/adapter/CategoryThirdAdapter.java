/*
 * Binds the expand/collapse control rows of a third-level category list. Every item string is
 * shown as the control text with the category title hidden. The arrow drawable and the click id
 * depend on whether the string matches the open-category resource text.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.yyym.R;
import app.callback.ItemClickListener;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.common.util2.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryThirdAdapter extends BaseItemAdapter<String, CategoryThirdAdapter.CategoryThirdViewHolder> {
    public ItemClickListener callback;

    /**
     * mContext is not kept; only the callback is stored, and CategoryThirdClickListener reads it
     * later.
     */
    public CategoryThirdAdapter(Context mContext, ItemClickListener callback) {
        super();

        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(CategoryThirdViewHolder holder, String item) {
        holder.openBox.setVisibility(View.VISIBLE);
        holder.titleView.setVisibility(View.GONE);
        holder.controlView.setText(item);

        // 1 when the item is the "open" text, 0 otherwise
        final int openState = Intrinsics.areEqual(item, CommonUtils.getString(R.string.ymyy_text_open_category_third)) ? 1 : 0;

        // The open text gets the open arrow and any other text gets the hide arrow, drawn at the
        // end side of the control.
        if (openState == 1) {
            holder.controlView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    CommonUtils.getDrawable(R.drawable.ymyy_ic_category_open_arrow), null);
        } else {
            holder.controlView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                    CommonUtils.getDrawable(R.drawable.ymyy_ic_category_hide_arrow), null);
        }

        // 事件
        holder.openBox.setOnClickListener(new CategoryThirdClickListener(this, openState));
    }

    @Override
    public CategoryThirdViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.ymyy_adapter_category_third_item, parent, false);
        return new CategoryThirdViewHolder(view);
    }

    public static final class CategoryThirdViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View openBox;
        public TextView controlView;

        public CategoryThirdViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_third_category_item);
            openBox = itemView.findViewById(R.id.open_box);
            controlView = itemView.findViewById(R.id.tv_control_text);
        }
    }
}
