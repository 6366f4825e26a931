/*
 * A view that paints one filled, anti-aliased circle of 30-pixel radius centred in its measured
 * bounds. It clears the canvas to transparent before each draw.
 */
package com.renvozo.rensarix.common.ui.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

public final class CustomPointView extends View {
    public float centerX;
    public float centerY;
    public int circleColor;
    public final Paint paint;

    public CustomPointView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        }
        if (canvas != null) {
            canvas.drawCircle(this.centerX, this.centerY, 30.0f, this.paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The centre is recomputed on every measure pass; for example, 200 by 120 gives (100.0,
        // 60.0).
        this.centerX = getMeasuredWidth() / 2.0f;
        this.centerY = getMeasuredHeight() / 2.0f;
    }

    public CustomPointView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The paint copies circleColor only here, so assigning circleColor later leaves the drawn
        // colour unchanged unless the paint is updated too.
        this.circleColor = -65536;
        Paint paint = new Paint();
        this.paint = paint;
        paint.setAntiAlias(true);
        paint.setColor(this.circleColor);
        paint.setStyle(Paint.Style.FILL);
    }
}
