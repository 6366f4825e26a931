/*
 * Draws four corner brackets outlining a centered square about 100dp wide, but only in the layout
 * editor preview. At runtime onDraw adds nothing beyond the base View. initPaint prepares the
 * round-capped 6px white stroke used for every bracket arm.
 */
package com.renvozo.youyanvirtualmirror.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

public final class FaceView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaint();

    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        initPaint();
    }

    public void initPaint() {
        // 0xFFFFFF carries zero alpha, so the setAlpha call that follows is what makes the stroke
        // opaque white.
        paint.setColor(0xFFFFFF);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            float centerX = (float) getWidth() / 2;
            float centerY = (float) getHeight() / 2;
            // 100dp 换算为像素
            Resources resources = getContext().getResources();
            // At density 2 this gives 200.5px, and the 0.5 rounds the size when it is cast to int
            // below.
            float size = 100f * resources.getDisplayMetrics().density + 0.5f;
            // Each arm is a tenth of the square's side, clamped to 10 to 30px. For 200.5px the arm
            // is 20px.
            int markedLineLength = Math.max(10, Math.min(30, (int) size / 10));
            float halfSize = size / 2f;
            float left = centerX - halfSize;
            float top = centerY - halfSize;
            float right = centerX + halfSize;
            float bottom = centerY + halfSize;

            // Each corner gets one horizontal and one vertical arm drawn inward from the corner
            // point.
            canvas.drawLine(left, top, left + markedLineLength, top, paint);
            canvas.drawLine(left, top, left, top + markedLineLength, paint);

            canvas.drawLine(right, top, right - markedLineLength, top, paint);
            canvas.drawLine(right, top, right, top + markedLineLength, paint);

            canvas.drawLine(left, bottom, left + markedLineLength, bottom, paint);
            canvas.drawLine(left, bottom, left, bottom - markedLineLength, paint);

            canvas.drawLine(right, bottom, right - markedLineLength, bottom, paint);
            canvas.drawLine(right, bottom, right, bottom - markedLineLength, paint);
        }
    }
}
