/*
 * A horizontal RecyclerView tab strip built from SkinTab items, where a tab is styled as selected
 * or unselected each time it is bound. setData copies the items into both this layout's list and
 * the adapter's own list, then rebinds everything. The style fields, paddings and typeface mode
 * are public and are only read in onBindViewHolder, so changes show up on the next rebind.
 * Selection lives in the adapter's selectedPosition, with selectedIndex as a preset used until
 * something is selected. selectTab records a position, rebinds, scrolls it into view and tells the
 * listener only when the user made the change.
 */
package com.renvozo.youyanvirtualmirror.ui.report.weight;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util2.CommonUtils;
import app.animres.ColorRes;
import app.animres.DrawableIds;
import app.animres.LayoutRes;
import app.animres.ViewIds;
import app.mirror.listener.OnValueChangeListener;
import lordazo.widget.TabClickListener;
import lordazo.decoration.EdgeSpacingDecoration;

import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab;

import java.util.ArrayList;
import java.util.List;

public final class CanUnSelectTabLayout extends RecyclerView {
    public final List<SkinTab> tabs = new ArrayList<>();
    /**
     * Nullable drawable resource id; null is bound as resource 0, which clears the tab background.
     */
    public Integer unselectedBackground = DrawableIds.ymyy_shape_bg_radius_50_f8f9fb;
    public Integer selectedBackground = DrawableIds.ymyy_shape_bg_radius_50_fff3fc;
    public int unselectedTextColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47);
    public int selectedTextColor = CommonUtils.getColorCompat(ColorRes.ymyy_core_color_ff6fd6);
    /**
     * Held in pixels: setTabTextSize converts its dp arguments and binding applies these with
     * COMPLEX_UNIT_PX.
     */
    public float unselectedTextSize = CommonUtils.dpToPxFromApp(14f);
    public float selectedTextSize = CommonUtils.dpToPxFromApp(14f);
    public TypefaceEnum typefaceStyle = TypefaceEnum.ALL_NORMAL;
    /**
     * Underline visibility for unselected tabs, and for the selected tab when showLineWhenSelected
     * is false.
     */
    public int hiddenVisibility = GONE;
    /**
     * The four paddings are kept in dp and converted to pixels only at bind time.
     */
    public float paddingLeft;
    public float paddingTop;
    public float paddingRight;
    public float paddingBottom;
    public boolean showLineWhenSelected;
    public int[] tabSize = new int[2];
    /**
     * Preset selection, honoured only while the adapter's selectedPosition is still -1; -1 here
     * presets nothing.
     */
    public int selectedIndex = -1;
    public boolean smoothScroll = true;
    public OnValueChangeListener tabListener;
    public final TabAdapter adapter = new TabAdapter();
    /**
     * Field initializers run after the RecyclerView super constructor, so getContext() already
     * returns the constructor's context.
     */
    public final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

    /**
     * Width captured by the first selectTab that finds a nonzero measured width; 0 means not yet
     * known.
     */
    public int cachedWidth;


    public CanUnSelectTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabSize[0] = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabSize[1] = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutManager(layoutManager);
        setLayoutParams(layoutParams);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
    }

    @SuppressWarnings("UnusedReturnValue")
    public final CanUnSelectTabLayout setTabTextSize(float unselectedTextSize, float selectedTextSize) {
        this.unselectedTextSize = CommonUtils.dpToPxFromApp(unselectedTextSize);
        this.selectedTextSize = CommonUtils.dpToPxFromApp(selectedTextSize);
        return this;
    }

    public final int getItemCount() {
        return tabs.size();
    }

    /**
     * The adapter binds from its own copy, so editing tabs directly does not change what is shown
     * until setData runs again; the current selection is kept.
     */
    public final void setData(List<SkinTab> items) {
        tabs.clear();
        tabs.addAll(items);
        adapter.tabs.clear();
        adapter.tabs.addAll(tabs);
        adapter.notifyDataSetChanged();
    }

    @SuppressWarnings("UnusedReturnValue")
    public final CanUnSelectTabLayout setCornerRadii(float cornerTopLeft,
                                               float cornerTopRight,
                                               float cornerBottomLeft,
                                               float cornerBottomRight,
                                               float spacingBetweenElements) {
        // Every call adds one more decoration and never removes earlier ones, so repeated calls
        // stack their spacing; all values go in as dp and are converted to pixels.
        ItemDecoration itemDecoration = new EdgeSpacingDecoration(
                CommonUtils.dpToPxFromApp(cornerTopLeft),
                CommonUtils.dpToPxFromApp(cornerTopRight),
                CommonUtils.dpToPxFromApp(cornerBottomLeft),
                CommonUtils.dpToPxFromApp(cornerBottomRight),
                CommonUtils.dpToPxFromApp(spacingBetweenElements));

        addItemDecoration(itemDecoration);
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public final CanUnSelectTabLayout setTabPadding(float left, float top, float right, float bottom) {
        // Stored in dp and not applied to tabs until they are rebound.
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        return this;
    }

    @SuppressWarnings("UnusedReturnValue")
    public final CanUnSelectTabLayout setTabListener(OnValueChangeListener tabListener) {
        this.tabListener = tabListener;
        return this;
    }

    public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

        /**
         * Index of the tab styled as selected; stays -1 (NO_POSITION) until selectTab runs or the
         * preset index is bound.
         */
        public int selectedPosition = RecyclerView.NO_POSITION;
        public final CanUnSelectTabLayout tabLayout = CanUnSelectTabLayout.this;
        public final List<SkinTab> tabs = new ArrayList<>();

        @Override
        public int getItemCount() {
            return tabs.size();
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {

            final SkinTab skinTab = tabs.get(position);
            holder.titleView.setText(skinTab.getTitleId());
            holder.titleView.setPadding(
                    CommonUtils.dpToPxFromApp(paddingLeft),
                    CommonUtils.dpToPxFromApp(paddingTop),
                    CommonUtils.dpToPxFromApp(paddingRight),
                    CommonUtils.dpToPxFromApp(paddingBottom)
            );
            // Reset to normal first because a recycled holder may still be bold from an earlier
            // bind.
            holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (typefaceStyle == TypefaceEnum.ALL_BOLD) {
                holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // A tab is shown as selected when it is the current selection, or when nothing is selected yet and it is the preset index
            if (position != this.selectedPosition
                    && (this.selectedPosition != -1 || CanUnSelectTabLayout.this.selectedIndex != position)) {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize);
                holder.titleView.setTextColor(unselectedTextColor);
                // A null background maps to resource 0, which removes any background left on a
                // recycled view.
                holder.titleView.setBackgroundResource(unselectedBackground != null ? unselectedBackground : 0);
                holder.lineView.setVisibility(hiddenVisibility);
            } else {
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                holder.titleView.setTextColor(selectedTextColor);
                if (selectedBackground != null) {
                    int color = selectedBackground;
                    holder.titleView.setBackgroundResource(color);
                } else {
                    holder.titleView.setBackgroundResource(0);
                }
                if (typefaceStyle == TypefaceEnum.SELECTED_BOLD) {
                    holder.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                holder.lineView.setVisibility(showLineWhenSelected ? VISIBLE : hiddenVisibility);
                // Binding the preset turns it into the real selection: with selectedIndex 2 and
                // nothing selected, binding position 2 sets selectedPosition to 2, after which
                // selectedIndex is ignored.
                selectedPosition = position;
            }
            // Change type 2 shows the better icon, 1 the worse icon and 0 hides the tip; any other
            // value leaves the tip as the holder's previous bind set it.
            switch (skinTab.getChangeType()) {
                case 2: {
                    holder.tipView.setVisibility(View.VISIBLE);
                    holder.tipView.setImageResource(DrawableIds.ymyy_icon_select_tab_better);
                    break;
                }
                case 1: {
                    holder.tipView.setVisibility(View.VISIBLE);
                    holder.tipView.setImageResource(DrawableIds.ymyy_icon_select_tab_worse);
                    break;
                }
                case 0: {
                    holder.tipView.setVisibility(View.GONE);
                    break;
                }
                default: {
                    break;
                }
            }
            // A new listener is made on each bind so it carries this bind's position.
            holder.itemView.setOnClickListener(new TabClickListener(this, position));
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutRes.ymyy_adapter_can_unselect_tab, parent, false);
            return new TabViewHolder(itemView);
        }

        public final class TabViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleView;
            public final View lineView;
            public final AppCompatImageView tipView;

            public TabViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(ViewIds.tv_tab_title);
                lineView = itemView.findViewById(ViewIds.view_tab_line);
                tipView = itemView.findViewById(ViewIds.iv_tip);
            }
        }

        /**
         * For example, a cached width of 900 scrolls the chosen tab to 300 px from the start;
         * before a width is known no scroll happens, and non-user selections never reach the
         * listener.
         */
        public final void selectTab(int position, boolean isUserOp) {
            this.selectedPosition = position;
            notifyDataSetChanged();
            if (cachedWidth == 0) {
                cachedWidth = getMeasuredWidth();
            }
            if (cachedWidth != 0) {
                layoutManager.scrollToPositionWithOffset(position, cachedWidth / 3);
            }
            if (isUserOp && tabListener != null) {
                tabListener.onValueChanged(position, false);
            }
        }
    }


    /**
     * ALL_BOLD bolds every tab, SELECTED_BOLD bolds only the selected one, and ALL_NORMAL leaves
     * all tabs normal.
     */
    public enum TypefaceEnum {
        ALL_NORMAL,
        ALL_BOLD,
        SELECTED_BOLD
    }

}
