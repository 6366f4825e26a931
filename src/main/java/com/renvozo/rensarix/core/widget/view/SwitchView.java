/*
 * Custom-drawn toggle switch: a rounded track filled with the on or off colour and a shadowed
 * white thumb that slides between its ends. A tap moves the status through an intermediate state
 * and on to the final one. It also sets animProgress and touchProgress to 1. Each onDraw lowers
 * these by 0.1 and uses them to animate the track fill and the thumb, and it keeps invalidating
 * until both reach zero. onSizeChanged computes all the geometry, paths and the shader that onDraw
 * reads, so it must run first. Only the checked flag is saved in instance state.
 */
package com.renvozo.rensarix.core.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.res.AppStyleable;
import app.callback.ItemClickListener;

/**
 * 开关控制
 */
public class SwitchView extends View {

    /**
     * Order is off < start-off < stop-on < on. onDraw switches on the difference between two of
     * these values, so changing any value changes which draw case runs.
     */
    private static final int STATUS_ON = 4;
    private static final int STATUS_STOP_ON = 3;
    private static final int STATUS_START_OFF = 2;
    private static final int STATUS_OFF = 1;

    public int status = STATUS_OFF;
    /**
     * The status before the latest updateStatus call; onDraw pairs it with status to choose the
     * thumb's slide path.
     */
    public int lastStatus = STATUS_OFF;
    public boolean checked = false;
    public int colorOn = 0xFF53D769;
    public int colorOff = 0xFFE3E3E3;
    public final Paint paint = new Paint();
    public final Path trackPath = new Path();
    public final Path thumbPath = new Path();

    /**
     * All geometry below is derived in onSizeChanged from the view size.
     */
    public int viewWidth, viewHeight;
    public float rectWidth, rectHeight;
    public float originX, originY, trackWidth, trackHeight;
    public float centerX, centerY, slideRange;
    public float onX, offX, startX, midX, scaleFactor;
    public float trackTop, trackLeft, trackRight, trackBottom;
    public float thumbOffsetY, thumbSize, radius, borderWidth;

    public RadialGradient thumbShader;
    public final RectF rect = new RectF();
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator(2.0f);

    /**
     * Counts down from 1 to 0 in steps of 0.1 per onDraw; while it runs, the white inner track
     * grows or shrinks.
     */
    public float animProgress;
    /**
     * Counts down like animProgress and drives the thumb's slide and stretch.
     */
    public float touchProgress;
    public boolean autoChangeStatus = true;

    public OnCheckedChangeListener checkedChangeListener;

