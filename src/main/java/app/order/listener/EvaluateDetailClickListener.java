/*
 * Click handler for the evaluation detail screen that passes every click to the activity's
 * onBackPressed, whichever view was clicked.
 */
package app.order.listener;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateDetailActivity;

public final class EvaluateDetailClickListener implements View.OnClickListener {
   public final OrderEvaluateDetailActivity activity;

   public EvaluateDetailClickListener(OrderEvaluateDetailActivity activity) {
      this.activity = activity;
   }

   /**
    * The click counts as a back press.
    */
   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
