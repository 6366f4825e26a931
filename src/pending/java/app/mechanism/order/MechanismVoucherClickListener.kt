/*
 * Opens the voucher dialog when an institution's voucher entry is tapped and then records a click
 * event. It reads the order, voucher callback and view model from the holder's outer adapter at
 * click time, so values set after binding are used. The order id falls back to an empty string
 * when no view model is set.
 */
package app.mechanism.order

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.util2.CommonUtils
import com.renvozo.rensarix.mainpage.ui.user.widget.VoucherDialog

class MechanismVoucherClickListener(val holder: ConfirmOrderMechanismAdapter.MechanismViewHolder)
    : View.OnClickListener {
    override fun onClick(view: View) {
        val voucherDialog = VoucherDialog()
        val adapter = holder.adapter
        voucherDialog.setConfirmOrder(adapter.order)
        voucherDialog.voucherAdapter = adapter.voucherList
        voucherDialog.setOrderId(adapter.viewModel?.getSkuJson() ?: "")
        voucherDialog.show(
            (holder.itemView.context as FragmentActivity).supportFragmentManager,
            "voucher_dialog"
        )
        CommonUtils.trackEvent("order_page_prepay_discount_click")
    }

}
