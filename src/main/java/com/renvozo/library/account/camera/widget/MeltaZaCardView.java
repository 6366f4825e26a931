package com.renvozo.library.account.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame that the card camera asks the user to fit the card (or face) into: the view is dimmed
 * except for a centred frame, as wide as the view less the padding on each side, in the shape of
 * the card that the action names (1 ID card, 3 passport, 4 hand-held photo, 5 face).
 */
public class MeltaZaCardView extends View {
    public static final float ID_CARD_RATIO = 85.6f / 54f;
    public static final float PASSPORT_RATIO = 1.4219409f;
    public static final float PORTRAIT_RATIO = 0.8368263f;

    public int action = 1;
    public final float padding;
    public final RectF frame = new RectF();
    public final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MeltaZaCardView(Context context) {
        this(context, null);
    }

    public MeltaZaCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        padding = 24f * context.getResources().getDisplayMetrics().density;
        maskPaint.setColor(Color.argb(153, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    public void setAction(int action) {
        this.action = action;
        updateFrame();
        invalidate();
    }

    /** Width over height of the frame for the current action. */
    public float getFrameRatio() {
        if (action == 3) {
            return PASSPORT_RATIO;
        }
        if (action == 4 || action == 5) {
            return PORTRAIT_RATIO;
        }
        return ID_CARD_RATIO;
    }

    public void updateFrame() {
        float width = getWidth() - 2 * padding;
        if (width <= 0) {
            frame.setEmpty();
            return;
        }
        float height = width / getFrameRatio();
        float top = (getHeight() - height) / 2f;
        frame.set(padding, top, padding + width, top + height);
    }

    public float getScaledBmpWidth() {
        return frame.width();
    }

    public float getScaleBmpHeight() {
        return frame.height();
    }

    public float getCropPadding() {
        return padding;
    }

    /** Distance from the frame's bottom edge to the view's bottom. */
    public float getCropMarginBottom() {
        return frame.isEmpty() ? 0f : getHeight() - frame.bottom;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addRect(frame, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawRect(frame, framePaint);
    }
}
