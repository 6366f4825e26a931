/*
 * Splits the inner height evenly among the letters. onDraw centres each letter in its slot and
 * colours the one at selectedIndex. onTouchEvent maps a down or a move to a slot index, stores it,
 * redraws and reports it. selectedIndex is the only state that drawing and touch share.
 */
package com.renvozo.rensarix.core.widget.list.azlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The letter bar beside an A-Z list: draws its letters top to bottom, marks the selected one, and
 * reports the letter under a touch to the listener whenever the touch moves onto another letter.
 */
public class AZWaveSideBarView extends View {

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);
    }

    /**
     * Public and mutable: adding or removing letters changes the slot height and the letter that
     * each index, selectedIndex included, points to.
     */
    public final List<String> letters = new ArrayList<>(Arrays.asList(
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"));
    /**
     * -1 means no letter is selected, so the first touch always reports a letter, even A at index
     * 0.
     */
    public int selectedIndex = -1;

    private OnLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor = Color.parseColor("#999999");
    private final int selectedColor = Color.parseColor("#FF6A8B");

    public AZWaveSideBarView(Context context) {
        this(context, null);
    }

    public AZWaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels, so the letters follow the user's font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Worked: a height of 270 with no padding and 27 letters gives 10-pixel slots.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) letters.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == selectedIndex ? selectedColor : textColor);
            // Shifting the baseline by half of ascent plus descent puts the glyph's middle on the
            // slot's centre; ascent is negative, so this moves the text down.
            float y = getPaddingTop() + itemHeight * i + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float itemHeight = itemHeight();
                // Before layout the height is 0, so the touch is consumed without selecting
                // anything.
                if (itemHeight <= 0) {
                    return true;
                }
                // With 10-pixel slots, y 95 gives index 9 (J), and y 300 gives 30, which the next
                // line clamps to 26, the "#".
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                index = Math.max(0, Math.min(letters.size() - 1, index));
                // Moves inside one slot report nothing; only reaching another letter does.
                if (index != selectedIndex) {
                    selectedIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onLetterChange(letters.get(index));
                    }
                }
                return true;
            // Up and cancel go to View's handling, and selectedIndex keeps the last letter.
            default:
                return super.onTouchEvent(event);
        }
    }
}
