/*
 * Draws and drives a horizontal slider: a base track, a filled second track running from the track
 * start to the thumb, a round thumb, optional section ticks with labels, a default-value marker
 * and an optional hue strip. The constructor reads styled attributes, and initSectionValues
 * normalises the range and splits it into section offsets in value units. onMeasure turns those
 * offsets into pixel positions, may pre-render a tick bitmap, and must run before drawing, touch
 * handling or settling, because it creates sectionPositions. Touches move thumbX,
 * computeProgressFromThumb maps it back to progressValue, and changes go to an
 * OnProgressChangedListener; on release the bar either snaps to a section with an animator or
 * reports the final value. Subclasses hook in through onPreInit, onReadAttributes and drawOverlay.
 */
package com.renvozo.library.medical.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import app.common.util.CommonUtils;
import app.medical.common.feature.device.haptic.util.VibrateHelper;
import app.medical.resource.ColorRes;
import app.medical.common.ui.res.StyleableRes;
import app.medical.common.ui.res.util.DimenUtils;

import java.math.BigDecimal;

/**
 * Configuration and the layout state computed in onMeasure are both public mutable fields, so
 * subclasses read and change them directly rather than through accessors.
 */
public class BaseSeekBar extends View {
    /**
     * Tag for the warning logged when the section string fails to parse and for the debug line
     * written while building the tick bitmap.
     */
    public String logTag = "BaseSeekBar";
    //轨道的最小值
    public float minValue;
    //轨道的最大值
    public float maxValue;
    //进度
    public float progressValue;
    /**
     * Set in initSectionValues as maxValue - minValue, which is positive after normalisation; it
     * is the divisor in every value-to-pixel conversion.
     */
    public float range;
    /**
     * Bottom of the content area, height minus bottom padding; getBaseYline subtracts the real
     * thumb radius from it to get the track's centre line.
     */
    public float baselineY;
    /**
     * Value snapped to a section boundary while seeking by section; getProgress moves it one
     * section at a time.
     */
    public float sectionProgress;
    /**
     * Pixel length between trackStartX and trackEndX, computed in onMeasure and zero before the
     * first measure.
     */
    public float trackWidth;
    public float trackStartX;
    public float trackEndX;
    /**
     * Pixel x of the thumb centre; onDraw recomputes it from progressValue, and touches and the
     * snap animator write it directly.
     */
    public float thumbX;
    public int strokeColor = 0x4D000000;
    /**
     * Half a dp in pixels; it also enlarges the real thumb radius whenever outlines are drawn.
     */
    public float strokeWidth = CommonUtils.dpToPixelFloat(0.5f);
    public boolean enableDrawStroke = false;//是否绘制灰色描边
    public boolean hasThumbStroke = false;//滑块是否绘制灰色描边

    /**
     * Among the drawing code only the left margin is read, as the start x of the track gradient.
     */
    public int trackLeftMargin;
    public int trackRightMargin;
    /**
     * Forced to true in initSectionValues when one section is smaller than one value unit; it
     * makes the refresh loop redraw on every tick and the min and max text use one decimal.
     */
    public boolean isFloatType;

    /**
     * Stroke widths of the base track and of the filled part; initSectionValues keeps
     * secondTrackSize at least trackSize.
     */
    public int trackSize, secondTrackSize;
    /**
     * thumbRadius sizes the section tick circles; thumbRadiusOnDragging is the radius of the drawn
     * thumb and the basis of getRealThumbRadius.
     */
    public int thumbRadius, thumbRadiusOnDragging;

