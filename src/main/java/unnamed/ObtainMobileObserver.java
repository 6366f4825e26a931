package unnamed;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.mainpage.ui.user.view.ObtainMobileActivity;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.ObtainMobileViewModel;
import com.renvozo.yyym.R;

import org.greenrobot.eventbus.EventBus;

import app.event2.ReceivedObtainMobileMessageEvent;

/**
 * The phone-number screen's request results. Type 0: the auth code was sent, so the send button
 * waits out its 60-second countdown. Type 1: the number was verified, so the screens waiting for
 * it get it (ReceivedObtainMobileMessageEvent) and this one closes.
 */
public final class ObtainMobileObserver<T> implements Observer<T> {
    public final int type;
    public final ObtainMobileActivity activity;

    public ObtainMobileObserver(int type, ObtainMobileActivity activity) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(T value) {
        if (type == 0) {
            ObtainMobileActivity.setSendButtonEnabled(activity, false);
            activity.countDownTimer.start();
        } else {
            String mobile = ((ObtainMobileViewModel) activity.getViewModel()).getMobile();
            EventBus.getDefault().post(new ReceivedObtainMobileMessageEvent(mobile));
            activity.finish();
        }
    }
}
