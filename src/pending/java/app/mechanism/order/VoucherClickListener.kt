/*
 * Opens the voucher dialog for an order when the voucher row is tapped, fed from the outer
 * binder's fields, then records a tracking event.
 */
package app.mechanism.order

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.util2.CommonUtils
import com.renvozo.rensarix.mainpage.ui.user.widget.VoucherDialog

class VoucherClickListener constructor(private val viewHolder: MechanismOrderBinder.MechanismViewHolder) : View.OnClickListener {


    override fun onClick(v: View?) {

        VoucherDialog().apply {
            setConfirmOrder(
                viewHolder.outer.orderEntity
            )
            voucherAdapter = viewHolder.outer.voucherProvider
            // Passes the view model's SKU JSON as order id, or an empty string when no view model
            // is set.
            setOrderId(viewHolder.outer.viewModel?.getSkuJson() ?: "")
        }.show(
            (
                    viewHolder.itemView.context
                    as FragmentActivity
                    ).supportFragmentManager, "voucher_dialog"
        )

        CommonUtils.trackEvent("order_page_prepay_discount_click")
    }
}
