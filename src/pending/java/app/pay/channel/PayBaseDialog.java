package app.pay.channel;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import com.renvozo.pay.event.PayInnerEvent;
import com.renvozo.pay.event.PayResultEvent;

import g1.n.d.e0;
import g1.n.d.k;

import o1.b.a.c;

/**
 * 支付Dialog基类，同一时间只允许显示一个
 */
public class PayBaseDialog extends k {

    /**
     * Static, so it is shared by every subclass instance. It is cleared only in onDismiss.
     */
    public static volatile boolean showing;

    public static void postDismissEvent() {
        // Type 259 is the value PayChannelDialog.onEvent treats as a dismiss request.
        c.c().f(new PayInnerEvent(259, 0, null));
    }

    @Override
    public void R1(FragmentManager manager, String tag) {
        // A second show is refused with PayResultEvent(21, "", 103), and no transaction is made.
        if (showing) {
            c.c().f(new PayResultEvent(21, "", 103));
            return;
        }
        showing = true;
        e0 transaction = new g1.n.d.a(manager);
        transaction.h(0, this, tag, 1);
        transaction.e();
    }

    public void dismissDialog() {
        O1(true, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showing = false;
    }
}
