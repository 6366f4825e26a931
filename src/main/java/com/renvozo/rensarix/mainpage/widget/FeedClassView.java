/*
 * Shows a vertical list of tab groups. Each row loads a group icon, shows the group name and fills
 * a container with one styled chip per child tab, and each chip is wired to a FeedTabClickListener
 * built from the row holder and that child. TabAdapter reads the public tabs list directly, so
 * callers change it and then notify the adapter. When the view is built on a FragmentActivity it
 * observes the activity lifecycle and rebinds every row on each ON_START, which is why binding
 * clears and rebuilds the chips.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity;
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;

import app.ids.drawable.DimenRes;
import app.ids.drawable.DrawableIds;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.callback.ResultCallback;
import app.glide.loader.ImageLoadFactory;
import app.glide.loader.request.ImageLoadRequest;
import app.mainpage.division.FeedTabClickListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.HashMap;
import java.util.List;

public final class FeedClassView extends FrameLayout implements LifecycleObserver {

    /**
     * Null and empty both give zero rows; a non-null list must stay indexable by every position
     * the adapter reports.
     */
    public List<IndexFeedTabEntity> tabs;
    public final Drawable itemBackground;
    public final int itemTextColor;
    public final float itemTextSize;
    public final int itemPaddingVertical;
    public final int itemPaddingHorizontal;
    public final FeedClassView.TabAdapter adapter = new FeedClassView.TabAdapter();
    public ResultCallback<IndexFeedTabEntity> onTabClickListener;
    public HashMap viewCache;

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public final void onStart() {
        List<IndexFeedTabEntity> currentTabs = this.tabs;
        boolean empty;
        if (currentTabs != null && !currentTabs.isEmpty()) {
            empty = false;
        } else {
            empty = true;
        }

        if (!empty) {
            this.adapter.notifyDataSetChanged();
        }

    }

    public final void setOnDismissListener(View.OnClickListener listener) {
        ImageView closeView = (ImageView) findCachedViewById(ViewIds.closeView);
        closeView.setOnClickListener(listener);
    }

    public FeedClassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Chip styling is resolved once here. Each chip then gets its own copy of this Drawable
        // as its background.
        this.itemBackground = this.getContext().getResources().getDrawable(DrawableIds.ymyy_bg_fbfbfd_side_e6e6f4_radius_6);
        this.itemTextColor = Color.parseColor("#2c2347");
        this.itemTextSize = this.getContext().getResources().getDimension(DimenRes.dp_13);
        // Chip padding is 12dp top and bottom and 16dp left and right, converted to pixels once.
        this.itemPaddingVertical = SizeUtils.dp2px(12.0F);
        this.itemPaddingHorizontal = SizeUtils.dp2px(16.0F);
        inflate(context, LayoutIds.ymyy_view_feed_class, this);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        this.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        // 0 is a fully transparent color, so whatever lies behind the view shows through.
        this.setBackgroundColor(0);
        ((RecyclerView) findCachedViewById(ViewIds.mRecyclerView)).setLayoutManager(new LinearLayoutManager(context, 1, false));
        ((RecyclerView) findCachedViewById(ViewIds.mRecyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedViewById(ViewIds.mRecyclerView)).getRecycledViewPool().setMaxRecycledViews(1, 0);
        // A context that only wraps the activity fails this check; then no observer is added and
        // the lifecycle never triggers onStart.
        FragmentActivity activity = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (activity != null) {
            Lifecycle lifecycle = activity.getLifecycle();
            if (lifecycle != null) {
                lifecycle.addObserver(this);
            }

        }
    }

    /**
     * Caches views by boxed id in a map created on first use; a null result is stored but searched
     * again on the next call.
     */
    public View findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    public final class TabAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemViewType(int position) {
            // Every row is type 1, the type whose recycled-view pool size the constructor sets to
            // 0.
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(FeedClassView.this.getContext()).inflate(LayoutIds.ymyy_item_feed_class, parent, false);
            TabViewHolder holder = new TabViewHolder(view);
            // Marked non-recyclable, so each row keeps its own views and chips and is not handed
            // to another position.
            holder.setIsRecyclable(false);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TabViewHolder holder = (TabViewHolder) viewHolder;
            // The position is below getItemCount, so tabs is non-null here.
            IndexFeedTabEntity data = FeedClassView.this.tabs.get(position);
            ImageLoadRequest loadRequest = ImageLoadFactory.createRequest(FeedClassView.this.getContext());
            loadRequest.url = data.getIcon();
            loadRequest.load(holder.iconView);
            holder.nameView.setText(data.getTab_name());
            // Without this, rebinding the same holder after notifyDataSetChanged would add a
            // second set of chips.
            holder.classContainer.removeAllViews();
            List<IndexFeedTabEntity> children = data.getChildren();
            boolean empty;
            if (children != null && !children.isEmpty()) {
                empty = false;
            } else {
                empty = true;
            }

            // Null or empty children leave the container empty.
            if (!empty) {
                for (IndexFeedTabEntity child : data.getChildren()) {
                    ViewGroup container = holder.classContainer;
                    TextView textView = new TextView(FeedClassView.this.getContext());
                    textView.setPadding(FeedClassView.this.itemPaddingHorizontal, FeedClassView.this.itemPaddingVertical, FeedClassView.this.itemPaddingHorizontal, FeedClassView.this.itemPaddingVertical);
                    // newDrawable can share state between copies; mutate detaches this one so a
                    // change to one chip's background does not reach the others.
                    Drawable background = FeedClassView.this.itemBackground.getConstantState().newDrawable().mutate();
                    textView.setBackground(background);
                    int color = FeedClassView.this.itemTextColor;
                    textView.setTextColor(color);
                    // Pixels, which match the pixel value returned by getDimension.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FeedClassView.this.itemTextSize);
                    textView.setText(child.getTab_name());
                    // The listener gets both the row holder and the child tab that was tapped.
                    textView.setOnClickListener(new FeedTabClickListener(holder, child));
                    container.addView(textView);
                }
            }

        }

        @Override
        public int getItemCount() {
            List<IndexFeedTabEntity> currentTabs = FeedClassView.this.tabs;
            // Zero rows while tabs is unset.
            return currentTabs != null ? currentTabs.size() : 0;
        }
    }

    public final class TabViewHolder extends RecyclerView.ViewHolder {

        public final FeedClassView feedClassView = FeedClassView.this;
        public final ImageLoaderView iconView;
        public final TextView nameView;
        public final ViewGroup classContainer;

        /**
         * The item layout must contain groupIcon, groupName and classContainer; a missing id
         * leaves its field null and binding then fails.
         */
        public TabViewHolder(View v) {
            super(v);
            this.iconView = (ImageLoaderView) v.findViewById(ViewIds.groupIcon);
            this.nameView = (TextView) v.findViewById(ViewIds.groupName);
            this.classContainer = (ViewGroup) v.findViewById(ViewIds.classContainer);
        }
    }
}
