/*
 * Prepares a typing-style animation for a text view. animateText splits the text into
 * one-character strings and builds a linear ValueAnimator over the character indices, lasting
 * charDuration milliseconds per character, with a TypingUpdateListener attached. startAnimation
 * clears buffer and sets index back to -1 before starting. If animateText has not been called
 * first, nothing starts.
 */
package com.renvozo.youyanvirtualmirror.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import app.chart.marker.TypingUpdateListener;

public class FadeInTextView extends AppCompatTextView {

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new Rect();
    }

    public StringBuffer buffer = new StringBuffer();

    /**
     * The starting value, restored by startAnimation before each run.
     */
    public int index = -1;

    public String[] characters;

    public int length;

    public int charDuration = 70;

    public ValueAnimator animator;

    public AnimationListener listener;

    public FadeInTextView animateText(String text) {
        length = text.length();
        characters = new String[length];
        for (int i = 0; i < length; i++) {
            characters[i] = text.substring(i, i + 1);
        }

        // For "hello", the animator counts 0 to 4 over 350ms. Empty text gives a range of 0 to -1
        // with zero duration.
        animator = ValueAnimator.ofInt(0, length - 1);
        animator.setDuration(length * charDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new TypingUpdateListener(this));

        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public FadeInTextView startAnimation() {
        if (animator != null) {
            buffer.setLength(0);
            index = -1;
            animator.start();
        }
        return this;
    }

    public interface AnimationListener {

        void onFinished();
    }

}
