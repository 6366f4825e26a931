/*
 * Responds when a refund reason is picked in a RadioGroup. The checked id is stored as the view
 * model's refundType. When that id maps onto an entry of the current refund reasons, a tracking
 * event is sent with the reason's title. Radio ids are treated as 1-based positions in
 * getRefund_reason().
 */
package app.order.listener;

import android.widget.RadioGroup;

import com.renvozo.rensarix.common.data.RefundMoneyEntity;
import com.renvozo.rensarix.common.data.RefundReason;
import com.renvozo.rensarix.mainpage.ui.order.view.RefundActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.RefundViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.util2.CommonUtils;

public final class RefundReasonCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final RefundActivity activity;

    public RefundReasonCheckListener(RefundActivity refundActivity) {
        this.activity = refundActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        ((RefundViewModel) this.activity.getViewModel()).refundType = checkedId;
        RefundMoneyEntity refundMoneyEntity = ((RefundViewModel) this.activity.getViewModel()).getEvaluateEntity().getValue();
        String reasonTitle = null;
        List<RefundReason> refundReasons;
        Integer lastIndex;
        // If the entity or its reason list is missing, lastIndex stays null and a
        // NullPointerException is thrown below. The view model must therefore already hold the
        // refund data when a reason is checked.
        if (refundMoneyEntity != null && (refundReasons = refundMoneyEntity.getRefund_reason()) != null) {
            lastIndex = refundReasons.size() - 1;
        } else {
            lastIndex = null;
        }
        if (lastIndex == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        int maxIndex = lastIndex;
        // An id maps to reason index id - 1. Example: with 3 reasons the indexes are 0..2, so
        // checkedId 2 tracks reason 1, while 0 or 4 track nothing. An empty list gives lastIndex
        // -1, so no id qualifies.
        int reasonIndex = checkedId - 1;
        if (reasonIndex >= 0 && maxIndex >= reasonIndex) {
            Map<String, String> hashMap = new HashMap<>();
            RefundMoneyEntity currentEntity = ((RefundViewModel) this.activity.getViewModel()).getEvaluateEntity().getValue();
            if (currentEntity != null) {
                List<RefundReason> reasons = currentEntity.getRefund_reason();
                if (reasons != null) {
                    RefundReason reason = reasons.get(reasonIndex);
                    if (reason != null) {
                        reasonTitle = reason.getReason_title();
                    }
                }
            }
            // String.valueOf turns a missing reason or title into the text "null" instead of
            // failing. The second value is the view model's refundReason field as it currently
            // stands.
            hashMap.put("原因", String.valueOf(reasonTitle));
            hashMap.put("SKU_订单ID", ((RefundViewModel) this.activity.getViewModel()).refundReason);
            CommonUtils.trackEventParams("refund_apply_page_reason_click", hashMap);
        }
    }
}
