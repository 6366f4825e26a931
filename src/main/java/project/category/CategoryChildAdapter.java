/*
 * Adapter for the project category list. It shows one row per child of the current categoryEntity,
 * and each row holds that child's name and a set of text chips built from the child's own
 * children. Clicks on a row title go through CategoryTabClickListener and clicks on a chip go
 * through CategoryPairClickListener. Both read selectListener from this adapter and pass it a pair
 * made of the row's category and either the chip or null. Chip styling is computed once in the
 * constructor and shared by every chip.
 */
package project.category;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.category.CategoryEntity;

import app.callback.ResultCallback;
import app.ids.drawable.DimenRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;

public final class CategoryChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set from outside; while null the list reports zero rows, and its getChildren() supplies the
     * rows.
     */
    public CategoryEntity categoryEntity;
    public final Context context;
    public final Drawable background;
    public final int textColor;
    public final float textSize;
    public final int paddingVertical;
    public final int paddingHorizontal;
    /**
     * Receives (row category, chip category) on a chip click or (row category, null) on a title
     * click; while null, clicks only log analytics.
     */
    public ResultCallback<Pair<CategoryEntity, CategoryEntity>> selectListener;

    public final class ChildViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final ViewGroup classContainer;

        public ChildViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(ViewIds.titleView);
            this.titleView = (TextView) findViewById;
            findViewById = view.findViewById(ViewIds.classContainer);
            this.classContainer = (ViewGroup) findViewById;
        }

        // The adapter that created this holder
        public CategoryChildAdapter getParentAdapter() {
            return CategoryChildAdapter.this;
        }
    }

    public CategoryChildAdapter(Context context) {
        this.context = context;
        // Loaded once as a template; each chip later gets its own copy instead of reloading the
        // resource.
        this.background = this.context.getResources().getDrawable(DrawableIds.ymyy_bg_fbfbfd_side_e6e6f4_radius_6);
        this.textColor = Color.parseColor("#2c2347");
        // getDimension returns pixels, which is why chips set their size with COMPLEX_UNIT_PX;
        // passing it as sp would scale the value a second time.
        this.textSize = this.context.getResources().getDimension(DimenRes.dp_13);
        this.paddingVertical = SizeUtils.dp2px(12.0f);
        this.paddingHorizontal = SizeUtils.dp2px(16.0f);
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses the same layout, so one view type is enough.
        return 1;
    }

    @Override
    public int getItemCount() {
        CategoryEntity categoryEntity = this.categoryEntity;
        if (categoryEntity != null) {
            List<CategoryEntity> children = categoryEntity.getChildren();
            if (children != null) {
                return children.size();
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.ymyy_item_project_category_right, viewGroup, false);
        RecyclerView.ViewHolder childViewHolder = new ChildViewHolder(inflate);
        // Keeps the RecyclerView from pooling these holders for reuse at other positions;
        // rebinding in place still clears and rebuilds the chips below.
        childViewHolder.setIsRecyclable(false);
        return childViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ChildViewHolder childViewHolder = (ChildViewHolder) holder;
        CategoryEntity categoryEntity = this.categoryEntity;
        if (categoryEntity != null) {
            CategoryEntity entity = categoryEntity.getChildren().get(i);
            childViewHolder.titleView.setText(entity.getTab_name());
            View titleView = childViewHolder.titleView;
            titleView.setOnClickListener(new CategoryTabClickListener(childViewHolder, entity));
            // Chips from any previous bind are removed first, otherwise a rebind would append
            // duplicates.
            childViewHolder.classContainer.removeAllViews();
            Collection<CategoryEntity> children = entity.getChildren();
            // A null or empty child list leaves the row with just its title and no chips.
            if (!(children == null || children.isEmpty())) {
                for (CategoryEntity child : entity.getChildren()) {
                    ViewGroup viewGroup = childViewHolder.classContainer;
                    TextView textView = new TextView(childViewHolder.getParentAdapter().context);
                    int paddingHorizontal = childViewHolder.getParentAdapter().paddingHorizontal;
                    int paddingVertical = childViewHolder.getParentAdapter().paddingVertical;
                    textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
                    // newDrawable gives each chip its own Drawable instance, so one chip's
                    // drawable state does not change the template or other chips.
                    textView.setBackground(childViewHolder.getParentAdapter().background.getConstantState().newDrawable());
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setTextColor(childViewHolder.getParentAdapter().textColor);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, childViewHolder.getParentAdapter().textSize);
                    textView.setText(child.getTab_name());
                    textView.setOnClickListener(new CategoryPairClickListener(childViewHolder, entity, child));
                    viewGroup.addView(textView);
                }
            }
            return;
        }
        // Reached only when categoryEntity is null, a state that getItemCount reports as zero
        // rows.
        throw new NullPointerException();
    }
}
