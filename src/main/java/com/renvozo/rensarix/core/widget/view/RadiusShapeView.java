/*
 * Frame layout that paints a rounded rectangle over its whole area before its children are drawn,
 * with the corner radius taken from an XML dimension attribute.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.res.AppStyleable;

public final class RadiusShapeView extends FrameLayout {

    public float radius;

    public RadiusShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw unless told otherwise, and the shape is drawn there.
        setWillNotDraw(false);
        TypedArray array = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_RadiusShapeView);
        if (array == null) return;
        radius = array.getDimension(AppStyleable.ymyy_RadiusShapeView_ymyy_shapeRadius, 0);
        array.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // A new Paint fills in opaque black by default, and a radius of 0 gives square corners.
        Paint paint = new Paint();
        if (canvas != null) {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // Base drawing runs after the shape, so it lands on top of it.
        super.onDraw(canvas);
    }
}
