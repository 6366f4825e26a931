package com.renvozo.library.util.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * No screen of the tree extends the open-type base yet, so a bare subclass stands for one: the
 * open type it was started with goes on to what it starts, and tracked instances leave the table
 * when destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeOpenAppCompatActivityTest {

    public static class Screen extends TypeOpenAppCompatActivity {
        @Override
        public boolean shouldTrackInstance() {
            return true;
        }

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void openTypeIsPassedOnAndDefaultIsNot() {
        Intent start = new Intent().putExtra("default_open_type", 1);
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, start).setup();
        Screen screen = controller.get();
        assertEquals(screen, TypeOpenAppCompatActivity.activityRefs.get(screen.hashCode()).get());

        screen.startActivity(new Intent("next"));
        assertEquals(1, shadowOf(screen).getNextStartedActivity().getIntExtra("default_open_type", 0));

        controller.pause().stop().destroy();
        assertNull(TypeOpenAppCompatActivity.activityRefs.get(screen.hashCode()));

        Screen plain = Robolectric.buildActivity(Screen.class).setup().get();
        plain.startActivity(new Intent("next"));
        assertFalse(shadowOf(plain).getNextStartedActivity().hasExtra("default_open_type"));
    }
}
