/*
 * Builds MeltaZaQueryResultActivity straight from an intent and reads its views. A hand-made
 * MeltaZaLoginMethodBean, passed under "login_method_bean", supplies the message's list. An intent
 * with no such extra makes the screen finish during setup.
 */
package com.renvozo.library.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.library.account.bean.MeltaZaLoginMethodBean;
import com.renvozo.yyym.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login-method query shows the server's message and one line per method; no answer closes it. */
@RunWith(RobolectricTestRunner.class)
public class MeltaZaQueryResultActivityTest {

    @Test
    public void showsMethodsOfTheAnswer() {
        // The bean is built by hand with one method, so the list should hold exactly one line.
        MeltaZaLoginMethodBean bean = new MeltaZaLoginMethodBean();
        bean.response = new MeltaZaLoginMethodBean.ResponseBean();
        MeltaZaLoginMethodBean.MethodBean phone = new MeltaZaLoginMethodBean.MethodBean();
        phone.method = "Phone";
        phone.content = "+86 138****0000";
        bean.response.method_list = new MeltaZaLoginMethodBean.MethodBean[] {phone};
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeltaZaQueryResultActivity.class)
                .putExtra("login_method_bean", bean);

        MeltaZaQueryResultActivity activity =
                Robolectric.buildActivity(MeltaZaQueryResultActivity.class, intent).setup().get();

        assertEquals("This account can log in with:",
                ((TextView) activity.findViewById(R.id.tv_msg)).getText().toString());
        ListView list = activity.findViewById(R.id.content_list);
        // The line joins method and content with ": ", for example "Phone" and "+86 138****0000"
        // give "Phone: +86 138****0000".
        assertEquals("Phone: +86 138****0000", list.getAdapter().getItem(0));
    }

    @Test
    public void closesWithoutAnAnswer() {
        // Without an intent Robolectric supplies an empty one, so the bean extra is null and the
        // screen is already finishing once setup() returns.
        MeltaZaQueryResultActivity activity =
                Robolectric.buildActivity(MeltaZaQueryResultActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
