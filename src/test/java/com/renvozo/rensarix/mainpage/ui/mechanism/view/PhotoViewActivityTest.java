/*
 * Tests PhotoViewActivity through three intent extras: a list of three photo paths, a start index
 * and a flag that shows the counter. The paths point at files that do not exist, because only the
 * pager's item count, its current position and the counter text are checked. One test opens at the
 * middle photo and then moves the pager to the last one. The other test turns the counter off.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.renvozo.yyym.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo viewer opens at the given photo, counts "n / total" and follows swipes. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {

    /**
     * The photo list always holds three paths, so the counter's total is 3; index and showCount
     * vary per test.
     */
    private static Intent intent(int index, boolean showCount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class);
        intent.putStringArrayListExtra("KEY_PHOTO_LIST",
                new ArrayList<>(Arrays.asList("/no/such/a.jpg", "/no/such/b.jpg", "/no/such/c.jpg")));
        intent.putExtra("KEY_CURRENT_INDEX_OF_LIST", index);
        intent.putExtra("KEY_DISPLAY_INDICATE_COUNT", showCount);
        return intent;
    }

    @Test
    public void opensAtIndexAndFollowsSwipes() {
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent(1, true)).setup().get();
        ViewPager pager = activity.findViewById(R.id.mVpPhoto);
        TextView count = activity.findViewById(R.id.mTvCurrentIndex);
        assertEquals(3, pager.getAdapter().getCount());
        // The start index 1 is used as given, and the counter shows it one-based, so it reads "2 /
        // 3".
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2 / 3", count.getText().toString());

        // Jumping to item 2 without smooth scrolling must still update the counter, from "2 / 3"
        // to "3 / 3".
        pager.setCurrentItem(2, false);
        assertEquals("3 / 3", count.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.mRlProductCard).getVisibility());
    }

    @Test
    public void countHiddenWhenNotAsked() {
        PhotoViewActivity activity = Robolectric.buildActivity(PhotoViewActivity.class, intent(0, false)).setup().get();
        // When showCount is false, the counter is hidden entirely rather than left empty.
        assertEquals(View.GONE, activity.findViewById(R.id.mTvCurrentIndex).getVisibility());
    }
}
