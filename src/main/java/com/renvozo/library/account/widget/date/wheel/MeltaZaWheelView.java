/*
 * Draws five rows of adapter text centred on currentItem, with the middle row in black and the
 * others in grey. A drag is measured from where the finger went down and turned into whole-row
 * steps. Each step goes through setCurrentItem, which wraps or ignores out-of-range indexes and
 * notifies listeners only on a real change. Row height is the content height divided by five, or
 * twice the text size before layout. The adapter and the cyclic flag are read on every draw and
 * touch, so changing them takes effect at once.
 */
package com.renvozo.library.account.widget.date.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.account.widget.date.adapter.WheelAdapter;

/**
 * A vertical wheel of values: the current one in the middle, its neighbours above and below.
 * Dragging by one row's height moves one value; a cyclic wheel wraps around its ends.
 */
public class MeltaZaWheelView extends View {
    /**
     * The middle row, VISIBLE_ITEMS / 2 = 2, shows the current item.
     */
    private static final int VISIBLE_ITEMS = 5;

    /**
     * Listeners are added to this list directly; setCurrentItem iterates a copy so a listener may
     * add or remove listeners while it is being notified.
     */
    public final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Steps are computed against the drag's start rather than added up per move event, so rounding
     * can't drift over a long drag.
     */
    private float downY;
    private int downItem;

    public MeltaZaWheelView(Context context) {
        this(context, null);
    }

    public MeltaZaWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16sp is converted to pixels for both paints; the same size also gives the default row
        // height and the measured height.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        currentPaint.setTextSize(textSize);
        currentPaint.setColor(Color.BLACK);
        currentPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise. */
    public void setCurrentItem(int index) {
        // With no adapter or no items there is nothing to select, so currentItem is left
        // unchanged.
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            // Wraps to a valid index for negatives too: with count 12, -1 gives ((-1 % 12) + 12) %
            // 12 = 11, and 13 gives 1.
            index = ((index % count) + count) % count;
        }
        // Selecting the item that is already current sends no callbacks and no redraw; the initial
        // item is 0.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // With 300px of content height the rows are 60px tall; before layout the height is 0, so
        // twice the text size is used instead.
        return h > 0 ? (float) h / VISIBLE_ITEMS : textPaint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two text heights per row: at 48px text that is 48 * 2 * 5 = 480px plus padding,
        // and resolveSize lets an exact or at-most spec override it.
        int height = (int) (textPaint.getTextSize() * 2 * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up gives positive steps toward later items: with 60px rows, moving
                // 130px up gives round(2.17) = 2.
                int steps = Math.round((downY - event.getY()) / itemHeight());
                int count = adapter == null ? 0 : adapter.getItemsCount();
                int target = downItem + steps;
                if (!cyclic) {
                    // A non-cyclic target is clamped to the ends; a cyclic one is passed on
                    // unclamped for setCurrentItem to wrap.
                    target = Math.max(0, Math.min(count - 1, target));
                }
                setCurrentItem(target);
                return true;
            // Up and other actions are consumed without further effect, so the wheel stays on the
            // item reached during the last move, with no fling or snapping.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getWidth() / 2F;
        float top = getPaddingTop();
        for (int i = 0; i < VISIBLE_ITEMS; i++) {
            // Rows map to currentItem - 2 through currentItem + 2; at item 0 the top two rows are
            // -2 and -1.
            int index = currentItem + i - VISIBLE_ITEMS / 2;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    // On a non-cyclic wheel, rows past either end stay blank.
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            Paint paint = i == VISIBLE_ITEMS / 2 ? currentPaint : textPaint;
            // Ascent is negative, so this centres the glyph box in the row: with a 60px row,
            // ascent -15 and descent 4, the baseline is (60 - 4 + 15) / 2 = 35.5px below the row
            // top.
            float baseline = top + itemHeight * i + (itemHeight - paint.descent() - paint.ascent()) / 2F;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }
}
