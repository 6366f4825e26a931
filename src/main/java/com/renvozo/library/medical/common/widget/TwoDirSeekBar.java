/*
 * A seek bar whose track highlights the span between a reference point and the thumb, on whichever
 * side the thumb lies. setProgressParams gives the reference point as a fraction of the track,
 * together with the value range. initSectionValues turns that fraction into thumbPosition, the
 * value at the point, and computeProgressFromThumb measures progress as an offset from it. Drawing
 * overrides paint the highlighted segment, a tick at the point, section dots inside the span,
 * section labels, and the value above a pressed thumb. Layout overrides reserve room for that
 * text. An optional handler-driven fade dims the bar to 0.6 alpha after touches end, on becoming
 * visible, or after the sections change.
 */
package com.renvozo.library.medical.common.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.common.util.CommonUtils;
import app.core.library.medical.common.Styleable;
import app.medical.common.ui.res.util.DimenUtils;

/**
 * 双向SeekBar
 */
public class TwoDirSeekBar extends BaseSeekBar {
    /**
     * 关联SeekBar进度比例：progressFraction = (联SeekBar当前进度值 - 联SeekBar最小进度)/联SeekBar最大进度 - 联SeekBar最小进度
     * progressValue = progreesFraction * (maxValue-minValue) + minValue
     */
    public float progressFraction = 0f;
    // 0 关联SeekBar在左，1 关联SeekBar在右，2 没有关联SeekBar
    public int direction = 2;

    public boolean showThumbText;
    public int thumbTextColor;
    public int thumbTextSize;
    public int thumbTextSpace;

    public StringBuilder textBuilder;
    public Rect digitBounds;
    //中心线与数字间的位置关系 0在中心线之上，1在中心线之下
    public int baselineType;
    /**
     * Stroke width and full height of the tick drawn at the reference point.
     */
    public int sectionStrokeWidth = CommonUtils.dpToPixelInt(2.0F);
    public int sectionTickLength = CommonUtils.dpToPixelInt(9.0F);
    public float thumbPosition;//range * progressFraction + minValue的值
    public boolean needAlphaAnimation;
    /**
     * When set, the side insets are sized from maxText instead of the formatted min and max
     * values.
     */
    public boolean fixWidth;
    public Rect leftRightTextBounds;
    /**
     * 进度条+/- max
     */
    public String maxText = "+ 100%";

    /**
     * Touches whose y is above this many pixels are ignored, and 0 turns the check off.
     */
    public int touchPaddingTop = 0;
    public String thumbTextSuffix;