    public ItemClickListener itemClickListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, AppStyleable.ymyy_SwitchView);
        try {
            colorOn = ta.getColor(AppStyleable.ymyy_SwitchView_ymyy_color_on, 0xFF53D769);
            colorOff = ta.getColor(AppStyleable.ymyy_SwitchView_ymyy_color_off, 0xFFE3E3E3);
            checked = ta.getBoolean(AppStyleable.ymyy_SwitchView_ymyy_checked, false);
            // Sets the first drawn state from the XML checked value, with no animation.
            status = checked ? STATUS_ON : STATUS_OFF;
        } finally {
            ta.recycle();
        }
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Jumps straight to the final state without restarting either counter, so the thumb is drawn
     * at its end position unless a counter is still running.
     */
    public void applyChecked(boolean checked) {
        updateStatus(checked ? STATUS_ON : STATUS_OFF);
    }

    public void setAutoChangeStatus(boolean autoChangeStatus) {
        this.autoChangeStatus = autoChangeStatus;
    }

    public void setChecked(boolean checked) {
        updateStatus(checked ? STATUS_ON : STATUS_OFF);
    }

    public final void updateStatus(int status) {
        // checked changes only on the two final states; the intermediate states leave it alone.
        if (!checked && status == STATUS_ON) {
            checked = true;
        } else if (checked && status == STATUS_OFF) {
            checked = false;
        }
        lastStatus = this.status;
        this.status = status;
        postInvalidate();
    }

    public final synchronized void setStatusAnimated(int status) {
        // Only final states are accepted. animProgress restarts only when the previous status was
        // on the opposite side, including that side's intermediate state, so the track recolours
        // only on a real flip.
        if (status == STATUS_ON || status == STATUS_OFF) {
            if (status == STATUS_ON && (lastStatus == STATUS_OFF || lastStatus == STATUS_START_OFF)) {
                animProgress = 1f;
            } else if (status == STATUS_OFF && (lastStatus == STATUS_ON || lastStatus == STATUS_STOP_ON)) {
                animProgress = 1f;
            }
            touchProgress = 1f;
            updateStatus(status);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setAntiAlias(true);

        // The intermediate STOP_ON still counts as on, so the track keeps its on colour until the
        // status reaches OFF.
        final boolean on = status == STATUS_ON || status == STATUS_STOP_ON;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(on ? colorOn : colorOff);
        canvas.drawPath(trackPath, paint);

        animProgress = animProgress - 0.1f > 0 ? animProgress - 0.1f : 0;
        touchProgress = touchProgress - 0.1f > 0 ? touchProgress - 0.1f : 0;
        // AccelerateInterpolator with factor 2 returns the input to the 4th power. For example, a
        // progress of 0.9 after the first frame gives about 0.656.
        final float animation = interpolator.getInterpolation(animProgress);
        final float dragging = interpolator.getInterpolation(touchProgress);

        // The white inner track covers the coloured one except for a border ring. When switching
        // on, it shrinks to nothing as animation falls to 0. When switching off, it grows back to
        // scaleFactor. The scale pivot shifts toward onX + radius while the on-state animation
        // plays.
        final float innerRatio = on ? animation : 1 - animation;
        final float innerScale = scaleFactor * innerRatio;
        final float innerTranslateX = (onX + radius - centerX) * (on ? 1 - animation : animation);
        canvas.save();
        canvas.scale(innerScale, innerScale, centerX + innerTranslateX, centerY);
        paint.setColor(Color.WHITE);
        canvas.drawPath(trackPath, paint);
        canvas.restore();

        float translateX = 0;
        canvas.save();
        // Cases are differences of status and lastStatus, so one label can match several pairs. A
        // tap to on ends at ON after START_OFF, a difference of 2 (the STOP_ON - OFF label), and
        // the thumb slides from startX to onX as dragging falls.
        switch (status - lastStatus) {
            case (STATUS_OFF - STATUS_ON):
                translateX = offX + (onX - offX) * dragging;
                break;
            case (STATUS_START_OFF - STATUS_ON):
                if (status == STATUS_OFF) {
                    translateX = offX + (midX - offX) * dragging;
                } else if (status == STATUS_START_OFF) {
                    translateX = startX + (onX - startX) * dragging;
                }
                break;
            case (STATUS_STOP_ON - STATUS_ON):
                if (status == STATUS_STOP_ON) {
                    translateX = midX + (onX - midX) * dragging;
                } else if (status == STATUS_OFF) {
                    translateX = offX + (startX - offX) * dragging;
                }
                break;
            case (STATUS_START_OFF - STATUS_OFF):
                if (status == STATUS_START_OFF) {
                    translateX = startX - (startX - offX) * dragging;
                } else if (status == STATUS_ON) {
                    translateX = onX - (onX - midX) * dragging;
                }
                break;
            case (STATUS_STOP_ON - STATUS_OFF):
                if (status == STATUS_ON) {
                    translateX = onX - (onX - startX) * dragging;
                } else if (status == STATUS_ON) {
                    translateX = midX - (midX - offX) * dragging;
                }
                break;
            case (STATUS_ON - STATUS_OFF):
                translateX = onX - (onX - offX) * dragging;
                break;
        }
        // The shadow is drawn shifted down by thumbOffsetY, the strip below the track. Moving back
        // up afterwards puts the white thumb over it, so the gradient shows only beneath.
        canvas.translate(translateX - offX, thumbOffsetY);
        // While the status is intermediate the ratio rises toward 1. In final states it falls to
        // 0, so the thumb stretches and then returns to a circle.
        final float thumbDraggingRatio = status == STATUS_STOP_ON || status == STATUS_START_OFF ? 1 - dragging : dragging;

        thumbPath.reset();
        // rect's top and bottom were set in onSizeChanged. Only left and right change here, first
        // for the left end cap of the thumb and then for the right one shifted by slideRange.
        rect.left = trackLeft + borderWidth / 2;
        rect.right = trackRight - borderWidth / 2;
        thumbPath.arcTo(rect, 90, 180);
        rect.left = trackLeft + slideRange * thumbDraggingRatio + borderWidth / 2;
        rect.right = trackRight + slideRange * thumbDraggingRatio - borderWidth / 2;
        thumbPath.arcTo(rect, 270, 180);
        thumbPath.close();

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xff333333);
        paint.setShader(thumbShader);
        canvas.drawPath(thumbPath, paint);
        paint.setShader(null);

        //---------- draw thumb icon --------------//
        canvas.translate(0, -thumbOffsetY);
        // Shrinks the white thumb slightly around the centre of its square so the shadow's edge
        // stays visible.
        canvas.scale(0.98f, 0.98f, thumbSize / 2, thumbSize / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawPath(thumbPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth * 0.5f);
        paint.setColor(on ? colorOn : colorOff);
        canvas.drawPath(thumbPath, paint);
        //---------- draw thumb icon --------------//
        canvas.restore();
        // The reset clears antialias, style, stroke and colour, so the next onDraw must set
        // antialias again before drawing.
        paint.reset();

        // Keeps requesting frames until both counters hit zero, about ten redraws after a tap.
        if (animProgress > 0 || touchProgress > 0) {
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored. A width of 100 gives a height of 65, of which 91% is track
        // and the rest is the shadow offset.
        int height = (int) (width * 0.65f);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from this class's onSaveInstanceState.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        checked = ss.checked;
        // Restores a final status with no animation; lastStatus is left as it was.
        status = checked ? STATUS_ON : STATUS_OFF;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = checked;
        return ss;
    }

    public static final class SavedState extends BaseSavedState {
        public boolean checked;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(checked ? 1 : 0);
        }

        public static final Creator<SavedState> CREATOR
                = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            // Read after super's fields, in the same order as writeToParcel wrote them.
            checked = (1 == in.readInt());
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        originY = 0;
        originX = 0;
        trackWidth = w - originX;
        // Worked example for a 100 x 65 view: trackHeight 59.15 and thumbSize 59.15. The radius is
        // 28.10, borderWidth 2.96 (always 5% of thumbSize), slideRange 5.62, onX 40.85, midX 35.23
        // and scaleFactor 0.95.
        trackHeight = h * 0.91f - originY;

        rectWidth = trackWidth - originX;
        rectHeight = trackHeight - originY;
        centerX = (trackWidth + originX) / 2;
        centerY = (trackHeight + originY) / 2;
        thumbOffsetY = h - trackHeight;
        trackTop = originY;
        trackLeft = originX;
        trackBottom = trackHeight;
        trackRight = trackHeight;
        thumbSize = trackHeight - originY;
        radius = 0.5f * thumbSize * 0.95f;
        slideRange = radius * 0.2f;/*左右抖出的圆弧距离*/
        borderWidth = (0.5f * thumbSize - radius) * 2;

        onX = rectWidth - thumbSize;/* 滑动按钮在打开状态下的位置*/
        midX = onX - slideRange;
        offX = 0;/* 滑动按钮在关闭状态下的位置*/
        startX = 0;

        scaleFactor = 1 - borderWidth / rectHeight;

        // The track is a stadium: a left semicircle in a trackHeight square, then a right
        // semicircle in the square at the far end, joined by close().
        RectF rect = new RectF(originX, originY, trackHeight, trackHeight);
        trackPath.reset();
        trackPath.arcTo(rect, 90f, 180f);
        rect.left = trackWidth - trackHeight;
        rect.right = trackWidth;
        trackPath.arcTo(rect, 270f, 180f);
        trackPath.close();

        this.rect.left = trackLeft;
        this.rect.right = trackRight;
        this.rect.top = trackTop + borderWidth / 2;
        this.rect.bottom = trackBottom - borderWidth / 2;

        // A black-to-transparent gradient centred in the thumb's square, used as the thumb's
        // shadow.
        thumbShader = new RadialGradient(thumbSize / 2, thumbSize / 2, thumbSize / 2, 0xff000000, 0x00000000, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int status = this.status;
        // Taps are ignored unless the status is final and at least one counter has reached zero,
        // which blocks a new tap while a tap animation runs.
        if ((status == STATUS_ON || status == STATUS_OFF)
                && (animProgress * touchProgress == 0)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Consuming DOWN makes the view receive the following UP.
                    return true;
                case MotionEvent.ACTION_UP:
                    // With auto-change off, the tap only reports the current checked value, and
                    // the status stays unchanged.
                    if (!autoChangeStatus) {
                        if (itemClickListener != null) {
                            itemClickListener.itemClicked(getId(), checked);
                        }
                        return true;
                    }
                    // Both steps happen in this one call. From OFF, updateStatus(START_OFF) leaves
                    // lastStatus at OFF, so setStatusAnimated(ON) starts animProgress. Its
                    // updateStatus(ON) then stores START_OFF as lastStatus, which onDraw uses to
                    // pick the slide path.
                    lastStatus = this.status;
                    if (this.status == STATUS_OFF) {
                        updateStatus(STATUS_START_OFF);
                    } else if (this.status == STATUS_ON) {
                        updateStatus(STATUS_STOP_ON);
                    }
                    touchProgress = 1;
                    invalidate();
                    if (this.status == STATUS_START_OFF) {
                        setStatusAnimated(STATUS_ON);
                    } else if (this.status == STATUS_STOP_ON) {
                        setStatusAnimated(STATUS_OFF);
                    }

                    // The listener gets the value already flipped by updateStatus.
                    if (checkedChangeListener != null) {
                        checkedChangeListener.onCheckedChanged(this, this.checked);
                    }
                    break;
            }
        }
        // UP, MOVE and every event skipped by the checks above still reach View.onTouchEvent.
        return super.onTouchEvent(event);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public void setOnItemClickedCallback(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchView view, boolean isChecked);
    }
}
