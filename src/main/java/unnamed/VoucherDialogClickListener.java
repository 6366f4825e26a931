/*
 * Handles the two buttons of the voucher dialog. Mode 0 closes it and records a close event. Mode
 * 1 returns the selected voucher to the caller's callback, closes the dialog and records a confirm
 * event.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import app.common.util2.CommonUtils;
import app.callback.ResultCallback;
import app.common.ClickState;

import com.renvozo.rensarix.common.data.activity.VoucherEntity;
import com.renvozo.rensarix.common.data.activity.VoucherListEntity;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;
import com.renvozo.rensarix.mainpage.ui.user.widget.VoucherDialog;

public final class VoucherDialogClickListener implements View.OnClickListener {
   public final int mode;
   public final Object dialog;

   public VoucherDialogClickListener(int mode, Object dialog) {
      this.mode = mode;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      // Closing this way never calls voucherAdapter, so the caller receives no result.
      case 0:
         ((VoucherDialog)this.dialog).dismiss();
         CommonUtils.trackEvent("order_page_prepay_discount_list_page_close_click");
         break;
      case 1:
         VoucherEntity selected = null;
         boolean tooFast = true;
         // clicks within 700 ms of the previous one are ignored
         long uptimeMillis = SystemClock.uptimeMillis();
         // The test is written the other way round from the other listeners but keeps the same
         // rule. Only a gap above 700 ms, measured against the shared ClickState time, accepts the
         // tap and records its time.
         if(uptimeMillis - ClickState.lastClickTime > 700) {
            tooFast = false;
         }
         if(!tooFast) {
            ClickState.lastClickTime = uptimeMillis;
         }
         if(!tooFast) {
            // If the voucher list LiveData holds no value yet, the callback receives null.
            VoucherListEntity voucherList = ((VoucherViewModel)((VoucherDialog)this.dialog).getPresenter().getViewModel()).getVoucherList().getValue();
            if(voucherList != null) {
               selected = voucherList.getSelectedVoucher();
            }
            ResultCallback<VoucherEntity> callback = ((VoucherDialog)this.dialog).getVoucherAdapter();
            if(callback != null) {
               // The result is delivered before dismiss, while the dialog is still showing.
               callback.onResult(selected);
            }
            ((VoucherDialog)this.dialog).dismiss();
            CommonUtils.trackEvent("order_page_prepay_discount_list_page_ensure_click");
         }
         break;
      default:
         throw null;
      }

   }
}