    public TwoDirSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoDirSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绘制关联进度与当前进度之间的section圆点
     */
    @Override
    public void drawSectionMarks(Canvas canvas, float trackYLinePosY) {
        // When section marks are on, an unusable track bitmap skips all drawing here. Otherwise
        // the cached bitmap is drawn under the dots.
        if (showSectionMark && !CommonUtils.isBitmapValid(trackBitmap)) {
            return;
        }
        canvas.drawBitmap(trackBitmap, 0, 0, null);
        if (!showTrack) {
            return;
        }
        float progressCenterPosX = trackWidth * progressFraction + trackStartX;
        // The value's x position is the distance of progressValue from minValue mapped onto the
        // track. For example, start 20, width 200, range 100 and value 75 above min give x = 20 +
        // 2 * 75 = 170.
        float vValuePositionX = trackWidth / range * Math.abs(this.progressValue - minValue) + trackStartX;
        float circleRadius = thumbRadius;
        // Direction is recomputed on each draw. When progress equals the reference value
        // (direction 2), no dots are drawn.
        direction = getDirection();
        for (int index = 0; index <= this.sectionCount; index++) {
            // The first and last positions are skipped unless showSectionEnds is set.
            if (!this.showSectionEnds && (index == 0 || index == this.sectionCount)) {
                continue;
            }
            float sectionPosX = trackStartX + sectionPositions[index];
            switch (direction) {
                case 0:
                    // The thumb is right of the reference point, so only dots from the point up to
                    // the value's x are highlighted.
                    if (sectionPosX >= progressCenterPosX && sectionPosX <= vValuePositionX) {
                        trackPaint.setColor(secondTrackColor);
                        canvas.drawCircle(sectionPosX, trackYLinePosY, circleRadius, trackPaint);
                    }
                    break;
                case 1:
                    // The mirror case: the thumb is left of the point, so the dots between the
                    // value's x and the point are highlighted.
                    if (sectionPosX >= vValuePositionX && sectionPosX <= progressCenterPosX) {
                        trackPaint.setColor(secondTrackColor);
                        canvas.drawCircle(sectionPosX, trackYLinePosY, circleRadius, trackPaint);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPreInit() {
        // Reusable rects that measureText fills, so measuring and drawing allocate no new bounds.
        digitBounds = new Rect();
        leftRightTextBounds = new Rect();
    }

    @Override
    public void onReadAttributes(TypedArray ta) {
        showThumbText = ta.getBoolean(Styleable.Medical_BubbleSeekBar_medical_bsb_show_thumb_text, true);
        thumbTextSize = ta.getDimensionPixelSize(Styleable.Medical_BubbleSeekBar_medical_bsb_thumb_text_size, DimenUtils.spToPx(14));
        // The default text color is the highlighted segment's color.
        thumbTextColor = ta.getColor(Styleable.Medical_BubbleSeekBar_medical_bsb_thumb_text_color, secondTrackColor);
        baselineType = ta.getInteger(Styleable.Medical_BubbleSeekBar_medical_bsb_baseline_type, 1);
        thumbTextSpace = ta.getDimensionPixelSize(Styleable.Medical_BubbleSeekBar_medical_bsb_text_space, DimenUtils.dpToPx(10.0F));
        needAlphaAnimation = ta.getBoolean(Styleable.Medical_BubbleSeekBar_medical_bsb_anim_duration, false);
        fixWidth = ta.getBoolean(Styleable.Medical_BubbleSeekBar_medical_bsb_fix_width, false);
    }

    @Override
    public boolean isTouchInsideTrack(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * 绘制thumb上方的当前进度文字
     */
    @Override
    public void drawOverlay(Canvas canvas) {
        // Text is drawn only while the thumb is pressed and progressSettled is true.
        if (showThumbText && isThumbPressed && progressSettled) {
            trackPaint.setColor(thumbTextColor);
            trackPaint.setTypeface(Typeface.defaultFromStyle(thumbBold ? Typeface.BOLD : Typeface.NORMAL));
            // A sample with a descender and digits gives a steady height whatever value is shown.
            // The text sits that height plus thumbTextSpace above the track line.
            measureText(digitBounds, "j0123456789");
            float thumbTextCenterPosY = getBaseYline() - digitBounds.height()
                    - thumbTextSpace;
            canvas.drawText(formatThumbText(getProgress()), thumbX, thumbTextCenterPosY, trackPaint);
            if (enableDrawStroke) {
                strokePaint.setTextSize(thumbTextSize);
                // The outline pass reuses the same text and position, drawn over the fill.
                canvas.drawText(formatThumbText(getProgress()), thumbX, thumbTextCenterPosY, strokePaint);
            }
        }
    }

    /**
     * 需要借用已选部分画笔对象，绘制进度值到关联SeekBar部分的连线
     */
    @Override
    public void drawSecondTrack(Canvas canvas, float trackYLinePosY) {
        float thumbCenterX = thumbX;
        float progressCenterX = trackWidth * progressFraction + trackStartX;
        trackPaint.setColor(secondTrackColor);
        trackPaint.setStrokeWidth(secondTrackSize);
        if (showTrack) {
            direction = getDirection();
            // Direction 0 draws from the point right to the thumb, and 1 from the thumb right to
            // the point. Equal values draw no segment.
            switch (direction) {
                case 0:
                    canvas.drawLine(progressCenterX, trackYLinePosY, thumbCenterX, trackYLinePosY, trackPaint);
                    break;
                case 1:
                    canvas.drawLine(thumbCenterX, trackYLinePosY, progressCenterX, trackYLinePosY, trackPaint);
                    break;
            }
        }
        // The tick is drawn only when the point lies strictly inside the track. Integer halving
        // means a 9 px length spans 4 px above and below the line.
        if (progressFraction > 0 && progressFraction < 1) {
            trackPaint.setStrokeWidth(sectionStrokeWidth);
            canvas.drawLine(progressCenterX, trackYLinePosY - sectionTickLength / 2, progressCenterX, trackYLinePosY + sectionTickLength / 2, trackPaint);
            drawRoundTrack(progressCenterX, trackYLinePosY - sectionTickLength / 2, progressCenterX, trackYLinePosY + sectionTickLength / 2, trackPaint.getStrokeWidth(), canvas, true);
        }
    }

    @Override
    public float getTrackStartX() {
        float boundStart = getPaddingLeft() + getRealThumbRadius();
        // With thumb text or fixWidth, the inset becomes half the widest edge label so a label
        // centered on the thumb at either end fits.
        if (showThumbText || fixWidth) {
            trackPaint.setTextSize(thumbTextSize);
            float textWidth = getMaxOfLeftRightTextLength();
            boundStart = getPaddingLeft() + textWidth;
            // A positive trackLeftMargin wins only when it exceeds padding plus text width. For
            // example, padding 10, text 30 and margin 50 give a start of 50.
            if (trackLeftMargin > 0 && (getPaddingLeft() + textWidth) < trackLeftMargin) {
                boundStart = trackLeftMargin;
            }
        }
        if (enableDrawStroke) {
            // The stroke width is trimmed from both ends so the outline stays inside the view.
            boundStart += strokeWidth;
        }
        return boundStart;
    }

    @Override
    public float getTrackEndX() {
        float boundEnd = getMeasuredWidth() - getPaddingRight() - getRealThumbRadius();
        if (showThumbText || fixWidth) {
            float textWidth = getMaxOfLeftRightTextLength();
            boundEnd = getMeasuredWidth() - getPaddingRight() - textWidth;
            if (trackRightMargin > 0 && (getPaddingRight() + textWidth) < trackRightMargin) {
                boundEnd = getMeasuredWidth() - trackRightMargin;
            }
        }
        if (enableDrawStroke) {
            boundEnd -= strokeWidth;
        }
        return boundEnd;
    }

    @Override
    public void initSectionValues() {
        super.initSectionValues();
        // The value at the reference point. For example, range 200, fraction 0.25 and min -100
        // give -50.
        thumbPosition = range * progressFraction + minValue;
    }

    /**
     * Half the width of the longer edge label, enlarged by 20%, but never less than the thumb
     * radius. For example, a 50 px label gives 30.
     */
    private float getMaxOfLeftRightTextLength() {
        if (!fixWidth) {
            String minText = formatThumbText((int) minValue);
            String maxText = formatThumbText((int) maxValue);
            // This compares character counts, not measured widths, and a tie picks the max text.
            String longerText = minText.length() > maxText.length() ? minText : maxText;
            measureText(leftRightTextBounds, longerText);
        } else {
            measureText(leftRightTextBounds, maxText);
        }
        return Math.max(getRealThumbRadius(), leftRightTextBounds.width() / 2f * 1.2f);
    }

    @Override
    public int getDesiredHeight() {
        int result;
        result = getRealThumbRadius() * 2 + getPaddingBottom()
                + getPaddingTop();
        if (showThumbText) {
            measureText(digitBounds, "j0123456789");
            if (baselineType == 0) {
                // For example, with a digit height of 20 and a space of 10, type 0 adds 80 and any
                // other type adds 40.
                result += digitBounds.height() * 2 + thumbTextSpace * 4;
            } else {
                result += digitBounds.height() + thumbTextSpace * 2;
            }
        } else {
            if (!TextUtils.isEmpty(extraText)) {
                measureText(digitBounds, "j0123456789");
                // Without thumb text, extra text still reserves room, using the larger of the
                // digit height and textGap.
                result += Math.max(digitBounds.height(), textGap) + thumbTextSpace * 2;
            }
        }
        return result;
    }

    @Override
    public float getBaseYline() {
        float trackBaseY = baselineY;
        if (showThumbText) {
            if (baselineType == 0) {
                // Type 0 lifts the track by the thumb radius plus one text height, two gaps and
                // the second track size. All the other branches subtract only the thumb radius.
                trackBaseY = baselineY - getRealThumbRadius() - digitBounds.height() - 2 * thumbTextSpace - secondTrackSize;
            } else {
                trackBaseY = baselineY - getRealThumbRadius();
            }
        } else if (!TextUtils.isEmpty(extraText)) {
            trackBaseY = baselineY - getRealThumbRadius();
        } else {
            trackBaseY = baselineY - getRealThumbRadius();
        }
        return trackBaseY;
    }

    /**
     * 绘制section值
     */
    @Override
    public void drawSectionLabels(Canvas canvas, float trackYLinePosY) {
        if (this.sectionLabels == null) {
            return;
        }
        // trackPaint is shared with the other drawing steps, so its text size is restored
        // afterwards.
        float originalTextSize = trackPaint.getTextSize();
        trackPaint.setTextSize(textGap);
        // Labels sit above the line by the thumb radius, the label size and 2 dp. Each label takes
        // the matching section position, so there must be no more labels than positions.
        float posValue = trackYLinePosY - (CommonUtils.dpToPixelFloat(2.0F) + textGap + getRealThumbRadius());
        for (int index = 0; index < this.sectionLabels.length; ++index) {
            float positionX = trackStartX + sectionPositions[index];
            canvas.drawText(this.sectionLabels[index], positionX, posValue, trackPaint);
        }
        trackPaint.setTextSize(originalTextSize);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchPaddingTop > 0) {
            // Returning false for a down event in the top band means the view gets no further
            // events from that gesture.
            if (ev.getY() < touchPaddingTop) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar consumes touches and reports them to the listener instead of moving
            // the thumb.
            if (getOnProgressChangedListener() != null) {
                getOnProgressChangedListener().onDisabledTouch();
            }
            return true;
        } else {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    if (needAlphaAnimation) {
                        // A press cancels any pending fade and shows the bar fully opaque. Lifting
                        // or cancelling schedules the fade again.
                        cancelAlphaAnimation();
                        setAlpha(1f);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (needAlphaAnimation) {
                        scheduleAlphaAnimation(1500L, 0.6f);
                    }
                    break;
                default:
                    break;
            }
            return super.onTouchEvent(event);
        }
    }

    private int getDirection() {
        // Progress is compared with thumbPosition truncated toward zero, and the result is also
        // stored in direction. For example, -50.7 becomes -50, so progress -51 gives 1.
        int currentProgress = (int) thumbPosition;
        if (getProgress() > currentProgress) {
            direction = 0;
        } else if (getProgress() < currentProgress) {
            direction = 1;
        } else {
            direction = 2;
        }
        return direction;
    }

    /**
     * example: 0.67
     *
     * @param progressFraction 关联SeekBar当前滑动条的fraction，范围[0,1.0]
     * @param minValue         关联SeekBar最小值
     * @param maxValue         关联SeekBar最大值
     */
    public void setProgressParams(float progressFraction, int minValue, int maxValue) {
        this.progressFraction = progressFraction;
        // The linked bar's range replaces this bar's before initSectionValues recomputes
        // thumbPosition from the new values.
        this.minValue = minValue;
        this.maxValue = maxValue;
        initSectionValues();
        postInvalidate();
    }

    public void setThumbTextSuffix(String thumbTextSuffix) {
        this.thumbTextSuffix = thumbTextSuffix;
    }

    /**
     * For example, with showPlusMinus on and suffix "%", -25 gives "- 25%" and 0 gives "0%" with
     * no sign.
     */
    public final String formatThumbText(int value) {
        if (textBuilder == null) {
            textBuilder = new StringBuilder();
        } else {
            textBuilder.setLength(0);
        }
        if (showPlusMinus) {
            if (value < 0) {
                textBuilder.append("- ");
            } else if (value > 0) {
                textBuilder.append("+ ");
            }
        }
        int absValue = Math.abs(value);
        textBuilder.append(absValue);
        if (!TextUtils.isEmpty(thumbTextSuffix)) {
            textBuilder.append(thumbTextSuffix);
        }
        return textBuilder.toString();
    }

    public final void measureText(Rect bounds, String text) {
        // This leaves thumbTextSize set on the shared paint, so callers that need another size set
        // it again themselves.
        trackPaint.setTextSize(thumbTextSize);
        trackPaint.getTextBounds(text, 0, text.length(), bounds);
    }

    @Override
    public void computeProgressFromThumb() {
        float currentThumbPosCenterX = thumbX;
        float progressCenterPosX = trackWidth * progressFraction + trackStartX;
        // The thumb's pixel offset from the point is converted to value units and added to
        // thumbPosition. For example, width 200, range 100, 40 px right and thumbPosition 10 give
        // 30.
        progressValue = ((currentThumbPosCenterX - progressCenterPosX) * range / trackWidth + thumbPosition);
    }

    public void setShowThumbText(boolean showThumbText) {
        // Only a real change triggers a layout, since the text alters the desired height and the
        // track insets.
        if (showThumbText != this.showThumbText) {
            this.showThumbText = showThumbText;
            requestLayout();
        }
    }

    public void setBaseLineType(int baseLineType) {
        this.baselineType = baseLineType;
        requestLayout();
        invalidate();
    }

    public final void cancelAlphaAnimation() {
        // Removes every pending message, including scheduled fades. An animation that has already
        // started keeps running.
        animHandler.removeCallbacksAndMessages(null);
    }

    public void setNeedAlphaAnimation(boolean need) {
        this.needAlphaAnimation = need;
    }

    public final void scheduleAlphaAnimation(long duration, float targetAlpha) {
        // Message code 0 selects the fade in the handler, and the target alpha travels as a boxed
        // Float in obj.
        Message message = animHandler.obtainMessage(0);
        message.obj = targetAlpha;
        animHandler.sendMessageDelayed(message, duration);
    }

    public void setTouchPaddingTop(int paddingTop) {
        this.touchPaddingTop = paddingTop;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (!needAlphaAnimation) {
            return;
        }
        switch (visibility) {
            case View.VISIBLE:
                // Becoming visible shows the bar fully opaque, then schedules the usual delayed
                // fade.
                cancelAlphaAnimation();
                setAlpha(1.0f);
                scheduleAlphaAnimation(1500L, 0.6f);
                break;
            default:
                break;
        }
    }

    /**
     * section array change would trigger this funcion
     */
    @Override
    public void setSectionDictStr(String sectionDictStr) {
        super.setSectionDictStr(sectionDictStr);
        if (!needAlphaAnimation) {
            return;
        }
        cancelAlphaAnimation();
        setAlpha(1f);
        scheduleAlphaAnimation(1500L, 0.6f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Alpha follows the enabled state directly: 1 when enabled, 0.6 when disabled.
        setAlpha(enabled ? 1f : 0.6f);
    }

    public Handler animHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0: {
                            float targetAlpha = (Float) msg.obj;
                            // Each message starts a new 500 ms animation that begins at full
                            // opacity, so a bar that is already dimmer jumps back to 1 first.
                            ObjectAnimator.ofFloat(TwoDirSeekBar.this,
                                    "alpha",
                                    1.0f, targetAlpha)
                                    .setDuration(500L)
                                    .start();
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
}
