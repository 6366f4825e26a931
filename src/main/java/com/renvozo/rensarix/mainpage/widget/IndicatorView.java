/*
 * Draws a segmented tab bar in one view: a rounded pill that fills the view in the secondary
 * color, a rounded indicator pill in the main color that slides from the previous tab to the
 * current one, and the titles centered in equal-width slots. onMeasure derives the corner radius,
 * side padding and slot width from the measured size. onDraw places the indicator by interpolating
 * between the two slots with animProgress. selectTab either starts the ValueAnimator, whose update
 * listener is built on this view, or sets animProgress to 1 and redraws.
 */
package com.renvozo.rensarix.mainpage.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.core.module.StyleableIds;
import app.mainpage.division.IndicatorUpdateListener;

public class IndicatorView extends View {

    public Paint indicatorPaint;
    public Paint backgroundPaint;
    /**
     * Split from the title attribute on ';', so "A;B;C" gives three tabs.
     */
    public String[] titles;
    public int textSize;
    public Paint titlePaint;
    public Paint selectedTitlePaint;
    public ValueAnimator animator;
    public int mainColor;
    public int subColor;
    public int titleColor;
    public int selectedTitleColor;
    public int duration;
    public int previousIndex;
    public int currentIndex;
    public int titleCount;
    /**
     * 0 draws the indicator at previousIndex, and 1 draws it at currentIndex.
     */
    public float animProgress;
    public RectF indicatorRect;
    public Rect clipRect;
    public float cornerRadius;
    public int viewWidth;
    public int viewHeight;
    public float sidePadding;
    public float itemWidth;

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.TabView);

        String title = array.getString(StyleableIds.TabView_tabv_title);
        this.titles = title != null ? title.split(";") : null;
        // Defaults to 14dp in pixels, truncated to an int.
        this.textSize = (int) array.getDimension(StyleableIds.TabView_tabv_textSize, TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0F, this.getResources()
                        .getDisplayMetrics()));
        this.titleColor = array.getColor(StyleableIds.TabView_tabv_colorMain, Color.parseColor("#FF4081"));
        // Unselected titles share the indicator's main color and the selected title shares the
        // background's secondary color, so the selected title stands out against the indicator
        // behind it.
        this.mainColor = this.titleColor;
        this.selectedTitleColor = array.getColor(StyleableIds.TabView_tabv_colorSub, Color.parseColor("#ffffff"));
        this.subColor = this.selectedTitleColor;
        // The padding attribute is read but its value is not used.
        array.getDimension(StyleableIds.TabView_tabv_padding, 2.0F);
        this.sidePadding = (int) array
                .getDimension(StyleableIds.TabView_tabv_paddingSide, -1.0F);
        // Slide duration in milliseconds; 250 unless the attribute sets it.
        this.duration = array.getInteger(StyleableIds.TabView_tabv_duration, 250);
        array.recycle();
        this.initPaints();
    }

    public final void initPaints() {
        // With no titles, onDraw returns at once.
        this.titleCount = this.titles != null ? this.titles.length : 0;
        this.clipRect = new Rect();
        this.indicatorRect = new RectF();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.indicatorPaint = new Paint(1);
        this.indicatorPaint.setColor(this.mainColor);
        this.backgroundPaint = new Paint(1);
        this.backgroundPaint.setColor(this.subColor);
        this.titlePaint = new Paint(1);
        this.titlePaint.setTextSize(this.textSize);
        this.titlePaint.setTextAlign(Paint.Align.CENTER);
        this.titlePaint.setColor(this.titleColor);
        this.selectedTitlePaint = new Paint(1);
        this.selectedTitlePaint.setTextSize(this.textSize);
        this.selectedTitlePaint.setTextAlign(Paint.Align.CENTER);
        this.selectedTitlePaint.setColor(this.selectedTitleColor);
        this.animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animator.setDuration(this.duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.addUpdateListener(new IndicatorUpdateListener(this));
    }

    public void selectTab(int index, boolean animated) {
        // Selecting the current tab again does nothing.
        if (index != this.currentIndex) {
            this.previousIndex = this.currentIndex;
            this.currentIndex = index;
            if (animated) {
                if (this.animator != null) {
                    // Cancelling first makes the slide restart from progress 0 toward the new
                    // currentIndex.
                    this.animator.cancel();
                }
                if (this.animator != null) {
                    this.animator.start();
                }
            } else {
                this.animProgress = 1.0F;
                this.invalidate();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.titleCount <= 0) {
            return;
        }
        clipRect.set(0, 0, viewWidth, viewHeight);
        indicatorRect.set(clipRect);
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, backgroundPaint);
        // With width 300, height 40 and three titles, onMeasure gives sidePadding 17 and itemWidth
        // about 88.67. Sliding from tab 0 to tab 2 at progress 0.5 puts currentX at about 105.67,
        // so the indicator spans 88 to 211: one slot plus sidePadding on each side.
        float startX = (float) previousIndex * itemWidth + sidePadding;
        float endX = (float) currentIndex * itemWidth + sidePadding;
        float currentX = startX + (endX - startX) * animProgress;
        int currentXleft = (int) (currentX - sidePadding);
        int currentXright = (int) (currentX + itemWidth + sidePadding);
        clipRect.set(currentXleft, 0, currentXright, viewHeight);
        indicatorRect.set(clipRect);
        canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        Paint.FontMetrics metrics = titlePaint.getFontMetrics();
        // Subtracting the average of ascent and descent centers the glyphs vertically on the
        // view's midline.
        float baseline = viewHeight / 2.0F - (metrics.ascent + metrics.descent) / 2.0F;
        for (int i = 0; i < titleCount; i++) {
            Paint paint = i == currentIndex ? selectedTitlePaint : titlePaint;
            float centerX = sidePadding + i * itemWidth + itemWidth / 2.0F;
            canvas.drawText(titles[i], centerX, baseline, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are used whatever the mode, so wrap_content takes all the space the
        // parent offers.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        cornerRadius = (viewHeight + 0.5F) / 2.0F;
        // The side padding is always derived from the height here.
        sidePadding = (int) (cornerRadius * 0.85F);

        itemWidth = computeItemWidth();

        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    private float computeItemWidth() {
        // A zero count divides by 1 instead.
        return ((float) viewWidth - sidePadding * 2.0F) / (float) (titleCount <= 0 ? 1 : titleCount);
    }

    public void setTitle(String[] titles) {
        // Null or empty arrays are ignored, and the old titles stay.
        if (titles != null && titles.length > 0) {
            this.titles = titles;
            this.titleCount = titles.length;
            // This width matches the one computed in onMeasure. The next measure pass recomputes it.
            this.itemWidth = this.computeItemWidth();
            this.postInvalidate();
        }

    }
}
