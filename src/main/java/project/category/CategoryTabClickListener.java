/*
 * Handles a click on a row title in CategoryChildAdapter. It passes the row's category with a null
 * second element to the adapter's selectListener, so receivers can tell a title click from a chip
 * click. It then logs the same analytics event as a chip click, using the row's tab name.
 */
package project.category;

import kotlin.collections.MapsKt;

import android.view.View;

import com.renvozo.rensarix.common.data.category.CategoryEntity;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;



import kotlin.Pair;

public final class CategoryTabClickListener implements View.OnClickListener {
    public final CategoryEntity entity;
    public final CategoryChildAdapter.ChildViewHolder holder;

    public CategoryTabClickListener(CategoryChildAdapter.ChildViewHolder childViewHolder, CategoryEntity categoryEntity) {
        this.holder = childViewHolder;
        this.entity = categoryEntity;
    }

    @Override
    public final void onClick(View view) {
        ResultCallback selectListener = this.holder.getParentAdapter().selectListener;
        if (selectListener != null) {
            selectListener.onResult(new Pair(this.entity, null));
        }
        CommonUtils.trackEventParams("yy_all_project_page_click", MapsKt.mapOf(new Pair("标签内容", this.entity.getTab_name())));
    }
}
