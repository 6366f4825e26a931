/*
 * Shows a toast for one kind of payment-result event, then asks the payment dialog to close. The
 * singleton registers itself with the default EventBus when the class is first loaded. Handling is
 * gated by the static listening flag, which must be set for anything to happen.
 */
package app.city;

import android.app.Application;

import app.common.util2.CommonUtils;
import app.env.CoreEnv;
import app.pay.channel.PayBaseDialog;
import app.res.StringIds;

import com.renvozo.pay.event.PayResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public final class PayResultListener {

    public static boolean listening;

    public static final PayResultListener instance = new PayResultListener();

    static {
        EventBus.getDefault().register(instance);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayResultEvent(PayResultEvent event) {
        // Events are ignored unless an application is set, listening is on and the type is 40. For
        // example, type 40 with message "x" toasts the resource text followed by " type=40
        // message=x".
        if (CoreEnv.application == null) return;
        if (!listening) return;

        if (event.getType() != 40) return;

        Application app = CoreEnv.application;
        String appName = "";
        if (app != null) {
            String replaced = app.getString(StringIds.ymyy_error_wechat_uninstall);
            appName = replaced != null ? replaced : "";
        }

        String detail = "type=" + event.getType() + " message=" + event.getMessage();
        CommonUtils.showToast(appName + " " + detail);
        PayBaseDialog.postDismissEvent();
    }
}
