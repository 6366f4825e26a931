/*
 * Shows a photo behind a translucent mask with a rounded-rectangle hole, and lets the user drag
 * and pinch the photo while the hole stays put. One Matrix holds the photo's placement. fitBitmap
 * rebuilds it from scratch whenever the box is laid out again or the photo changes, while touch
 * and the scale listener only add steps to it and then call keepBoxCovered. The box needs a
 * measured size, so nothing is fitted before onSizeChanged runs.
 */
package com.renvozo.library.account.photocrop.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * The photo under a fixed crop box: the box is inset by the clip box padding from the view's
 * sides, centred, with the given width-to-height ratio, corner radius and border width; the photo
 * is dragged and pinched under it and always covers the box. getCropRect, getBitmapScale and
 * getBitmapMatrix give the box and the photo's placement in view coordinates.
 */
public class MeltaZaPhotoCropView extends View {
    /**
     * Only uniform scales and translations are ever applied to it, so MSCALE_X alone gives the
     * photo's scale and the photo stays axis-aligned.
     */
    private final Matrix matrix = new Matrix();
    private final RectF clipBox = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private int clipBoxPadding;
    private float clipBoxRadius;
    private float clipBoxRatio = 1F;
    private int clipBoxWidth;
    private float lastX;
    private float lastY;
    /**
     * Finger count seen at the previous touch event; 0 means no gesture is in progress.
     */
    private int lastPointerCount;

    public MeltaZaPhotoCropView(Context context) {
        this(context, null);
    }

    public MeltaZaPhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Defaults are 15 dp of padding and a 1 dp border, truncated to whole pixels (a density of
        // 2.75 gives a 2 px border).
        clipBoxPadding = (int) (15 * density);
        clipBoxWidth = (int) density;
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Never smaller than what still covers the box.
                float minScale = coverScale();
                // Example: at scale 0.5 with a cover scale of 0.45, a pinch factor of 0.8 would
                // give 0.4, so the factor becomes 0.45 / 0.5 = 0.9.
                if (getBitmapScale() * factor < minScale) {
                    factor = minScale / getBitmapScale();
                }
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus point can pull an edge inside the box, so the photo is
                // shifted back afterwards.
                keepBoxCovered();
                invalidate();
                return true;
            }
        });
    }

    public void setClipBoxPadding(int padding) {
        clipBoxPadding = padding;
        // Laying out again also refits the photo, which discards any drag or zoom.
        layoutClipBox();
    }

    public void setClipBoxRadius(float radius) {
        clipBoxRadius = radius;
        invalidate();
    }

    public void setClipBoxRatio(float ratio) {
        // A ratio of zero or less is ignored, since layoutClipBox divides by it.
        if (ratio > 0) {
            clipBoxRatio = ratio;
            layoutClipBox();
        }
    }

    public void setClipBoxWidth(int width) {
        clipBoxWidth = width;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before the view has a size the box is empty, so fitBitmap leaves the identity matrix and
        // the real fit happens in onSizeChanged.
        fitBitmap();
        invalidate();
    }

    public RectF getCropRect() {
        // A copy, so callers cannot move the box by changing the result.
        return new RectF(clipBox);
    }

    public float getBitmapScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public Matrix getBitmapMatrix() {
        return new Matrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutClipBox();
    }

    private void layoutClipBox() {
        int w = getWidth();
        int h = getHeight();
        // Until the view is measured there is no room to lay out, and the box stays as it was.
        if (w == 0 || h == 0) {
            return;
        }
        // Width is tried first; if the height that ratio needs does not fit, the height is capped
        // and the width derived. Example: a 1080 x 1920 view, 45 px padding and ratio 0.5 give 990
        // x 1980, too tall for 1830, so the box becomes 915 x 1830 with its left edge at 82.5.
        float boxWidth = w - clipBoxPadding * 2F;
        float boxHeight = boxWidth / clipBoxRatio;
        if (boxHeight > h - clipBoxPadding * 2F) {
            boxHeight = h - clipBoxPadding * 2F;
            boxWidth = boxHeight * clipBoxRatio;
        }
        float left = (w - boxWidth) / 2F;
        float top = (h - boxHeight) / 2F;
        clipBox.set(left, top, left + boxWidth, top + boxHeight);
        fitBitmap();
        invalidate();
    }

    /** The photo just covers the box, centred on it. */
    private void fitBitmap() {
        matrix.reset();
        if (bitmap == null || clipBox.isEmpty()) {
            return;
        }
        // Example: a 2000 x 1000 photo and a 990 x 990 box give max(0.495, 0.99) = 0.99, so the
        // photo shows as 1980 x 990, overhanging each side by 495 and exactly filling the height.
        float scale = coverScale();
        matrix.postScale(scale, scale);
        matrix.postTranslate(clipBox.centerX() - bitmap.getWidth() * scale / 2F,
                clipBox.centerY() - bitmap.getHeight() * scale / 2F);
    }

    private float coverScale() {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            // With no photo or a zero side, 1 is returned, which also keeps the divisions below
            // from using a zero size.
            return 1F;
        }
        return Math.max(clipBox.width() / bitmap.getWidth(), clipBox.height() / bitmap.getHeight());
    }

    /** Moves the photo back so that no edge of it lies inside the box. */
    private void keepBoxCovered() {
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float dx = 0;
        float dy = 0;
        // The scale is held at or above the cover scale, so the shown photo is at least as wide
        // and tall as the box and at most one side per axis can lie inside it; hence the else-if.
        if (shown.left > clipBox.left) {
            dx = clipBox.left - shown.left;
        } else if (shown.right < clipBox.right) {
            dx = clipBox.right - shown.right;
        }
        if (shown.top > clipBox.top) {
            dy = clipBox.top - shown.top;
        } else if (shown.bottom < clipBox.bottom) {
            dy = clipBox.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        // The scale detector sees every event first; the drag below still runs during a pinch,
        // moving the photo with the fingers' centre.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        // The drag follows the mean position of every finger that is down.
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointerCount;
        y /= pointerCount;
        // A change of finger count restarts the drag from the new centre.
        if (pointerCount != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(x - lastX, y - lastY);
                keepBoxCovered();
                lastX = x;
                lastY = y;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the count makes the next gesture's first event reset lastX and lastY
                // rather than jump from where the last one ended.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        }
        if (clipBox.isEmpty()) {
            return;
        }
        maskPath.reset();
        // Even-odd filling of the full view plus the box leaves the box as a hole, so only the
        // area around it is darkened.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addRoundRect(clipBox, clipBoxRadius, clipBoxRadius, Path.Direction.CW);
        canvas.drawPath(maskPath, maskPaint);
        // A width of 0 or less draws no border.
        if (clipBoxWidth > 0) {
            borderPaint.setStrokeWidth(clipBoxWidth);
            canvas.drawRoundRect(clipBox, clipBoxRadius, clipBoxRadius, borderPaint);
        }
    }
}
