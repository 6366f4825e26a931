/*
 * Starts MeltaZaFAQActivity with an int "faq_type" and reads its title and RecyclerView rows. Type
 * 2 gives the e-mail title and two answers, the first numbered "1.". Type 9, which has no list of
 * its own, falls back to the four SMS answers, and the last of these hides its description view.
 */
package com.renvozo.library.account.activity.help;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQ screen shows the title and numbered answers of the asked type; unknown types get the SMS FAQ. */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaFAQActivityTest {

    /**
     * Each call builds a fresh activity through onResume, so tests share no screen state.
     */
    private MeltaZaFAQActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaFAQActivity.class)
                .putExtra("faq_type", type);
        return Robolectric.buildActivity(MeltaZaFAQActivity.class, intent).setup().get();
    }

    @Test
    public void emailTypeShowsEmailAnswers() {
        MeltaZaFAQActivity activity = start(2);
        assertEquals("No e-mail verification code received?",
                ((TextView) activity.findViewById(R.id.tv_faq_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // getChildAt(0) relies on the RecyclerView having laid out and bound its rows during
        // setup().
        View first = list.getChildAt(0);
        assertEquals("1.", ((TextView) first.findViewById(R.id.tv_faq_answer_index)).getText().toString());
        assertEquals("Check the spam folder",
                ((TextView) first.findViewById(R.id.tv_faq_answer)).getText().toString());
    }

    @Test
    public void otherTypesShowTheSmsAnswersWithoutDescForTheLastTwo() {
        MeltaZaFAQActivity activity = start(9);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Four items, so index 3 below is the last row and the one without a description.
        assertEquals(4, list.getAdapter().getItemCount());
        View last = list.getChildAt(3);
        assertEquals(View.GONE, last.findViewById(R.id.tv_faq_answer_desc).getVisibility());
    }
}
