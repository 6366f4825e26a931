/*
 * When an emitted phone-call entity carries a non-empty relation number, it builds a bottom dialog
 * with a DialAction made from that number and the activity. It puts the number in the message
 * view, labels the cancel view and shows the dialog. An empty number shows nothing.
 */
package app.order.listener;

import android.app.Dialog;
import android.widget.TextView;

import app.common.DialAction;
import app.ui.common.BottomDialog;
import com.renvozo.rensarix.common.data.im.ImPhoneCallEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;

public final class PhoneCallObserver<T> implements androidx.lifecycle.Observer {
   public final OrderDetailsActivity activity;

   public PhoneCallObserver(OrderDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onChanged(Object value) {
      ImPhoneCallEntity entity = (ImPhoneCallEntity)value;
      boolean hasNumber;
      // The entity and its number are used without null checks, so either being null throws
      // NullPointerException. An empty string sets hasNumber to false.
      if(entity.getRelation_num().length() > 0) {
         hasNumber = true;
      } else {
         hasNumber = false;
      }

      if(hasNumber) {
         // Offer to dial the contact number
         OrderDetailsActivity context = this.activity;
         String phoneNum = entity.getRelation_num();
         BottomDialog bottomDialog = new BottomDialog(context, new DialAction(phoneNum, context));
         TextView contentText = bottomDialog.messageView;
         // The message view, the cancel view and the dialog are each null-checked, so a missing
         // one is skipped without a crash.
         if (contentText != null) {
            contentText.setText(phoneNum);
         }
         TextView cancelText = bottomDialog.cancelView;
         if (cancelText != null) {
            cancelText.setText("取消");
         }
         Dialog dialog = bottomDialog.dialog;
         if (dialog != null) {
            dialog.show();
         }
      }

   }
}
