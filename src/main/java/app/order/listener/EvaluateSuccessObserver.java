/*
 * Runs after an evaluation is submitted. It posts an order-state change event, then opens the
 * success screen with the view model's order number and shop id as the payOrderId and skuOrderId
 * extras. When either value is empty it shows a toast instead, and in both cases it closes the
 * evaluation activity.
 */
package app.order.listener;

import android.content.Intent;
import android.text.TextUtils;

import app.event2.OrderStateModifyEvent;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateSuccessActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderEvaluateViewModel;
import org.greenrobot.eventbus.EventBus;

public final class EvaluateSuccessObserver<T> implements androidx.lifecycle.Observer<Object> {
   public final OrderEvaluateActivity activity;

   public EvaluateSuccessObserver(OrderEvaluateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      // The event is posted before any check, so subscribers learn of the change even when the
      // success screen can't open.
      EventBus.getDefault().post(new OrderStateModifyEvent(true, true));
      OrderEvaluateActivity context = this.activity;
      String payOrderId = ((OrderEvaluateViewModel)context.getViewModel()).getOrderNo();
      String skuOrderId = ((OrderEvaluateViewModel)this.activity.getViewModel()).getShopId();
      if(!TextUtils.isEmpty(payOrderId) && !TextUtils.isEmpty(skuOrderId)) {
         Intent intent = new Intent(context, OrderEvaluateSuccessActivity.class);
         intent.putExtra("payOrderId", payOrderId);
         intent.putExtra("skuOrderId", skuOrderId);
         context.startActivity(intent);
      } else {
         CommonUtils.showToast("未获取到订单信息");
      }

      // finish runs on both branches, so the evaluation screen closes whether or not the success
      // screen started.
      this.activity.finish();
   }
}
