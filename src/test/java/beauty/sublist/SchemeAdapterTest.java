/*
 * Binds one scheme through SchemeAdapter into an EffectViewHolder and checks the text and views
 * that come out of the scheme's fields.
 */
package beauty.sublist;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beauty.sublist.holder.EffectViewHolder;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.medical.common.bean.SchemeBean;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SchemeAdapterTest {

    /** A project row shows its info line and effect tags, and a scheme with an advice link shows the consult button. */
    @Test
    public void bindsProjectRowAndConsultClick() {
        Application app = RuntimeEnvironment.getApplication();
        // Code that looks up the application through BaseApplication needs it registered before
        // the adapter is built.
        BaseApplication.setApplication(app);
        SchemeAdapter adapter = new SchemeAdapter(app, null, null);
        // Fields that reach the row: popularity "98", the advice link, the tags "firm,smooth",
        // duration "1 h", price 3000 and name "Thread lift".
        SchemeBean scheme = new SchemeBean(1, "Lift", "98", "https://127.0.0.1/advice", "firm,smooth", "d",
                null, "1 h", 3000, null, "", "Thread lift");
        adapter.setSchemes(Collections.singletonList(scheme));
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        // View type 0 yields the effect holder used for project rows.
        EffectViewHolder holder = (EffectViewHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Thread lift | 1 h | From 3000 and up", holder.infoView.getText().toString());
        assertEquals("Popularity 98", holder.degreeView.getText().toString());
        // "firm,smooth" splits at the comma into two tag views.
        assertEquals(2, holder.effectLayout.getChildCount());
        // The consult button shows because the advice link is not empty.
        assertEquals(View.VISIBLE, holder.consultView.getVisibility());
    }
}
