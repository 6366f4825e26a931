/*
 * Measures as a square by handing the width spec to RelativeLayout for both dimensions, so the
 * height follows the width constraint.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public final class SquareLayout extends RelativeLayout {
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
