package com.renvozo.youyanapp.ui.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;
import com.renvozo.youyanapp.ui.app.view.DemoEntranceActivity;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demo entrance's "all categories" entry opens the project category screen. */
@RunWith(RobolectricTestRunner.class)
public class DemoEntranceTest {

    @Test
    public void allCategoryEntryOpensCategories() {
        DemoEntranceActivity activity = Robolectric.buildActivity(DemoEntranceActivity.class).setup().get();
        activity.findViewById(R.id.mAllCategory).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectCategoryActivity.class.getName(), next.getComponent().getClassName());
    }
}
