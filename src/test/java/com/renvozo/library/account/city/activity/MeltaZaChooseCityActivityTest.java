/*
 * Drives the region chooser's list under Robolectric. The test reads row titles from bound view
 * holders, clicks rows to go down from country to province, and presses back to climb one level.
 * At the end it checks that the finished activity returned RESULT_OK with a MeltaZaPlace that has
 * a country and a province but no city. After each click or back press the RecyclerView is
 * measured and laid out again, because view holders for the new level exist only once layout has
 * run.
 */
package com.renvozo.library.account.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.library.account.city.util.MeltaZaPlace;
import com.renvozo.yyym.R;

import com.renvozo.library.application.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The region chooser walks country, province, city from the shipped place list; back climbs one
 * level; the picked place comes back as the result.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaChooseCityActivityTest {

    @Before
    public void setUp() {
        // Sets the Robolectric application as the global context before the chooser reads its
        // place list.
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
    }

    private static String row(RecyclerView list, int position) {
        // The view holder is null until the list has been laid out with that row bound, so this
        // must follow a layout pass.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tvw_item_title)).getText().toString();
    }

    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // A layout pass at 1080×1920 binds the next level's rows before row or click reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void pickingAProvinceReturnsThePlace() {
        MeltaZaChooseCityActivity activity = Robolectric.buildActivity(MeltaZaChooseCityActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The top level has three rows, and the row at position 1 is the one the test goes into.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Japan", row(list, 1));

        click(list, 1);
        // The level below the chosen country has two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Osaka", row(list, 1));

        // back climbs to the countries without leaving the screen
        activity.onBackPressed();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Back has restored the three-row top level while the activity is still running.
        assertEquals(3, list.getAdapter().getItemCount());

        click(list, 1);
        // Picking a row on the province level finishes the chooser at once, which the null city in
        // the result confirms.
        click(list, 1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked place comes back as a Parcelable under the "place" extra.
        MeltaZaPlace place = shadowOf(activity).getResultIntent().getParcelableExtra("place");
        assertEquals("Japan", place.country.name);
        assertEquals("Osaka", place.province.name);
        assertNull(place.city);
    }
}
