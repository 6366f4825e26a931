/*
 * Places a ClearEditText in an activity and lays it out at 600 by 100 pixels, so a touch has real
 * coordinates. The right compound drawable, index 2, is the clear icon. It shows only with both
 * focus and text, and a tap on it empties the field and hides it again.
 */
package com.renvozo.rensarix.core.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The clear icon shows with focus and text, and a tap on it empties the field. */
@RunWith(RobolectricTestRunner.class)
public class ClearEditTextTest {

    @Test
    public void iconFollowsFocusAndTextAndTapClears() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText field = new ClearEditText(activity, null);
        activity.setContentView(field);
        // Exact measure specs fix the width at 600, which the tap's x position is judged against.
        field.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 600, 100);

        field.setText("abc");
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one.
        assertNull("no icon without focus", field.getCompoundDrawables()[2]);
        // The focus listener method is called directly rather than requesting focus through the
        // view.
        field.onFocusChange(field, true);
        assertNotNull("icon with focus and text", field.getCompoundDrawables()[2]);

        long now = SystemClock.uptimeMillis();
        // An ACTION_UP at x 595, 5 pixels from the right edge of the 600 pixel width, with y 50 in
        // the middle, lands on the icon.
        field.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 595, 50, 0));
        assertEquals("", field.getText().toString());
        assertNull("icon hidden once empty", field.getCompoundDrawables()[2]);
    }
}
