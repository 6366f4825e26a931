/*
 * Handles the two buttons of a confirmation dialog on the order details screen. Either button
 * closes the dialog, and only confirm asks the details view model to cancel the order named by the
 * activity's two order ids.
 */
package app.order.listener;

import app.ui.common.CommonDialog;
import app.common.util2.CommonUtils;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderDetailsViewModel;

public final class CancelOrderDialogListener implements CommonDialog.CommonDialogListener {
   public final OrderDetailsActivity activity;
   public final CommonDialog dialog;

   public CancelOrderDialogListener(OrderDetailsActivity activity, CommonDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onCancel() {
      this.dialog.dismiss();
   }

   @Override
   public void onConfirm() {
      // The dialog closes before the request starts, so it is gone whatever the request's outcome.
      this.dialog.dismiss();
      OrderDetailsViewModel viewModel = (OrderDetailsViewModel)this.activity.getViewModel();
      OrderDetailsActivity detailsActivity = this.activity;
      // Both ids are read from the activity at click time, so the request uses their current
      // values.
      String mtUid = detailsActivity.mtUid;
      String payOrderId = detailsActivity.mPayOrderId;
      // Run the cancel request on the view model, reporting through its load state
      viewModel.cancelOrder(mtUid, payOrderId);
   }
}
