/*
 * Changes the selected tab in CategoryTabAdapter when a row is clicked, using the position that
 * row was bound with.
 */
package project.category;

import android.view.View;

import com.renvozo.rensarix.common.data.category.CategoryListEntity;

import app.callback.ResultCallback;

public final class TabClickListener implements View.OnClickListener {
    public final int position;
    public final CategoryTabAdapter.TabViewHolder holder;

    public TabClickListener(CategoryTabAdapter.TabViewHolder tabViewHolder, int position) {
        this.holder = tabViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        CategoryListEntity categoryList = this.holder.getParentAdapter().categoryList;
        // A null categoryList throws here, before any selection work.
        if (categoryList == null) {
            throw new NullPointerException();
        }
        int curSelect = categoryList.getCurSelect();
        int position = this.position;
        // Clicking the already-selected tab does nothing. With curSelect 2 and a click on row 5,
        // the list selects 5, rows 2 and 5 are rebound so only 5 shows as selected, and the
        // listener receives 5.
        if (curSelect != position) {
            categoryList = this.holder.getParentAdapter().categoryList;
            if (categoryList != null) {
                categoryList.select(position);
            }
            // curSelect was read before select(), so it still names the old row that must be
            // redrawn as unselected.
            this.holder.getParentAdapter().notifyItemChanged(curSelect);
            this.holder.getParentAdapter().notifyItemChanged(this.position);
            ResultCallback<Integer> selectListener = this.holder.getParentAdapter().selectListener;
            if (selectListener != null) {
                selectListener.onResult(Integer.valueOf(this.position));
            }
        }
    }
}
