/*
 * Base for BaseQuickAdapter lists whose rows use CommonViewHolder. Both holder factory overrides
 * return that type, so subclasses only supply a layout, a data list and convert.
 */
package com.renvozo.rensarix.im.ui.im.item;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseQuickAdapter<T, CommonViewHolder> {
    public CommonAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public CommonViewHolder createBaseViewHolder(View view) {
        return new CommonViewHolder(view);
    }

    @Override
    public CommonViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        View view = getItemView(layoutResId, parent);
        return new CommonViewHolder(view);
    }
}
