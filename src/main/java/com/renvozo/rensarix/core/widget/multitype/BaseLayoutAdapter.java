package com.renvozo.rensarix.core.widget.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link BaseItemAdapter} whose item view comes from {@link #createItemView()} or, when that
 * gives none, from the layout {@link #getLayoutId()}; the holder wraps that view.
 */
public abstract class BaseLayoutAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseItemAdapter<T, VH> {

    public int getLayoutId() {
        return 0;
    }

    public View createItemView() {
        return null;
    }

    public abstract VH createViewHolder(View view);

    @Override
    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = createItemView();
        if (view == null) {
            view = inflater.inflate(getLayoutId(), parent, false);
        }
        return createViewHolder(view);
    }

    @Override
    public void bindViewHolder(VH holder, T item) {
        bindData(holder, item);
    }

    public void bindData(VH holder, T item) {
        bind(holder, item);
    }
}
