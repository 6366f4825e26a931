/*
 * Handles a click on one chip in CategoryChildAdapter. It passes the row's category and the
 * clicked chip to the adapter's selectListener when one is set, then logs an analytics event
 * carrying the chip's tab name.
 */
package project.category;

import kotlin.collections.MapsKt;

import android.view.View;

import com.renvozo.rensarix.common.data.category.CategoryEntity;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;



import kotlin.Pair;

public final class CategoryPairClickListener implements View.OnClickListener {
    public final CategoryEntity entity;
    public final CategoryEntity item;
    public final CategoryChildAdapter.ChildViewHolder holder;

    public CategoryPairClickListener(CategoryChildAdapter.ChildViewHolder childViewHolder, CategoryEntity entity, CategoryEntity item) {
        this.holder = childViewHolder;
        this.entity = entity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, not at bind time, so a listener set on the adapter
        // after binding still receives clicks.
        ResultCallback selectListener = this.holder.getParentAdapter().selectListener;
        if (selectListener != null) {
            selectListener.onResult(new Pair(this.entity, this.item));
        }
        CommonUtils.trackEventParams("yy_all_project_page_click", MapsKt.mapOf(new Pair("标签内容", this.item.getTab_name())));
    }
}
