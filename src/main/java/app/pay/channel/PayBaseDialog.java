/*
 * Keeps a static flag shared by every subclass instance: show adds the fragment and sets the flag,
 * and onDismiss clears it. A show call while the flag is set posts PayResultEvent(21, "", 103)
 * instead of adding anything. postDismissEvent posts inner event type 259, which PayChannelDialog
 * handles by dismissing itself.
 */
package app.pay.channel;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.renvozo.pay.event.PayInnerEvent;
import com.renvozo.pay.event.PayResultEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付Dialog基类，同一时间只允许显示一个
 */
public class PayBaseDialog extends DialogFragment {

    public static volatile boolean showing;

    public static void postDismissEvent() {
        EventBus.getDefault().post(new PayInnerEvent(259, 0, null));
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (showing) {
            EventBus.getDefault().post(new PayResultEvent(21, "", 103));
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commit();
        showing = true;
    }

    public void dismissDialog() {
        // Allows dismissal even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }
}
