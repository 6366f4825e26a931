/*
 * On any change, ignores the emitted value, posts OrderStateModifyEvent(true, true) on the default
 * EventBus, shows a submitted toast and finishes the refund activity.
 */
package app.order.listener;

import com.renvozo.rensarix.mainpage.ui.order.view.RefundActivity;

import app.common.util2.CommonUtils;
import app.event2.OrderStateModifyEvent;
import androidx.lifecycle.Observer;

public final class RefundSuccessObserver<T> implements Observer<Object> {
    public final RefundActivity activity;

    public RefundSuccessObserver(RefundActivity refundActivity) {
        this.activity = refundActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new OrderStateModifyEvent(true, true));
        CommonUtils.showToast("提交成功");
        this.activity.finish();
    }
}
