/*
 * A FrameLayout subclass that measures and lays out children as FrameLayout does. Its constructor
 * rejects a null Context.
 */
package com.renvozo.rensarix.common.ui.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class MoveChildView extends FrameLayout {
    public MoveChildView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
    }

    public MoveChildView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // A null context throws a NullPointerException through Kotlin intrinsics right after the
        // superclass constructor returns.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        new LinkedHashMap();
    }
}
