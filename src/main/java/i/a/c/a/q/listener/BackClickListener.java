/*
 * Click handler that finishes the mobile-code activity through
 * MeltaZaMobilePhoneCodeActivity.finishActivity.
 */
package i.a.c.a.q.listener;

import android.view.View;

import com.renvozo.library.account.activity.BaseMeltaZaActivity;
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity;

/**
 * 点击后结束当前页面
 */
public class BackClickListener implements View.OnClickListener {
    public final MeltaZaMobilePhoneCodeActivity activity;
    public BackClickListener(MeltaZaMobilePhoneCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A click for which isFastClick() returns true is dropped without finishing.
        if(BaseMeltaZaActivity.isFastClick()){
            return;
        }
        MeltaZaMobilePhoneCodeActivity.finishActivity(activity);
    }
}
