package com.renvozo.rensarix.core.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes and binds the view holders of one item class in a {@link MultiTypeAdapter}. Subclasses
 * override one of the create methods and one of the bind methods.
 */
public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> {
    public MultiTypeAdapter adapter;

    public VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    public VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    public void onBindViewHolder(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    public void bindViewHolder(VH holder, T item) {
        bind(holder, item);
    }

    public void bind(VH holder, T item) {
    }

    public MultiTypeAdapter getAdapter() {
        return adapter;
    }
}
