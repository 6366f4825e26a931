package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A list that grows with its items up to maxHeight pixels (0: no limit) and scrolls beyond it. */
public class AccountMaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public AccountMaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public AccountMaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
