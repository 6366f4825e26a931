/*
 * Builds a scrollable tab strip from a TabAdapterBase and keeps it in step with a pager.
 * setAdapter or an adapter change rebuilds the title row and the indicator through buildViews.
 * Each layout pass then records every title's bounds in positionDataList, hands that same list to
 * the indicator and recentres the remembered selection. The pager callbacks read those bounds to
 * move the indicator and scroll the row, so they have an effect only once a layout has filled the
 * list. Movement of the inner scroll view drives the moving/idle state through a delayed Runnable
 * that is rearmed on each change.
 */
package app.library.medical.beauty.common.indicator.builtins.navigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvozo.library.medical.common.magicindicator.buildins.commonnavigator.titles.CommonHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import app.lib.medical.common.base.indicator.abs.Navigator;
import app.lib.medical.common.base.indicator.buildins.commonnavigator.abs.PagerIndicator;
import app.lib.medical.common.base.indicator.buildins.commonnavigator.model.PositionData;
import app.library.medical.beauty.common.indicator.builtins.navigator.adapter.TabAdapterBase;

/**
 * A row of tab titles in a horizontal scroll view, with the adapter's mark under them. A selected
 * page marks its title selected and scrolls it to the middle. With drag enabled the mark and the
 * row follow a page scroll step by step; with skim-over, each title passed on the way is selected
 * in turn. Scroll changes go to the listener, and a scroll that has come to rest is reported as
 * state 0 (1 while it moves).
 */
public class TabNavigator extends FrameLayout implements Navigator {

