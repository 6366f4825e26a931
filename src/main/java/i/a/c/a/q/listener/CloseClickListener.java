/*
 * Click handler that finishes the mobile-code activity through finishActivity, the same action as
 * BackClickListener.
 */
package i.a.c.a.q.listener;

import android.view.View;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;

/**
 * 点击后结束当前页面
 */
public class CloseClickListener implements View.OnClickListener {
    public final MeltaZaMobilePhoneCodeActivity activity;

    public CloseClickListener(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click for which isFastClick() returns true is dropped without finishing.
        if (BaseMeltaZaActivity.isFastClick()) {
            return;
        }
        MeltaZaMobilePhoneCodeActivity.finishActivity(activity);
    }
}
