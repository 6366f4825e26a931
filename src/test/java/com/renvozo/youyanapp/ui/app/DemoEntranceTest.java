/*
 * Checks two entries of the demo entrance screen under Robolectric: one by the activity it starts,
 * the other by the texts that the shown fragments display once the local server has answered. The
 * texts helper walks each fragment's view tree and collects the text of every TextView that is
 * actually shown, so the wait and the assertion read the same list.
 */
package com.renvozo.youyanapp.ui.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renvozo.rensarix.mainpage.ui.main.view.ProjectCategoryActivity;
import com.renvozo.youyanapp.ui.app.view.DemoEntranceActivity;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.org.info.OrgInfoFragment;
import server.LocalServer;
import server.MainLooperWaitKt;

/**
 * The demo entrance's "all categories" entry opens the project category screen; its quality-org
 * entry opens the clinic info sheet (OrgInfoFragment) for the clinic it names, which the server
 * does not know: the sheet shows the clinic info's error.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoEntranceTest {

    @Test
    public void allCategoryEntryOpensCategories() {
        DemoEntranceActivity activity = Robolectric.buildActivity(DemoEntranceActivity.class).setup().get();
        activity.findViewById(R.id.mAllCategory).performClick();
        // Only the started intent is checked; the category screen itself is not launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjectCategoryActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void qualityOrgEntryShowsTheClinicInfoSheet() {
        // The local server is started before the activity so the sheet's request for the clinic
        // has something to answer it.
        LocalServer.start();
        DemoEntranceActivity activity = Robolectric.buildActivity(DemoEntranceActivity.class).setup().get();
        // The entries are siblings of the all-categories view; the child at index 3 is the
        // quality-org entry, so a change in that layout's order breaks this test.
        ViewGroup entries = (ViewGroup) activity.findViewById(R.id.mAllCategory).getParent();
        entries.getChildAt(3).performClick();
        // The error text appears only after the server's answer, so the test waits for it before
        // asserting.
        MainLooperWaitKt.waitFor(() -> texts(activity).contains("Could not load the clinic's information"));
        assertTrue(texts(activity).toString(), texts(activity).contains("Could not load the clinic's information"));
        // The sheet is looked up by the tag "default", and its first child fragment must be the
        // clinic info fragment.
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("default");
        assertTrue(sheet.getChildFragmentManager().getFragments().get(0) instanceof OrgInfoFragment);
    }

    /** The texts that the shown fragments' views show. */
    private static List<String> texts(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped.
            if (f.getView() != null) {
                collect(f.getView(), out);
            }
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        // isShown also needs every ancestor visible, so a TextView inside a hidden group is left
        // out even though that group is still walked.
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
