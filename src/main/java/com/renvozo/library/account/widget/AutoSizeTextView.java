/*
 * Text view that shrinks its text to 20dp the first time a layout finds it wrapped onto more than
 * one line. Inside a ConstraintLayout it also drops its own bottom constraint before resizing. The
 * autoSized flag makes this a one-time change for each instance.
 */
package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import app.account.widget.ViewRelayoutTask;

public class AutoSizeTextView extends AppCompatTextView {

    public boolean autoSized = false;

    public AutoSizeTextView(Context context) {
        super(context);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // autoSized is set before any change, so later layout passes caused by the resize do not
        // repeat it, even if the text still wraps.
        if (getLineCount() > 1 && !autoSized) {
            autoSized = true;
            ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintSet constraintSet = new ConstraintSet();
                // clone copies every current constraint, so applying the set back changes only the
                // cleared bottom constraint of this view.
                constraintSet.clone((ConstraintLayout) parent);
                constraintSet.clear(getId(), ConstraintSet.BOTTOM);
                constraintSet.applyTo((ConstraintLayout) parent);
                ((ConstraintLayout) parent).setConstraintSet(null);
            }
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            // The new size is set during onLayout, so a ViewRelayoutTask for this view is posted
            // to run after the current layout pass finishes.
            post(new ViewRelayoutTask(this));
        }
    }
}
