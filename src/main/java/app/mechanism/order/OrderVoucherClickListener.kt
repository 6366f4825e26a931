/*
 * Opens the voucher dialog from the total-price row of the confirm-order page and then records a
 * click event. The dialog receives the delegate's voucher selector, the order entity and the view
 * model's sku JSON as its order id, which is empty when there is no view model.
 */
package app.mechanism.order

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.ConfirmOrderEntity
import com.renvozo.rensarix.mainpage.ui.user.widget.VoucherDialog

class OrderVoucherClickListener(val holder: TotalPriceDelegate.TotalPriceHolder, val entity: ConfirmOrderEntity): View.OnClickListener {
    override fun onClick(v: View?) {
        val voucherDialog = VoucherDialog()
        voucherDialog.voucherAdapter = holder.delegate.voucherSelector
        voucherDialog.orderId = holder.delegate.viewModel?.skuJson ?: ""
        voucherDialog.confirmOrder = entity
        voucherDialog.show(
            (holder.itemView.context as FragmentActivity).supportFragmentManager,
            "voucher_dialog"
        )
        CommonUtils.trackEvent("order_page_prepay_discount_click")
    }
}
