package com.renvozo.library.util.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A bare subclass stands for a screen on the fragment-activity open-type base: the open type it
 * was started with survives a recreation and goes on to what it starts for a result.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeOpenFragmentActivityTest {

    public static class Screen extends TypeOpenFragmentActivity {
        @Override
        public boolean shouldTrackInstance() {
            return false;
        }
    }

    @Test
    public void openTypeSurvivesRecreationAndGoesOnToResultStarts() {
        Intent start = new Intent().putExtra("default_open_type", 2);
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, start).setup();
        controller.get().getIntent().removeExtra("default_open_type");
        controller.recreate();
        Screen screen = controller.get();
        assertEquals(2, screen.defaultOpenType);

        screen.startActivityForResult(new Intent("pick"), 7);
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("default_open_type", 0));
    }
}