    /**
     * Gets the raw scroll offsets of the inner scroll view, plus state 1 when movement starts and
     * state 0 after it has rested for SCROLL_IDLE_DELAY ms.
     */
    public interface TabNavigatorListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollStateChanged(int state, CommonHorizontalScrollView scrollView);
    }

    /**
     * Milliseconds without a scroll change before the strip counts as at rest; each change
     * restarts this wait.
     */
    public static final long SCROLL_IDLE_DELAY = 100L;

    public final CommonHorizontalScrollView scrollView;
    public final LinearLayout titleContainer;
    public final FrameLayout indicatorContainer;
    /**
     * Bounds of each title from the last layout pass, in title order; onLayout clears and refills
     * it, and the indicator and getPositionDataList share this same list.
     */
    public final List<PositionData> positionDataList = new ArrayList<>();
    public TabAdapterBase adapter;
    public PagerIndicator indicator;
    public TabNavigatorListener listener;
    /**
     * When false, onPageScrolled does nothing, so the indicator and row move only on
     * onPageSelected.
     */
    public boolean enableDrag = true;
    public boolean skimOver;
    /**
     * The page last passed to onPageSelected, or -1 after setAdapter; adapter changes and each
     * layout pass restore it.
     */
    public int selectedIndex = -1;
    /**
     * True from the first scroll change until scrollIdleCheck runs; it keeps state 1 from being
     * sent again for the same movement.
     */
    public boolean scrolling;
    public final Runnable scrollIdleCheck = new Runnable() {
        @Override
        public void run() {
            scrolling = false;
            if (listener != null) {
                listener.onScrollStateChanged(0, scrollView);
            }
        }
    };

    /**
     * Nests titleContainer and indicatorContainer in one FrameLayout, so the indicator is drawn
     * over the titles and scrolls with them.
     */
    public TabNavigator(Context context) {
        super(context);
        scrollView = new CommonHorizontalScrollView(context, null);
        scrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        indicatorContainer = new FrameLayout(context);
        content.addView(titleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(indicatorContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrollView.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Replaces any listener list the scroll view had, so only this listener is registered.
        scrollView.scrollListeners = new ArrayList<>();
        scrollView.scrollListeners.add(new CommonHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                if (listener != null) {
                    listener.onScrollChanged(l, t, oldl, oldt);
                    if (!scrolling) {
                        listener.onScrollStateChanged(1, scrollView);
                    }
                }
                // This is set even without a listener, so a listener added mid-scroll gets no
                // state 1 for that movement.
                scrolling = true;
                // Cancelling and then reposting pushes the idle check back: with changes every 16
                // ms, it fires 100 ms after the last one.
                removeCallbacks(scrollIdleCheck);
                postDelayed(scrollIdleCheck, SCROLL_IDLE_DELAY);
            }
        });
    }

    public void setEnableDrag(boolean enableDrag) {
        this.enableDrag = enableDrag;
    }

    public void setSkimOver(boolean skimOver) {
        this.skimOver = skimOver;
    }

    public void setCommonNavigatorListener(TabNavigatorListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the views and reapplies the selected state to the new titles; their positions
     * follow on the next layout.
     */
    public final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildViews();
            select(selectedIndex);
        }
    };

    public void setAdapter(TabAdapterBase adapter) {
        if (this.adapter != null) {
            this.adapter.dataSetObservable.unregisterObserver(adapterObserver);
        }
        this.adapter = adapter;
        // A new adapter starts with no selection, so no title is selected or centred until
        // onPageSelected.
        selectedIndex = -1;
        if (adapter != null) {
            adapter.dataSetObservable.registerObserver(adapterObserver);
        }
        buildViews();
    }

    public int getCurrentScrollX() {
        return scrollView.getScrollX();
    }

    /**
     * Returns the live list, which is refilled on each layout.
     */
    public List<PositionData> getPositionDataList() {
        return positionDataList;
    }

    /**
     * Clears the old views first, so calling it again (as onAttach and the observer do) never
     * duplicates titles; titles the adapter returns as null are skipped.
     */
    public void buildViews() {
        titleContainer.removeAllViews();
        indicatorContainer.removeAllViews();
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            View title = adapter.getTitleView(context, i);
            if (title != null) {
                // A title's own layout params are kept by copying them into LinearLayout params; a
                // title without any wraps its width and fills the height.
                ViewGroup.LayoutParams lp = title.getLayoutParams();
                LinearLayout.LayoutParams params = lp == null
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new LinearLayout.LayoutParams(lp);
                titleContainer.addView(title, params);
            }
        }
        indicator = adapter.getIndicator(context);
        // An indicator that is not a View still receives page callbacks; it is just not added to
        // the layout.
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt from the children's current bounds on every layout, so changes in title size are
        // picked up.
        positionDataList.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View title = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = title.getLeft();
            data.top = title.getTop();
            data.right = title.getRight();
            data.bottom = title.getBottom();
            positionDataList.add(data);
        }
        if (indicator != null) {
            indicator.setPositionDataList(positionDataList);
        }
        // Recentres without animation, so the selection stays in the middle after a resize or a
        // rebuild.
        if (selectedIndex >= 0) {
            scrollToCenter(selectedIndex, false);
        }
    }

    public void scrollToCenter(int index, boolean smooth) {
        if (index < 0 || index >= positionDataList.size()) {
            return;
        }
        // Example: a title centred at 500 in a 400 px wide navigator gives a target of 300, which
        // puts that centre in the middle; HorizontalScrollView.scrollTo clamps targets past either
        // end.
        int target = positionDataList.get(index).centerX() - getWidth() / 2;
        if (smooth) {
            scrollView.smoothScrollTo(target, 0);
        } else {
            scrollView.scrollTo(target, 0);
        }
    }

    /**
     * Marks exactly the title at index as selected; -1 or an index past the end clears every
     * title.
     */
    public void select(int index) {
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            titleContainer.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!enableDrag) {
            return;
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        if (skimOver) {
            // The selection switches at the halfway point: at position 2 with offset 0.6, title 3
            // is selected.
            select(positionOffset >= 0.5f ? position + 1 : position);
        }
        if (position >= 0 && position < positionDataList.size()) {
            int from = positionDataList.get(position).centerX();
            // The last title has no next one, so the row stays centred on it.
            int to = position + 1 < positionDataList.size() ? positionDataList.get(position + 1).centerX() : from;
            // Example: centres of 300 and 500 with offset 0.25 give 350, minus half the width, so
            // the row glides between the two titles.
            scrollView.scrollTo((int) (from + (to - from) * positionOffset) - getWidth() / 2, 0);
        }
    }

    /**
     * Remembers the page before scrolling, so later layouts and adapter changes restore it.
     */
    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        select(position);
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
        scrollToCenter(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /**
     * Rebuilds the views on attach; the selection is not reapplied here.
     */
    @Override
    public void onAttach() {
        buildViews();
    }

    /**
     * Drops a pending idle check so it does not run after detach.
     */
    @Override
    public void onDetach() {
        removeCallbacks(scrollIdleCheck);
    }
}