    /**
     * Number of intervals; sectionValues ends up with sectionCount + 1 entries.
     */
    public int sectionCount;
    /**
     * Comma-separated fractions of the range, read only when sectionCount is zero or less.
     */
    public String sectionDictStr;
    /**
     * sectionValues are offsets from minValue in value units; sectionPositions are the same points
     * in pixels from trackStartX, filled in onMeasure.
     */
    public float[] sectionValues, sectionPositions;
    /**
     * One label per section position, drawn below the track; null draws none.
     */
    public String[] sectionLabels;
    public int textGap;//文字与进度条的间距
    /**
     * When set, the base track is painted with trackGradient, built by updateGradientShader from
     * gradientColors and gradientPositions.
     */
    public boolean gradientTrackEnabled = false;
    public LinearGradient trackGradient;
    public int[] gradientColors;
    public float[] gradientPositions;
    public boolean enableGradientThumb = false;//渐变滑块
    public boolean showSectionEnds;
    public int trackColor, secondTrackColor, thumbColor;
    /**
     * seekBySection makes initSectionValues turn section marks and snapping on and touch-to-seek
     * off.
     */
    public boolean seekBySection, isSeekingBySection, showSectionMark, autoAdjustSectionMark;
    /**
     * Snap animation length in milliseconds; a missing or negative attribute gives 200.
     */
    public long animDuration;
    /**
     * isThumbPressed stays true for the length of a drag; touchInTrack records whether the down
     * event fell inside the track band.
     */
    public boolean touchToSeek, isThumbPressed, touchInTrack;
    public boolean showTrack = true;//是否显示第二导轨
    public boolean progressSettled = true;//拖动结束后，进度是否和区间吸附
    public Paint trackPaint;
    /**
     * Pre-rendered base track with its ticks, built once in onMeasure when section marks are shown
     * and reused until setSectionDictStr discards it.
     */
    public Bitmap trackBitmap;
    /**
     * thumbX minus the finger's x at the down event, so a drag keeps the thumb's distance from the
     * finger instead of jumping under it.
     */
    public float touchOffset;
    public Paint strokePaint;
    public RectF strokeRect;
    public Path roundPath;
    /**
     * Set to ask updateGradientShader to rebuild the shader once the track has a width; cleared
     * after the build.
     */
    public boolean needsGradientUpdate = false;
    public boolean showPlusMinus = true;
    public boolean needVibrate = false;
    /**
     * -1 means no default marker; defaultValueX is that value's pixel x on the track.
     */
    public float defaultValue = -1;
    public float defaultValueX = 0f;
    public boolean hsvColorEnabled = false;
    public RectF hsvRect = new RectF();
    /**
     * Starts in DST_IN mode for masking the tick bitmap; onDraw switches it to SRC_IN briefly and
     * back.
     */
    public Paint bitmapPaint;
    public RectF drawDestRect = new RectF();
    public boolean thumbBold;
    /**
     * Starts at -1000, so the first poll redraws unless the progress itself is -1000.
     */
    public int lastProgress = -1000;
    /**
     * Copied from onSizeChanged; while either is zero the tick bitmap is not built.
     */
    public int viewWidth, viewHeight;
    public Bitmap hsvBitmap;
    public OnProgressChangedListener onProgressChangedListener;
    public String extraText;
    /**
     * While a drag is active this polls every 32 ms and redraws when the rounded progress changes,
     * or on every tick for float bars. It reposts itself on every tick, so the loop runs until removeMessages(0) is called
     * on release.
     */
    public Handler refreshHandler = new Handler() {
        // Overriding dispatchMessage intercepts what 0 before any callback or handleMessage; other
        // codes take the default path.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // getProgress can move sectionProgress when seeking by section, so calling it
                    // here also advances the snapped value.
                    if (isFloatType || lastProgress != getProgress()) {
                        invalidate();
                        lastProgress = getProgress();
                    }
                    refreshHandler.sendEmptyMessageDelayed(0, 32);
                    break;
                default:
                    super.dispatchMessage(msg);
            }
        }
    };

    /**
     * Delegates with defStyleAttr 0, so only the attribute set and theme supply values.
     */
    public BaseSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs onPreInit before any attribute is read, then onReadAttributes while the TypedArray is
     * still open, builds the paints, and finally normalises the values through initSectionValues.
     */
    public BaseSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onPreInit();
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.Medical_BubbleSeekBar, defStyleAttr, 0);
        minValue = ta.getFloat(StyleableRes.Medical_BubbleSeekBar_medical_bsb_min, 0.0F);
        maxValue = ta.getFloat(StyleableRes.Medical_BubbleSeekBar_medical_bsb_max, 100.0F);
        progressValue = ta.getFloat(StyleableRes.Medical_BubbleSeekBar_medical_bsb_progress, minValue);
        trackLeftMargin = ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_track_left_margin, 0);
        trackRightMargin = ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_track_right_margin, 0);
        isFloatType = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_is_float_type, false);
        trackSize = ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_track_size, DimenUtils.dpToPx(2f));
        // The default sizes chain from each other: with a 2 dp track the second track defaults to
        // 3 dp, the thumb radius to 5 dp and the dragging radius to 6 dp.
        secondTrackSize = ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_second_track_size, trackSize + DimenUtils.dpToPx(1f));
        thumbRadius = ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_thumb_radius, secondTrackSize + DimenUtils.dpToPx(2f));
        thumbRadiusOnDragging = ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_thumb_radius_on_dragging, secondTrackSize * 2);
        ta.getDimensionPixelSize(StyleableRes.Medical_BubbleSeekBar_medical_bsb_center_ratio, thumbRadiusOnDragging / 2);
        ta.getColor(StyleableRes.Medical_BubbleSeekBar_medical_bsb_center_color, ContextCompat.getColor(context, ColorRes.medical_white));
        sectionCount = ta.getInteger(StyleableRes.Medical_BubbleSeekBar_medical_bsb_section_count, 10);
        sectionDictStr = ta.getString(StyleableRes.Medical_BubbleSeekBar_medical_bsb_section_array);
        showSectionEnds = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_show_section_begin_and, true);
        trackColor = ta.getColor(StyleableRes.Medical_BubbleSeekBar_medical_bsb_track_color, ContextCompat.getColor(context, ColorRes.medical_color_9292d4));
        secondTrackColor = ta.getColor(StyleableRes.Medical_BubbleSeekBar_medical_bsb_second_track_color, ContextCompat.getColor(context, ColorRes.medical_color_272828));
        thumbColor = ta.getColor(StyleableRes.Medical_BubbleSeekBar_medical_bsb_thumb_color, secondTrackColor);
        seekBySection = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_seek_by_section, false);
        showSectionMark = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_show_section_mark, false);
        autoAdjustSectionMark = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_auto_adjust_section_mark, false);
        ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_show_progress_in_float, false);
        int calAnimDuration = ta.getInteger(StyleableRes.Medical_BubbleSeekBar_medical_bsb_anim_duration, -1);
        animDuration = calAnimDuration < 0 ? 200 : calAnimDuration;
        touchToSeek = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_touch_to_seek, false);
        // The attribute default is true, so outlines are drawn unless the layout turns them off,
        // although the field starts out false.
        enableDrawStroke = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_enable_draw_stroke, true);
        showPlusMinus = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_show_plus_minus, true);
        needVibrate = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_need_vibrate, false);
        defaultValue = ta.getFloat(StyleableRes.Medical_BubbleSeekBar_medical_bsb_default_value, -1);
        thumbBold = ta.getBoolean(StyleableRes.Medical_BubbleSeekBar_medical_bsb_thumb_bold, true);
        // Subclasses must read their own attributes here; the array is recycled right after and
        // may not be used again.
        onReadAttributes(ta);
        ta.recycle();
        // One paint serves the track, fills, ticks, thumb and labels, so each drawing step sets
        // its colour, width or shader before use.
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setTextAlign(Paint.Align.CENTER);
        trackPaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
        strokePaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        roundPath = new Path();
        strokeRect = new RectF();
        // In DST_IN mode, drawing a source keeps the pixels already on the destination, scaled by
        // the source's alpha; onMeasure uses this to give the whole tick bitmap one uniform alpha.
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStrokeWidth(trackSize);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        initSectionValues();
        // A software layer gives the view its own offscreen buffer, so the SRC_IN hue blend in
        // onDraw mixes only with this view's pixels.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Hook for subclasses that runs before any attribute is read or field normalised.
     */
    public void onPreInit() {

    }

    /**
     * Hook for subclasses to read extra attributes from the open array.
     */
    public void onReadAttributes(TypedArray ta) {

    }

    /**
     * Normalises the configuration: an empty range becomes 0 to 100, a reversed range is swapped,
     * progress is clamped into it, and the sizes are raised so the thumb is bigger than the second
     * track and the second track is no thinner than the first. It then fills sectionValues either
     * from the fraction string or in equal steps.
     */
    public void initSectionValues() {
        if (minValue == maxValue) {
            minValue = 0;
            maxValue = 100;
        }
        if (minValue > maxValue) {
            float f = minValue;
            minValue = maxValue;
            maxValue = f;
        }
        if (progressValue < minValue) {
            progressValue = minValue;
        }
        if (progressValue > maxValue) {
            progressValue = maxValue;
        }
        if (secondTrackSize < trackSize) {
            secondTrackSize = trackSize + DimenUtils.dpToPx(2f);
        }
        if (thumbRadius <= secondTrackSize) {
            thumbRadius = secondTrackSize + DimenUtils.dpToPx(2f);
        }
        if (thumbRadiusOnDragging <= secondTrackSize) {
            thumbRadiusOnDragging = secondTrackSize * 2;
        }
        boolean hasDefineSectionDict = false;
        // Example: range 0 to 200 with the string "0.25,0.5" gives sectionValues [0, 50, 100, 200]
        // and sectionCount 3; a value that fails to parse falls back to 10 equal sections.
        if (sectionCount <= 0) {
            if (!TextUtils.isEmpty(sectionDictStr)) {
                try {
                    String[] array = sectionDictStr.split(",");
                    sectionValues = new float[array.length + 2];
                    sectionValues[0] = 0;
                    sectionValues[sectionValues.length - 1] = maxValue - minValue;
                    for (int i = 1; i <= array.length; i++) {
                        sectionValues[i] = Float.valueOf(array[i - 1]) * (maxValue - minValue);
                    }
                    sectionCount = array.length + 1;
                    hasDefineSectionDict = true;
                } catch (Exception e) {
                    sectionCount = 10;
                    Log.w(logTag, e);
                }
            } else {
                sectionCount = 10;
            }
        }
        // Equal steps: four sections over 0 to 100 give [0, 25, 50, 75, 100]; the loop also
        // rewrites the last entry with the same value.
        if (!hasDefineSectionDict) {
            sectionValues = new float[sectionCount + 1];
            sectionValues[0] = 0;
            sectionValues[sectionValues.length - 1] = maxValue - minValue;
            for (int i = 1; i <= sectionCount; i++) {
                sectionValues[i] = (maxValue - minValue) / sectionCount * i;
            }
        }
        range = maxValue - minValue;
        // Example: a range of 5 split into 10 sections gives steps of 0.5, which is below 1, so
        // the bar switches to float type.
        if (range / sectionCount < 1) {//计算一下小数位数
            isFloatType = true;
        }
        boolean floatType = isFloatType;
        if (autoAdjustSectionMark && !showSectionMark) {
            autoAdjustSectionMark = false;
        }
        // The snapped value starts at minValue when the progress equals it, and otherwise at the
        // first section offset sectionValues[1].
        if (seekBySection) {
            sectionProgress = minValue;
            if (progressValue != sectionProgress) {
                sectionProgress = sectionValues[1];
            }
            showSectionMark = autoAdjustSectionMark = true;
            touchToSeek = false;
        }
    }

    /**
     * Draws only the grey outline around a track segment, and only when enableDrawStroke is on;
     * the caller draws the track itself. isDrawBitmap picks the vertical layout. Example,
     * horizontal, width 4, stroke 1, track from x 100 to 300 at y 50: the rectangle becomes 47 to
     * 53 in y; with round caps it also grows to 97 to 303 in x, with corner radius 2.5.
     */
    public void drawRoundTrack(float startX, float startY, float stopX, float stopY, float width, Canvas canvas, boolean isDrawBitmap) {
        if (enableDrawStroke) {
            float bigCapWidth = strokeWidth;
            if (isDrawBitmap) {//竖轨道
                strokeRect.set(startX - width / 2 - bigCapWidth, startY, stopX + width / 2 + bigCapWidth, stopY);
            } else {
                strokeRect.set(startX, startY - width / 2 - bigCapWidth, stopX, stopY + width / 2 + bigCapWidth);
            }
            if (trackPaint.getStrokeCap() == Paint.Cap.ROUND) {
                roundPath.reset();
                if (isDrawBitmap) {//竖轨道
                    strokeRect.set(strokeRect.left, strokeRect.top - width / 2 - bigCapWidth, strokeRect.right, strokeRect.bottom + width / 2 + bigCapWidth);
                } else {
                    strokeRect.set(strokeRect.left - width / 2 - bigCapWidth, strokeRect.top, strokeRect.right + width / 2 + bigCapWidth, strokeRect.bottom);
                }
                roundPath.addRoundRect(strokeRect, width / 2 + bigCapWidth / 2, width / 2 + bigCapWidth / 2, Path.Direction.CW);
                canvas.drawPath(roundPath, strokePaint);
            } else {
                canvas.drawRect(strokeRect, strokePaint);
            }
        }
    }

    /**
     * Labels sit centred under each section position, their baseline 2 dp plus textGap plus the
     * real thumb radius below the track's centre line; sectionPositions must already hold at least
     * as many entries as there are labels.
     */
    public void drawSectionLabels(Canvas canvas, float baseY) {
        if (sectionLabels == null) {
            return;
        }
        float textBaseY = baseY + (CommonUtils.dpToPixelFloat(2.0f) + textGap + getRealThumbRadius());
        for (int i = 0; i < sectionLabels.length; i++) {
            canvas.drawText(sectionLabels[i],
                    trackStartX + sectionPositions[i],
                    textBaseY,
                    trackPaint);
        }
    }

    /**
     * Returns the width, in value units, of the section that holds the progress. Example: with [0,
     * 25, 50, 75, 100], minValue 0 and progress 30, the scan stops at index 2 and returns 25. At
     * progress 100 the scan runs off the end and falls back to the last section; below the first
     * boundary it returns the first section's width.
     */
    private float getCurrentSectionValue() {
        int i = 0;
        while (i < sectionValues.length && minValue + sectionValues[i] <= progressValue) {
            i++;
        }
        //进度在最大值时取最后一个区间
        if (i == sectionValues.length) {
            i--;
        }
        return i == 0 ? sectionValues[1] - sectionValues[0] : sectionValues[i] - sectionValues[i - 1];
    }

    /**
     * One decimal for float bars, otherwise the value truncated toward zero.
     */
    private String getMinText() {
        return isFloatType ? formatFloat(minValue) : String.valueOf((int) minValue);
    }

    /**
     * Outer radius of the thumb including its outline. Example: radius 12 with a 1.5 px stroke
     * gives 13.5, which rounds to 14. It sets the track inset at both ends and the view height.
     */
    public int getRealThumbRadius() {
        return enableDrawStroke || hasThumbStroke ? Math.round(thumbRadiusOnDragging + strokeWidth) : thumbRadiusOnDragging;
    }

    /**
     * The ring is centred half a stroke outside the circle, so its inner edge meets the thumb's
     * edge.
     */
    public void drawThumbStroke(float thumbX, float baseYLine, float currentthumbRadius, Canvas canvas) {
        if (enableDrawStroke || hasThumbStroke) {
            canvas.drawCircle(thumbX, baseYLine, currentthumbRadius + strokeWidth / 2, strokePaint);
        }
    }

    /**
     * Blits the pre-rendered tick track, then, if the second track is shown, repaints in
     * secondTrackColor every tick at or left of the progress.
     */
    public void drawSectionMarks(Canvas canvas, float baseY) {
        if (showSectionMark && !CommonUtils.isBitmapValid(trackBitmap)) {
            return;
        }
        canvas.drawBitmap(trackBitmap, 0, 0, null);
        if (!showTrack) {
            return;
        }
        float r = thumbRadius;
        // Example: start 20, width 300, range 100, minValue 0, progress 40 gives x 140.
        float progressX = trackStartX + trackWidth / range * Math.abs(progressValue - minValue);
        for (int i = 0; i <= sectionCount; i++) {
            // With showSectionEnds off, the first and last ticks are skipped.
            if (showSectionEnds || i != 0 && i != sectionCount) {
                float sectionX = trackStartX + sectionPositions[i];
                if (sectionX <= progressX) {
                    trackPaint.setColor(secondTrackColor);
                    canvas.drawCircle(sectionX, baseY, r, trackPaint);
                }
            }
        }
    }

    /**
     * Builds a horizontal gradient, clamped at both ends, that runs from trackLeftMargin to
     * trackWidth. It does so only when flagged and once the track has been measured, then clears
     * the flag so the shader is built once per request.
     */
    public final void updateGradientShader() {
        if (needsGradientUpdate && trackWidth > 0) {
            int[] colors = gradientColors;
            float[] positions = gradientPositions;
            gradientTrackEnabled = true;
            if (trackWidth <= 0) {
                gradientColors = colors;
                gradientPositions = positions;
                needsGradientUpdate = true;
            } else {
                trackGradient = new LinearGradient(trackLeftMargin,
                        0,
                        trackWidth,
                        0,
                        colors,
                        positions,
                        Shader.TileMode.CLAMP);
                // Asks for another frame so the new shader is painted.
                postInvalidate();
            }
            needsGradientUpdate = false;
        }
    }

    /**
     * Paints from back to front: the base track (tick bitmap or plain line), the default marker,
     * the filled second track, the thumb, the hue overlay, the thumb outline, then the subclass
     * overlay.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float currentBaseYLine = getBaseYline();//实际的Y坐标
        float currentTrackStartX = trackStartX;//实际的StartX坐标
        float currentTrackEndX = trackEndX;//实际的EndX坐标
        if (showSectionMark) {
            drawSectionMarks(canvas, currentBaseYLine);
            drawSectionLabels(canvas, currentBaseYLine);
        } else {
            if (gradientTrackEnabled) {
                updateGradientShader();
                trackPaint.setShader(trackGradient);
            } else {
                trackPaint.setColor(trackColor);
            }
            trackPaint.setStrokeWidth(trackSize);
            canvas.drawLine(currentTrackStartX, currentBaseYLine, currentTrackEndX, currentBaseYLine, trackPaint);
            // The shader is cleared because a set shader overrides the paint colour that later
            // steps rely on.
            trackPaint.setShader(null);
            drawRoundTrack(currentTrackStartX, currentBaseYLine, currentTrackEndX, currentBaseYLine, trackPaint.getStrokeWidth(), canvas, false);
        }
        // thumbX is rebuilt from progressValue on every frame. Example: width 300, range 100,
        // progress 50, minValue 0, start 20 gives 170.
        thumbX = (trackWidth - 0) / range * (progressValue - minValue) + currentTrackStartX + 0;
        // The marker is 3 dp wide and 8 dp tall, centred on defaultValueX; it takes the base
        // colour until the thumb reaches it, then the fill colour.
        if (defaultValue != -1f) {
            trackPaint.setColor(thumbX < defaultValueX ? trackColor : secondTrackColor);
            canvas.drawRoundRect(new RectF(defaultValueX - DimenUtils.dpToPx(1.5f), currentBaseYLine - DimenUtils.dpToPx(4), defaultValueX + DimenUtils.dpToPx(1.5f), currentBaseYLine + DimenUtils.dpToPx(4)), defaultValueX, currentBaseYLine, trackPaint);
        }
        drawSecondTrack(canvas, currentBaseYLine);
        if (enableGradientThumb && trackGradient != null) {
            trackPaint.setShader(trackGradient);
        } else {
            trackPaint.setColor(thumbColor);
        }
        canvas.drawCircle(thumbX, currentBaseYLine, thumbRadiusOnDragging, trackPaint);
        // In SRC_IN mode the hue bitmap shows only where the layer already has pixels, so the
        // rainbow takes the shape of the track and thumb. The target rectangle is widened on both
        // sides by the larger of half the track and the thumb radius, plus half a pixel, so it
        // also covers the thumb where it overhangs the track ends. DST_IN is put back for the
        // tick-bitmap masking.
        if (hsvColorEnabled && hsvColorEnabled && hsvBitmap != null && !hsvBitmap.isRecycled()) {
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            float left = hsvRect.left - 0.5f - Math.max(trackSize / 2, thumbRadiusOnDragging);
            float right = hsvRect.right + 0.5f + Math.max(trackSize / 2, thumbRadiusOnDragging);
            drawDestRect.set(left, hsvRect.top, right, hsvRect.bottom);
            canvas.drawBitmap(hsvBitmap, null, drawDestRect, bitmapPaint);
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        drawThumbStroke(thumbX, currentBaseYLine, thumbRadiusOnDragging, canvas);
        drawOverlay(canvas);
        // In the layout editor the whole canvas is painted opaque white over the drawing.
        if (isInEditMode()) {
            canvas.drawARGB(255, 255, 255, 255);
        }
    }

    /**
     * Uses the thumbX that onDraw has just computed, so the fill ends at the thumb's centre.
     */
    public void drawSecondTrack(Canvas canvas, float currentBaseYLine) {
        if (showTrack) {
            trackPaint.setColor(secondTrackColor);
            trackPaint.setStrokeWidth(secondTrackSize);
            canvas.drawLine(trackStartX, currentBaseYLine, thumbX, currentBaseYLine, trackPaint);
        }

    }

    /**
     * Inset by the real thumb radius, so a thumb at either end still fits inside the padding.
     */
    public float getTrackStartX() {
        return getPaddingLeft() + getRealThumbRadius();
    }

    public float getTrackEndX() {
        return getMeasuredWidth() - getPaddingRight() - getRealThumbRadius();
    }

    /**
     * Twice the real thumb radius; padding is not added.
     */
    public int getDesiredHeight() {
        return getRealThumbRadius() * 2;
    }

    /**
     * The width follows the spec with the suggested minimum; the height is always
     * getDesiredHeight, whatever the spec says. It then derives the track geometry, the pixel
     * position of each section, the optional tick bitmap, the hue bitmap and the default marker's
     * x.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getSuggestedMinimumWidth();
        int height = getDesiredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);

        trackStartX = getTrackStartX();
        trackEndX = getTrackEndX();
        int topPadding = getPaddingTop();
        int thumbHeight = getRealThumbRadius();
        // Example: height 28, bottom padding 0 and real radius 14 put the track's centre line at y
        // 14.
        baselineY = height - getPaddingBottom();
        trackWidth = trackEndX - trackStartX;
        sectionPositions = new float[sectionValues.length];
        sectionPositions[0] = 0;
        sectionPositions[sectionPositions.length - 1] = trackWidth;
        // Example: sectionValues [0, 25, 50, 75, 100], range 100 and width 300 give positions [0,
        // 75, 150, 225, 300].
        for (int i = 1; i < sectionPositions.length; i++) {
            sectionPositions[i] = trackWidth * (sectionValues[i] / (maxValue - minValue));//计算每一个Section的距离
        }
        // Built only after onSizeChanged has recorded a size, and only once; colour or size
        // changes made later do not reach it until it is discarded.
        if (viewWidth != 0 && viewHeight != 0 && showSectionMark) {
            if (trackBitmap == null) {
                float currentBaseYLine = getBaseYline();//实际的Y坐标
                trackBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(trackBitmap);
                Bitmap testBitmap = null;
                if (gradientTrackEnabled) {
                    updateGradientShader();
                    trackPaint.setShader(trackGradient);
                    // With a gradient, the shader supplies the colour and the paint is made fully
                    // opaque so the gradient is not dimmed.
                    trackPaint.setColor(Color.argb(255, Color.red(trackColor), Color.green(trackColor), Color.blue(trackColor)));
                } else {
                    // Without a gradient, testBitmap is a mask filled with trackColor's alpha, and
                    // the track is drawn opaque. Masking it afterwards with DST_IN applies the
                    // alpha once, so overlaps of line and ticks do not darken. Example: an alpha
                    // of 128 leaves the whole shape at about half opacity.
                    testBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(testBitmap);
                    int emptyColor = Color.alpha(trackColor);
                    Log.d(logTag, "getOnlyAlphaEmptyColor: " + emptyColor);
                    canvas.drawColor(Color.argb(emptyColor, 0, 0, 0));
                    trackPaint.setColor(Color.argb(255, Color.red(trackColor), Color.green(trackColor), Color.blue(trackColor)));
                    trackPaint.setStrokeWidth(trackSize);
                }
                for (int progressItem = 0; progressItem <= sectionCount; progressItem++) {
                    if (showSectionEnds || progressItem != 0 && progressItem != sectionCount) {
                        float tickX = trackStartX + sectionPositions[progressItem];
                        // The tick outlines go down first, so the line and the filled ticks cover
                        // their inner half; drawThumbStroke draws nothing when outlines are off.
                        drawThumbStroke(tickX, currentBaseYLine, thumbRadius, canvas2);
                    }
                }
                canvas2.drawLine(trackStartX, currentBaseYLine, trackEndX, currentBaseYLine, trackPaint);
                drawRoundTrack(trackStartX, currentBaseYLine, trackEndX, currentBaseYLine, trackPaint.getStrokeWidth(), canvas2, false);

                trackPaint.setShader(null);
                for (int progressItem = 0; progressItem <= sectionCount; progressItem++) {
                    if (showSectionEnds || progressItem != 0 && progressItem != sectionCount) {
                        float tickX = trackStartX + sectionPositions[progressItem];
                        canvas2.drawCircle(tickX, currentBaseYLine, thumbRadius, trackPaint);
                    }
                }
                if (!gradientTrackEnabled && testBitmap != null && !testBitmap.isRecycled()) {
                    canvas2.drawBitmap(testBitmap, 0, 0, bitmapPaint);
                }
            }
        }
        // The hue bitmap and the default marker both depend on the fresh geometry, so they are
        // refreshed on every measure.
        updateHsvBitmap();
        if (defaultValue != -1) {
            defaultValueX = computeDefaultValueX();
        }
    }

    /**
     * Keeps hsvRect on the track span and the thumb's height, then builds the hue strip once: one
     * column per pixel with hue stepped evenly from 0 toward 360, so a 360 px strip steps one
     * degree per column. Once built, the bitmap is reused even if hsvRect later changes.
     */
    public void updateHsvBitmap() {
        if (hsvColorEnabled && trackWidth > 0) {
            float baseYLine = getBaseYline();
            if (hsvRect.left != trackStartX || hsvRect.right != trackEndX || hsvRect.top != baseYLine - thumbRadiusOnDragging || hsvRect.bottom != baseYLine + thumbRadiusOnDragging) {
                hsvRect.set(trackStartX, baseYLine - thumbRadiusOnDragging, trackEndX, baseYLine + thumbRadiusOnDragging);
            }
            if (hsvBitmap == null) {
                hsvBitmap = Bitmap.createBitmap((int) hsvRect.width(), (int) hsvRect.height(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(hsvBitmap);
                int count = (int) (hsvRect.width() + 0.5f);
                int[] hsvIntArray = new int[count];
                float hue = 0;
                for (int i = 0; i < hsvIntArray.length; i++) {
                    hsvIntArray[i] = Color.HSVToColor(new float[]{hue, 1, 1});
                    hue += 360f / count;
                }
                Paint paint = new Paint();
                paint.setStrokeWidth(0);
                for (int i = 0; i < hsvIntArray.length; i++) {
                    paint.setColor(hsvIntArray[i]);
                    canvas.drawLine(i, 0, i, hsvRect.height(), paint);
                }
            }
        }
    }

    /**
     * Centre line of the track and thumb, one real thumb radius above baselineY.
     */
    public float getBaseYline() {
        return baselineY - getRealThumbRadius();
    }

    /**
     * Stores the size and posts a layout pass, so onMeasure runs again with viewWidth and
     * viewHeight set and can then build the tick bitmap.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Saves only the progress, in a Bundle that wraps the parent state; all other configuration
     * comes back from the attributes.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("save_instance", super.onSaveInstanceState());
        b.putFloat("progress", progressValue);
        return b;
    }

    /**
     * A restored progress is stored without notifying the listener or requesting a redraw; a state
     * that is not a Bundle goes straight to the parent.
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            progressValue = b.getFloat("progress");
            state = b.getParcelable("save_instance");
            super.onRestoreInstanceState(state);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * A down event on the thumb, or anywhere on the track with touchToSeek, starts a drag and the
     * refresh loop. Moves shift the thumb, clamped to the track, and notify the listener. Release
     * either snaps to a section or reports the final value.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float currentTrackStartX = trackStartX;
                // The thumb centre comes from the progress with the same formula as onDraw, so the
                // test is correct even if thumbX is stale.
                float currentThumbCenterX = (trackWidth - 0) / range * (progressValue - minValue) + currentTrackStartX + 0;
                float currentBaseYLine = getBaseYline();
                // Compares the squared distance from the thumb centre with the square of
                // trackStartX plus 8 dp, which avoids a square root; a disabled view never counts
                // as pressed.
                isThumbPressed = isEnabled() && ((event.getX() - currentThumbCenterX) * (event.getX() - currentThumbCenterX)
                        + (event.getY() - currentBaseYLine) * (event.getY() - currentBaseYLine)
                        <= (trackStartX + DimenUtils.dpToPx(8f)) * (trackStartX + DimenUtils.dpToPx(8f)));
                touchInTrack = isTouchInsideTrack(event);
                if (isThumbPressed) {
                    if (seekBySection && !isSeekingBySection) {
                        isSeekingBySection = true;
                    }
                    invalidate();
                    refreshHandler.removeMessages(0);
                    refreshHandler.sendEmptyMessageDelayed(0, 32);
                } else if (touchToSeek && touchInTrack) {
                    thumbX = event.getX();
                    if (thumbX < trackStartX) {
                        thumbX = trackStartX;
                    }
                    if (thumbX > trackEndX) {
                        thumbX = trackEndX;
                    }
                    computeProgressFromThumb();
                    isThumbPressed = true;
                    invalidate();
                    refreshHandler.removeMessages(0);
                    refreshHandler.sendEmptyMessageDelayed(0, 32);
                }
                // Example: thumb at 150 and finger at 140 give offset 10, so moving the finger to
                // 200 puts the thumb at 210; after a touch-to-seek jump the offset is 0.
                touchOffset = thumbX - event.getX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isThumbPressed) {
                    thumbX = event.getX() + touchOffset;
                    if (thumbX < trackStartX) {
                        thumbX = trackStartX;
                    }
                    if (thumbX > trackEndX) {
                        thumbX = trackEndX;
                    }
                    boolean needRefresh = true;
                    // Integer bars notify only when the rounded progress changes, comparing it
                    // before and after the thumb moved.
                    if (!isFloatType) {
                        int lastProgress = getProgress();
                        computeProgressFromThumb();
                        needRefresh = lastProgress != getProgress();
                    }
                    computeProgressFromThumb();
                    if (needRefresh && onProgressChangedListener != null) {
                        // Vibrates when the rounded or one-decimal progress exactly equals the
                        // default value or a section boundary; an integer bar at 24.6 rounds to 25
                        // and so matches a boundary at 25.
                        if (needVibrate) {
                            if (defaultValue != -1) {
                                if (getProgressFloat() == defaultValue || getProgress() == defaultValue) {
                                    VibrateHelper.vibrate();
                                }
                            } else if (sectionValues != null) {
                                for (int i = 0; i < sectionValues.length; i++) {
                                    if (getProgressFloat() == minValue + sectionValues[i] || getProgress() == minValue + sectionValues[i]) {
                                        VibrateHelper.vibrate();
                                        break;
                                    }
                                }
                            }
                        }
                        onProgressChangedListener.onProgressChanged(true, getProgress(), getProgressFloat());
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With auto-adjust the bar snaps through settleToSection and reports the stop,
                // even when the touch never hit the thumb.
                if (autoAdjustSectionMark) {
                    if (touchToSeek) {
                        progressSettled = false;
                        settleToSection();
                    } else {
                        settleToSection();
                    }
                    invalidate();
                    refreshHandler.removeMessages(0);
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onStopTrackingTouch(getProgress(), getProgressFloat());
                    }
                } else if (isThumbPressed || touchInTrack) {
                    isThumbPressed = false;
                    touchInTrack = false;
                    invalidate();
                    refreshHandler.removeMessages(0);
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressChanged(true, getProgress(), getProgressFloat());
                    }
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onStopTrackingTouch(getProgress(), getProgressFloat());
                    }
                }
                break;
        }
        // Consumes the gesture during a drag, and always when touchToSeek is on, so the move and
        // up events keep arriving here.
        return isThumbPressed || touchToSeek || super.onTouchEvent(event);
    }

    /**
     * True only for an enabled view when the touch lies within one real thumb radius above or
     * below the centre line and between the left and right padding. Example: radius 14 and centre
     * 14 accept y from 0 to 28.
     */
    public boolean isTouchInsideTrack(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        {
            float baseYLine = getBaseYline();
            if (event.getY() < baseYLine - getRealThumbRadius() || event.getY() > baseYLine + getRealThumbRadius()) {
                return false;
            }
        }
        return !(event.getX() < getPaddingLeft() || event.getX() > (getMeasuredWidth() - getPaddingRight()));
    }

    public float getMax() {
        return maxValue;
    }

    public float getMin() {
        return minValue;
    }

    /**
     * Setting sectionCount to 0 makes initSectionValues parse the string, and a null or empty
     * string gives 10 equal sections. The tick bitmap is dropped and a layout requested, so
     * onMeasure rebuilds the positions and the bitmap.
     */
    public void setSectionDictStr(String dictStr) {
        this.sectionDictStr = dictStr;
        this.sectionCount = 0;
        initSectionValues();
        CommonUtils.recycleBitmap(trackBitmap);
        trackBitmap = null;
        requestLayout();
    }

    public void setShowSectionMark(boolean showSectionMark) {
        this.showSectionMark = showSectionMark;
    }

    public void setAutoAdjustSectionMark(boolean autoAdjust) {
        autoAdjustSectionMark = autoAdjust;
    }

    /**
     * These setters only store the value; it shows on the next redraw, and a tick bitmap already
     * built keeps the old size.
     */
    public void setTrackSize(int trackSize) {
        this.trackSize = trackSize;
    }

    public void setSecondTrackSize(int secondTrackSize) {
        this.secondTrackSize = secondTrackSize;
    }

    /**
     * Stored without a redraw; the plain track picks it up on the next frame, but an existing tick
     * bitmap keeps the old colour.
     */
    public void setTrackColor(int trackColor) {
        this.trackColor = trackColor;
    }

    public void setSecondTrackColor(int secondTrackColor) {
        this.secondTrackColor = secondTrackColor;
    }

    public void setTrackLeftMargin(int trackLeftMargin) {
        this.trackLeftMargin = trackLeftMargin;
        invalidate();
    }

    public void setTrackRightMargin(int trackRightMargin) {
        this.trackRightMargin = trackRightMargin;
        invalidate();
    }

    /**
     * The value is stored as given, without clamping; the listener hears a non-user change
     * followed by a settle, then a redraw is requested.
     */
    public void setProgress(float progress) {
        this.progressValue = progress;
        if (onProgressChangedListener != null) {
            onProgressChangedListener.onProgressChanged(false, getProgress(), getProgressFloat());
            onProgressChangedListener.onProgressSettled(getProgress(), getProgressFloat());
        }
        invalidate();
    }

    /**
     * Updates silently and skips the redraw when the value is unchanged.
     */
    public void setProgressNoListener(float progress) {
        if (this.progressValue == progress) {
            return;
        }
        this.progressValue = progress;
        invalidate();
    }

    /**
     * Finds the section whose left tick lies at or left of the thumb, within one section width. A
     * thumb already on that tick, to one decimal, is settled at once; otherwise it animates to the
     * left tick or, once past half the section, to the right tick. Example: positions [0, 75, 150,
     * 225, 300] with start 20: a thumb at 130 is 35 past tick 95 and goes back to 95, while one at
     * 140 is 45 past it, more than 37.5, and goes on to 170.
     */
    public final void settleToSection() {
        float nearestX = 0, dX = 0;
        int progressItem = 0;
        for (; progressItem <= sectionCount; progressItem++) {
            nearestX = trackStartX + sectionPositions[progressItem];
            if (progressItem == sectionCount) {
                dX = sectionPositions[progressItem] - sectionPositions[progressItem - 1];
            } else {
                dX = sectionPositions[progressItem + 1] - sectionPositions[progressItem];
            }
            if (nearestX <= thumbX && thumbX - nearestX <= dX) {
                break;
            }
        }
        // Rounding thumbX to one decimal absorbs float error left from the pixel arithmetic.
        if (BigDecimal.valueOf(thumbX).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() == nearestX) {
            computeProgressFromThumb();
            isThumbPressed = false;
            progressSettled = true;
            invalidate();
            if (onProgressChangedListener != null) {
                onProgressChangedListener.onProgressSettled(getProgress(), getProgressFloat());
            }
        } else {
            ValueAnimator animator = thumbX - nearestX > dX / 2 ? ValueAnimator.ofFloat(thumbX, sectionPositions[progressItem + 1] + trackStartX) : ValueAnimator.ofFloat(thumbX, nearestX);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame turns the animated x back into progress and reports it as a user
                    // change; the redraw is posted 32 ms later.
                    thumbX = (float) animation.getAnimatedValue();
                    computeProgressFromThumb();
                    postInvalidateDelayed(32);
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressChanged(true, getProgress(), getProgressFloat());
                    }
                }
            });
            // The final value is reported as settled whether the animation ends or is cancelled.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressSettled(getProgress(), getProgressFloat());
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (onProgressChangedListener != null) {
                        onProgressChangedListener.onProgressSettled(getProgress(), getProgressFloat());
                    }
                }
            });
            animator.setDuration(animDuration);
            animator.start();
            // The drag flags clear as soon as the animation starts, not when it finishes.
            isThumbPressed = false;
            progressSettled = true;
        }

    }

    /**
     * Inverse of the mapping in onDraw. Example: thumb 170, start 20, range 100, width 300 and
     * minValue 0 give 50.
     */
    public void computeProgressFromThumb() {
        progressValue = (thumbX - trackStartX) * range / trackWidth + minValue;
    }

    public void setShowTrack(boolean isShow) {
        if (isShow != showTrack) {
            showTrack = isShow;
            postInvalidate();
        }
    }

    /**
     * Rounds half up to one decimal; 42.25 becomes 42.3.
     */
    public float getProgressFloat() {
        return BigDecimal.valueOf(progressValue).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Same one-decimal rounding, as text, so 3 becomes "3.0".
     */
    public String formatFloat(float value) {
        return String.valueOf(BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
    }

    /**
     * When seeking by section it acts as a stepper: once the progress passes the midpoint of the
     * current section, sectionProgress moves one section width toward it. Each call can move it
     * again. Example: sections 25 wide, sectionProgress 25 and progress 40 give a midpoint of
     * 37.5, so it steps to 50 and returns 50. Otherwise it rounds half up, so 24.5 gives 25.
     */
    public int getProgress() {
        if (seekBySection && isSeekingBySection) {
            float currentSectionValue = getCurrentSectionValue();
            float distance = currentSectionValue / 2;//两区间分界点
            if (progressValue >= sectionProgress) {
                if (progressValue >= sectionProgress + distance) {
                    sectionProgress += currentSectionValue;
                    return Math.round(sectionProgress);
                } else {
                    return Math.round(sectionProgress);
                }
            } else {
                if (progressValue >= sectionProgress - distance) {
                    return Math.round(sectionProgress);
                } else {
                    sectionProgress -= currentSectionValue;
                    return Math.round(sectionProgress);
                }
            }
        } else {
            return Math.round(progressValue);
        }
    }

    /**
     * One decimal for float bars, otherwise the value truncated toward zero.
     */
    private String getMaxText() {
        return isFloatType ? formatFloat(maxValue) : String.valueOf((int) maxValue);
    }

    /**
     * onProgressChanged has fromUser true for drags and snap frames and false from setProgress.
     * onStopTrackingTouch fires on release, and onProgressSettled after a snap or setProgress.
     */
    public interface OnProgressChangedListener {

        void onStartTrackingTouch();

        void onStopTrackingTouch(int progress, float progressFloat);

        void onProgressChanged(boolean fromUser, int progress, float progressFloat);

        void onProgressSettled(int progress, float progressFloat);

        /** A touch on a disabled bar, which does not move. */
        default void onDisabledTouch() {
        }
    }

    /**
     * Hook drawn last in onDraw, above the thumb and its outline.
     */
    public void drawOverlay(Canvas canvas) {
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return onProgressChangedListener;
    }

    public void setOnProgressChangedListener(BaseSeekBar.OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    public void setCenterColor(int centerColor) {
        invalidate();
    }

    /**
     * The x is computed from the current geometry, so before the first measure it is 0 until
     * onMeasure recomputes it; passing -1 hides the marker.
     */
    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
        defaultValueX = computeDefaultValueX();
        invalidate();
    }

    /**
     * Example: start 20, width 300, minValue 0, range 100 and default 50 give x 170.
     */
    private float computeDefaultValueX() {
        return trackStartX + trackWidth * (defaultValue - minValue) / range;
    }

    public void setEnableGradientThumb(boolean enableGradientThumb) {
        this.enableGradientThumb = enableGradientThumb;
    }

    public void setNeedVibrate(boolean vibrate) {
        needVibrate = vibrate;
    }

    /**
     * Does nothing when unchanged; when the track is already measured it builds the hue strip now,
     * otherwise onMeasure does. It does not request a redraw, so the strip shows on the next
     * frame.
     */
    public void setHSVColor(boolean enable) {
        if (hsvColorEnabled == enable) {
            return;
        }
        hsvColorEnabled = enable;
        updateHsvBitmap();
    }
}
