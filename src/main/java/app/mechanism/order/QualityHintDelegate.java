/*
 * Shows a fixed quality-hint row whose content lives entirely in its layout, so binding does
 * nothing and the holder keeps no view references.
 */
package app.mechanism.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.callback.ItemClickListener;
import app.ids.drawable.LayoutIds;

/**
 * 机构订单质量提示条目代理类
 */
public final class QualityHintDelegate extends BaseItemAdapter {

    /**
     * Both the Context and the click listener are ignored; the delegate keeps no fields and row
     * taps are not wired.
     */
    public QualityHintDelegate(Context mContext, ItemClickListener listener) {
        super();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // 静态布局，无需绑定数据
    }


    public static final class QualityHintHolder extends RecyclerView.ViewHolder {

        public QualityHintHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Inflating against the parent without attaching lets the layout root's size apply while
        // RecyclerView adds the view itself.
        final View view = inflater.inflate(LayoutIds.ymyy_item_mechanism_quality_hint_layout, parent, false);

        return new QualityHintHolder(view);
    }
}
