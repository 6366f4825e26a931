/*
 * Click handler that empties the activity's search field.
 */
package i.a.c.a.q.listener;

import android.view.View;

import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;

/**
 * 清除文本
 */
public class ClearTextClickListener implements View.OnClickListener {
    public final MeltaZaMobilePhoneCodeActivity activity;

    public ClearTextClickListener(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // TextView treats null text as empty, so this clears the field.
        activity.searchEdit.setText(null);
    }
}
