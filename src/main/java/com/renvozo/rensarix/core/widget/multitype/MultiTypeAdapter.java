/*
 * Keeps two parallel lists, classes and binders, whose shared index is the view type. register
 * adds a pair, getItemViewType finds the index for an item, and the create and bind calls pass the
 * work to the binder at that index. Items come from items unless getPaged() is true; then the
 * paging base class holds them.
 */
package com.renvozo.rensarix.core.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.res.widget.base.paging.adapter.CustomPagingDataAdapter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A RecyclerView adapter that shows each item with the binder registered for its class: the items
 * of its list, or, once PagingManager has bound it, the paged items.
 */
public class MultiTypeAdapter extends CustomPagingDataAdapter<RecyclerView.ViewHolder> {
    public List<?> items;
    private final List<Class<?>> classes = new ArrayList<>();
    /**
     * classes.get(i) and binders.get(i) belong together; register removes and adds them in pairs
     * to keep them in step.
     */
    private final List<BaseItemAdapter<?, ?>> binders = new ArrayList<>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(List<?> items) {
        super();
        this.items = items;
    }

    public <T> void register(Class<? extends T> clazz, BaseItemAdapter<T, ?> binder) {
        // Registering a class again drops its old pair and re-adds it at the end, so the view
        // types of later classes shift down by one.
        int index = classes.indexOf(clazz);
        if (index >= 0) {
            classes.remove(index);
            binders.remove(index);
        }
        // The binder learns its adapter here; getAdapter returns it.
        binder.adapter = this;
        classes.add(clazz);
        binders.add(binder);
    }

    public void setItems(List<?> items) {
        // Replaces the reference only; this method notifies no change.
        this.items = items;
    }

    /** The binder registered at this index (the view type). */
    public BaseItemAdapter<?, ?> getItemViewBinder(int index) {
        return binders.get(index);
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return getPaged() ? super.getItemCount() : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPaged() ? super.getItem(position) : items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        // An exact class match wins. Otherwise the first registered class that the item is an
        // instance of (such as a superclass) gets it, and an item with no match throws.
        int index = classes.indexOf(item.getClass());
        if (index < 0) {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).isInstance(item)) {
                    return i;
                }
            }
            throw new IllegalStateException("No binder registered for " + item.getClass().getName());
        }
        return index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index from getItemViewType, so the holder comes from that same binder.
        return binders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // holder.getItemViewType() names the binder that created the holder, so the same binder
        // binds it.
        BaseItemAdapter<Object, RecyclerView.ViewHolder> binder =
                (BaseItemAdapter<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, getItem(position));
    }
}
