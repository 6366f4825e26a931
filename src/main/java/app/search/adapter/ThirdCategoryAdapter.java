/*
 * Shows third-level category tabs as a single-choice list. Each row shows a LevelData tab name,
 * and the row whose adapter position equals selectedPosition is drawn as selected. Clicks go
 * through ThirdCategoryClickListener, which moves selectedPosition through setSelectedPosition and
 * then reports the item to clickListener. ThirdCategoryHolder looks up the row's views once, when
 * the holder is created.
 */
package app.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.ItemClickListener;
import com.renvozo.rensarix.core.widget.multitype.BaseItemAdapter;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;

import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * App搜索分类三级类目适配器。
 *
 */
public final class ThirdCategoryAdapter extends BaseItemAdapter {

    // 选中Item位置。
    public int selectedPosition;

    // 条目点击回调。
    public ItemClickListener clickListener;

    /**
     * clickListener may be null, because ThirdCategoryClickListener checks it before each call.
     * The context is only null-checked and is not kept.
     */
    public ThirdCategoryAdapter(Context mContext, ItemClickListener clickListener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, @NotNull Object item) {
        ThirdCategoryHolder viewHolder = (ThirdCategoryHolder) holder;
        LevelData data = (LevelData) item;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Intrinsics.checkNotNullParameter(data, "item");

        viewHolder.titleView.setText(data.getTab_name());
        // Holders are recycled, so visibility is set again on every bind: the title is shown and
        // the open-box view is hidden, whatever a previous bind left.
        viewHolder.titleView.setVisibility(View.VISIBLE);
        viewHolder.openBoxView.setVisibility(View.GONE);
        // selectedPosition starts at the int default of 0, so the first row is drawn as selected
        // until setSelectedPosition moves the selection. The check runs when the row binds, using
        // its adapter position at that moment.
        viewHolder.titleView.setSelected(viewHolder.getAdapterPosition() == selectedPosition);
        viewHolder.titleView.setOnClickListener(new ThirdCategoryClickListener(this, viewHolder, data));
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull LayoutInflater inflater, @NotNull ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(LayoutIds.ymyy_adapter_category_third_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026hird_item, parent, false)");
        return new ThirdCategoryHolder(view);
    }

    /**
     * 设置选中位置。
     * @param position 位置
     */
    public final void setSelectedPosition(final int position) {
        // Negative positions are ignored and the old selection stays. For example, with
        // selectedPosition at 2, setSelectedPosition(-1) leaves it at 2. There is no upper bound
        // check.
        if (position < 0) {
            return;
        }
        selectedPosition = position;
    }

    /**
     * 三级类目viewHolder。
     */
    public static final class ThirdCategoryHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public View openBoxView;

        public ThirdCategoryHolder(@NotNull View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(ViewIds.tv_third_category_item);
            // Each not-null check throws if the layout lacks that id. A layout missing any of
            // these three views therefore fails when the holder is created, not at bind time.
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.tv_third_category_item)");
            this.titleView = (TextView) view;
            View view2 = itemView.findViewById(ViewIds.open_box);
            Intrinsics.checkNotNullExpressionValue(view2, "itemView.findViewById(R.id.open_box)");
            this.openBoxView = view2;
            View view3 = itemView.findViewById(ViewIds.tv_control_text);
            Intrinsics.checkNotNullExpressionValue(view3, "itemView.findViewById(R.id.tv_control_text)");
            TextView tv_control_text = (TextView) view3;
        }
    }
}
