/*
 * Adapter for the list of top-level category tabs, with one row per entry in categoryList's tab
 * list. The selected tab shows its icon and a different background. Clicks are handled by
 * TabClickListener, which changes the selection in categoryList, redraws the affected rows and
 * reports the new position through selectListener.
 */
package project.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.category.CategoryEntity;
import com.renvozo.rensarix.common.data.category.CategoryListEntity;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;
import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;



import java.util.List;

public final class CategoryTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from outside; while null the adapter reports zero rows. Selection state lives in each
     * entry's isSelected flag and in getCurSelect.
     */
    public CategoryListEntity categoryList;
    /**
     * Receives the position of a newly selected tab; it is not called when the current tab is
     * clicked again.
     */
    public ResultCallback<Integer> selectListener;

    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final View iconView;
        public final TextView contentView;
        public final int selectedColor;
        public final int normalColor;

        public TabViewHolder(View view) {
            super(view);
            this.rootView = view;
            View findViewById = this.rootView.findViewById(ViewIds.iconView);
            this.iconView = findViewById;
            findViewById = this.rootView.findViewById(ViewIds.contentView);
            this.contentView = (TextView) findViewById;
            this.selectedColor = -1;
            // Both colors are resolved once per holder, so binding only applies them.
            this.normalColor = CommonUtils.getColorCompat(ColorRes.ymyy_mainpage_color_f8f8fc);
        }

        // The adapter that created this holder
        public CategoryTabAdapter getParentAdapter() {
            return CategoryTabAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        CategoryListEntity categoryListEntity = this.categoryList;
        if (categoryListEntity != null) {
            List<CategoryEntity> tabList = categoryListEntity.getTab_list();
            if (tabList != null) {
                return tabList.size();
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        TabViewHolder tabViewHolder = (TabViewHolder) holder;
        CategoryListEntity categoryListEntity = this.categoryList;
        if (categoryListEntity != null) {
            CategoryEntity categoryEntity = categoryListEntity.getTab_list().get(i);
            // Both branches set visibility and background, so a reused holder never keeps the look
            // of the tab it showed before.
            if (categoryEntity.isSelected()) {
                tabViewHolder.iconView.setVisibility(View.VISIBLE);
                tabViewHolder.rootView.setBackgroundColor(tabViewHolder.selectedColor);
            } else {
                tabViewHolder.iconView.setVisibility(View.GONE);
                tabViewHolder.rootView.setBackgroundColor(tabViewHolder.normalColor);
            }
            tabViewHolder.contentView.setText(categoryEntity.getTab_name());
            View rootView = tabViewHolder.rootView;
            // A new listener is attached on every bind so it carries this row's current position.
            rootView.setOnClickListener(new TabClickListener(tabViewHolder, i));
            return;
        }
        // Reached only when categoryList is null, a state that getItemCount reports as zero rows.
        throw new NullPointerException();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ymyy_item_project_category_left, viewGroup, false);
        return new TabViewHolder(inflate);
    }
}
