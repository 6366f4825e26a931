/*
 * Click handler that sends every click on its view to the evaluation activity's back-press
 * handling, whichever view was clicked.
 */
package app.order.listener;

import android.view.View;

import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateActivity;

public final class BackClickListener implements View.OnClickListener {
   public final OrderEvaluateActivity activity;

   public BackClickListener(OrderEvaluateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.onBackPressed();
   }
}
