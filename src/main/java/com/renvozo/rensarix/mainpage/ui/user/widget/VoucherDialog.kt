/*
 * Shows a bottom dialog that embeds a voucher list fragment and a summary line for the chosen
 * coupon's discount. The confirmOrder setter fills couponId and couponAdvancePrice. The lazily
 * built list fragment and the first summary text both read those fields, so the order must be
 * assigned before the view is created. Each selection the list reports rewrites the summary,
 * keeping the discount below the order's advance total.
 */
package com.renvozo.rensarix.mainpage.ui.user.widget

import unnamed.VoucherDialogClickListener
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.res.StyleIds
import app.callback.ResultCallback
import app.favorite.ui.VoucherListFragment
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.common.data.ConfirmOrderEntity
import com.renvozo.rensarix.common.data.activity.VoucherEntity

class VoucherDialog : DialogFragment() {
    /**
     * Assigning an order copies its coupon id and advance coupon price into the fields below;
     * assigning null leaves those fields unchanged.
     */
    var confirmOrder: ConfirmOrderEntity? = null
        set(value) {
            field = value
            value?.let {
                it.self_select?.run {

                }
                couponId = it.coupon_id
                couponAdvancePrice = it.coupon_advance_price_str
            }
        }
    var voucherAdapter: ResultCallback<VoucherEntity>? = null
    var orderId:String=""
    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        CommonUtils.trackEvent("order_page_prepay_discount_list_page_access")

    }
    /**
     * Stays "0" unless an order sets it, and "0" makes onViewCreated show the no-coupon prompt
     * instead of the selected-coupon summary.
     */
    var couponAdvancePrice = "0"
    var couponId: String = ""
    lateinit var commitBtn: View
    lateinit var closeView: View
    lateinit var topAlertView: TextView
    /**
     * Built on first access from the couponId and orderId held at that moment, so later changes to
     * either never reach the list.
     */
    val presenter:VoucherListFragment by lazy {
        VoucherListFragment.Companion().newInstance(4, 3, couponId,orderId)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, StyleIds.ymyy_BottomDialogFragmentStyle)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.ymyy_view_voucher_dialog, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = dialog?.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes?.width = ScreenUtils.getScreenWidth()
        commitBtn = view.findViewById(ViewIds.commitBtn)
        closeView = view.findViewById(ViewIds.closeView)
        topAlertView = view.findViewById(ViewIds.topAlertView)
        // Adding the list through the child fragment manager ties its lifetime to this dialog's.
        val f = childFragmentManager.beginTransaction()
        f.add(ViewIds.voucherListContainer, presenter)
        f.commit()

        if(couponAdvancePrice=="0"){
            topAlertView .setText("请选择优惠券")

        }else{
            topAlertView.setText("您已选中优惠券1张，共优惠￥$couponAdvancePrice")

        }
        // The two listeners differ only by the integer passed in: 0 for the close view and 1 for
        // the commit button.
        closeView .setOnClickListener(VoucherDialogClickListener(0,this))
        commitBtn.setOnClickListener(VoucherDialogClickListener(1,this))
      // A non-null voucher gives a count of 1 and shows its coupon_amount_str. A missing amount or
      // total, or a value that fails to parse, shows 0.
      presenter.onVoucherSelected ={
          var count = if (it==null) 0 else 1
        var price  = it?.coupon_amount_str
          val total =  confirmOrder?.advance_price_sum_str
          if(total.isNullOrEmpty() || price.isNullOrEmpty()){
              price = "0"
          }else{
              try {
                val total = total.toFloat()
                  val coupon = price.toFloat()
                  // A coupon at or above the total is shown as total minus 0.01. For example, a
                  // coupon of 60 on a total of 50 becomes 50.0 minus 0.01, shown as 49.99.
                  if(coupon>=total){
                      price = total.toString().toBigDecimal().subtract("0.01".toBigDecimal()).toPlainString()
                  }
              }catch (e:Exception){
                  price = "0"
              }
          }
          topAlertView .setText("您已选中优惠券${count}张，共优惠￥${price}")

      }
        // The commit button appears only after the list fragment reports that it has entries.
        presenter.onListNotEmpty ={
            commitBtn.visibility = View.VISIBLE
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
