/*
 * Draws a small rounded bar under the selected title and slides it from the last title to the new
 * one. The caller supplies the title positions. onPageSelected sets currentIndex and starts a
 * 0-to-1 ValueAnimator, and each of its updates calls updateIndicatorPosition, which places the
 * bar between the centres of the last and current titles. When the animation ends, lastIndex
 * catches up. onDraw paints the computed rect. Scroll callbacks do not move the bar.
 */
package com.renvozo.library.medical.common.magicindicator.buildins.commonnavigator.indicators;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.medical.resource.ColorRes;
import app.lib.medical.common.base.indicator.buildins.commonnavigator.abs.PagerIndicator;
import app.lib.medical.common.base.indicator.buildins.commonnavigator.model.PositionData;
import camera.sdk.device.PictureUtils;
import app.common.util.CommonUtils;

import java.util.List;

public class DotPagerIndicator extends View implements PagerIndicator, ValueAnimator.AnimatorUpdateListener {

    /**
     * Pixel sizes computed once, when the class loads.
     */
    public static final int DEFAULT_SMALL_SIZE = CommonUtils.dpToPixelInt(4);
    public static final int DEFAULT_LARGE_SIZE = CommonUtils.dpToPixelInt(30);

    public Paint paint;
    public float radius;
    public ValueAnimator indicatorAnimator;
    public List<PositionData> positionDataList;
    /**
     * -1 means no page has been selected yet.
     */
    public int currentIndex = -1;
    public int lastIndex = -1;
    /**
     * Recomputed by updateIndicatorPosition and painted by onDraw.
     */
    public RectF indicatorRect = new RectF();
    public int indicatorX;
    /**
     * Slide duration in milliseconds, read when each new animation is built.
     */
    public int animDuration = 440;

    public DotPagerIndicator(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(CommonUtils.getColor2(ColorRes.medical_color_ff6fd6));
        radius = PictureUtils.dpToPx(context, 2);
    }

    @Override
    public void setPositionDataList(List<PositionData> positionDataList) {
        this.positionDataList = positionDataList;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList != null && positionDataList.isEmpty()) {
        }

    }

    /**
     * Both currentIndex and lastIndex must be valid indexes into the list; a null list leaves the
     * bar where it was.
     */
    public final void updateIndicatorPosition(float positionOffset) {
        if (positionDataList == null) {
            return;
        }
        PositionData current = positionDataList.get(currentIndex);
        if (lastIndex != currentIndex) {
            PositionData last = positionDataList.get(lastIndex);
            int xOffset = current.centerX() - last.centerX();
            // Linear between the two centres: last at 100, current at 300 and offset 0.5 give 200.
            indicatorX = last.centerX() + (int) (xOffset * positionOffset);
            if (positionOffset < 0.2f) {
                Math.abs(positionOffset - 0.2f);
            } else if (positionOffset >= 0.2f && positionOffset <= 0.8f) {

            } else if (positionOffset > 0.8f) {
                float offset01 = Math.abs(positionOffset - 0.8f);
            }
        } else {
            indicatorX = current.centerX();
        }
        // The bar is 19dp wide, split in integer halves around indicatorX, and 2dp tall, starting
        // 1dp below the current title's bottom.
        indicatorRect.left = indicatorX - CommonUtils.dpToPixelInt(19) / 2;
        indicatorRect.right = indicatorX + CommonUtils.dpToPixelInt(19) / 2;
        indicatorRect.top = current.bottom + CommonUtils.dpToPixelInt(1);
        indicatorRect.bottom = indicatorRect.top + CommonUtils.dpToPixelInt(2);
        invalidate();
    }

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    @Override
    public void onPageSelected(int index) {
        if (currentIndex == index) {
            return;
        }
        // The first selection jumps straight to the title without animating.
        if (currentIndex == -1) {
            currentIndex = index;
            lastIndex = index;
            updateIndicatorPosition(0);
        } else {
            if (indicatorAnimator != null) {
                // Cancelling a running animator fires its end listener, which sets lastIndex to
                // the old target before currentIndex changes, so the new slide starts from there.
                indicatorAnimator.cancel();
            }
            currentIndex = index;
            indicatorAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(animDuration);
            indicatorAnimator.setInterpolator(new DecelerateInterpolator());
            indicatorAnimator.addUpdateListener(this);
            indicatorAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Once the slide ends, later updates place the bar on the current centre.
                    lastIndex = currentIndex;
                }
            });
            indicatorAnimator.start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // ofFloat yields boxed Float values from 0 to 1.
        float value = (Float) animation.getAnimatedValue();
        updateIndicatorPosition(value);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRoundRect(indicatorRect, radius, radius, paint);
    }
}
