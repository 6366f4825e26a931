/*
 * Provides a clickable text span that draws in one fixed color with no underline, shadow or
 * background, and passes each click to a listener together with the span itself.
 */
package app.account.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import java.lang.ref.WeakReference;

public class ColorClickableSpan extends ClickableSpan {
    public int color;

    public OnSpanClickListener listener;

    public ColorClickableSpan(int color, OnSpanClickListener listener) {
        this.color = color;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener a click does nothing.
        if (listener != null) {
            listener.onSpanClick(widget, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass applies link color and underline first, and each is overridden below, so
        // the span shows only its own color.
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.clearShadowLayer();
        ds.setUnderlineText(false);
        ds.bgColor = Color.TRANSPARENT;
    }

    /**
     * Holds the activity weakly so a pending listener does not keep it alive; getActivity returns
     * null once the activity has been collected.
     */
    public static abstract class WeakActivityListener<T>
            implements OnSpanClickListener {

        public WeakReference<Activity> activityRef;

        public WeakActivityListener(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        public Activity getActivity() {
            return activityRef.get();
        }
    }

    public interface OnSpanClickListener<T extends ColorClickableSpan> {
        void onSpanClick(View widget, T span);
    }
}
