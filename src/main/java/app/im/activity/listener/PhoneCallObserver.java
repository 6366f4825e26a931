/*
 * Shows a bottom dialog for calling the relation number from a phone call result. The number is
 * the dialog's message, the cancel view gets a cancel label, and a DialAction is bound to the
 * number and the activity.
 */
package app.im.activity.listener;

import android.app.Dialog;
import android.widget.TextView;

import app.common.DialAction;
import app.ui.common.BottomDialog;

import com.renvozo.rensarix.common.data.im.ImPhoneCallEntity;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;

import androidx.lifecycle.Observer;

/**
 * 咨询Active拨打电话的监听
 */
public final class PhoneCallObserver<T> implements Observer<T> {
    public final IMActivity activity;

    public PhoneCallObserver(IMActivity iMActivity) {
        this.activity = iMActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        ImPhoneCallEntity imPhoneCallEntity = (ImPhoneCallEntity) obj;
        // An empty number shows nothing. The number must be non-null, since length() is called on
        // it directly.
        boolean hasNumber = imPhoneCallEntity.getRelation_num().length() > 0;
        if (hasNumber) {
            IMActivity iMActivity = this.activity;
            String relation_num = imPhoneCallEntity.getRelation_num();
            BottomDialog bottomDialog = new BottomDialog(iMActivity, new DialAction(relation_num, iMActivity));
            TextView messageView = bottomDialog.messageView;
            // Each dialog field is null-checked before use, so a missing view is skipped, and the
            // dialog is shown only when it exists.
            if (messageView != null) {
                messageView.setText(relation_num);
            }
            TextView cancelView = bottomDialog.cancelView;
            if (cancelView != null) {
                cancelView.setText("取消");
            }
            Dialog dialog = bottomDialog.dialog;
            if (dialog != null) {
                dialog.show();
            }
        }
    }
}
