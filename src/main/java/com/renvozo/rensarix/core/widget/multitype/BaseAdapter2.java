package com.renvozo.rensarix.core.widget.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link BaseItemAdapter} whose item view comes from {@link #createItemView()} or, when that
 * gives none, from the layout {@link #getLayoutId()}; the holder wraps that view.
 */
public abstract class BaseAdapter2 extends BaseItemAdapter<Object, RecyclerView.ViewHolder> {

    public int getLayoutId() {
        return 0;
    }

    public View createItemView() {
        return null;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(View view);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = createItemView();
        if (view == null) {
            view = inflater.inflate(getLayoutId(), parent, false);
        }
        return createViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindData(holder, item);
    }

    public void bindData(RecyclerView.ViewHolder holder, Object item) {
        bind(holder, item);
    }
}
