/*
 * Stand-in for com.kevin's WrapRecyclerView library, which no registry serves: a RecyclerView
 * that takes header and footer views (kept until an adapter is set) and wraps the adapter that
 * it is given in a WrapAdapter.
 */
package com.kevin.wraprecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WrapRecyclerView extends RecyclerView {
    private WrapAdapter<RecyclerView.Adapter> wrapAdapter;
    private final List<View> pendingHeaders = new ArrayList<>();
    private final List<View> pendingFooters = new ArrayList<>();

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        if (wrapAdapter == null) {
            pendingHeaders.add(view);
        } else {
            wrapAdapter.addHeaderView(view);
        }
    }

    public void addFooterView(View view) {
        if (wrapAdapter == null) {
            pendingFooters.add(view);
        } else {
            wrapAdapter.addFooterView(view);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter adapter) {
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter<>(adapter);
        for (View header : pendingHeaders) {
            wrapAdapter.addHeaderView(header);
        }
        for (View footer : pendingFooters) {
            wrapAdapter.addFooterView(footer);
        }
        pendingHeaders.clear();
        pendingFooters.clear();
        super.setAdapter(wrapAdapter);
    }

    public WrapAdapter<RecyclerView.Adapter> getWrapAdapter() {
        return wrapAdapter;
    }
}
