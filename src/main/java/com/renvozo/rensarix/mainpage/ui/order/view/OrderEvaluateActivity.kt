/*
 * Runs the screen where the user writes an evaluation for an order. onCreate passes the order ids
 * to OrderEvaluateViewModel and observes its evaluateEntity and submitResult LiveData. It then
 * requests the evaluation info. submit checks the star grades and the text length before it
 * launches the submit request, whose result feeds back through submitResult. Back presses ask for
 * confirmation when there is unsaved input. The EventBus registration made in onCreate is paired
 * with the unregister in onDestroy.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.R
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderEvaluateViewModel
import app.ui.common.CommonDialog
import app.account.UserSession
import app.common.util2.CommonUtils
import app.common.util2.launchVmRequest
import app.order.listener.BackClickListener
import app.order.listener.EvaluateDataObserver
import app.order.listener.EvaluateSuccessObserver
import kotlinx.android.synthetic.main.ymyy_activity_order_evaluate.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/comment/evaluate")
@Suppress("NullableProblems", "PrivateMemberName")
class OrderEvaluateActivity : CommonBaseActivity<BaseViewModel>() {

    @JvmField
    @Autowired
    var payOrderId: String = ""

    @JvmField
    @Autowired
    var skuOrderId: String = ""

    /**
     * Every later cast of viewModel to OrderEvaluateViewModel depends on this factory returning
     * that type.
     */
    override fun createViewModel(): BaseViewModel =
            ViewModelProviders.of(this).get(OrderEvaluateViewModel::class.java)

    /**
     * A refresh repeats the same fetch that onCreate makes on startup.
     */
    override fun onRefresh() {
        (viewModel as OrderEvaluateViewModel).getEvaluateInfo()
    }

    override fun getLayoutId(): Int = R.layout.ymyy_activity_order_evaluate

    override fun onBackPressed() {
        // Ask before leaving only when a grade, text or picture has been entered
        if (evaluateView.getGradeArray().any { it > 0 }
                || contentInput.editText.text.length > 0
                || picSeleView.dataList.size > 0) {
            val dialog = CommonDialog(this)
            dialog.setTitleText("提示")
            dialog.setMessage("是否放弃编辑？")
            dialog.setClickListener(object : CommonDialog.CommonDialogListener {
                // Cancel leaves the dialog closed and the user still on the page with their input.
                override fun onCancel() {
                }

                override fun onConfirm() {
                    finish()
                }
            })
            dialog.show()

        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        setTitleText("写评价")
        contentView?.visibility = View.GONE
        picSeleView.token = UserSession.instance.getAccountId()

        // An intent extra wins over the injected field, which stays "" when ARouter supplied
        // nothing.
        if (intent.hasExtra("payOrderId")) {
            (viewModel as OrderEvaluateViewModel).orderNo = intent.getStringExtra("payOrderId")!!
        } else {
            (viewModel as OrderEvaluateViewModel).orderNo = payOrderId
        }

        if (intent.hasExtra("skuOrderId")) {
            (viewModel as OrderEvaluateViewModel).shopId = intent.getStringExtra("skuOrderId")!!
        } else {
            (viewModel as OrderEvaluateViewModel).shopId = skuOrderId
        }

        (viewModel as OrderEvaluateViewModel).evaluateEntity.observe(this, EvaluateDataObserver<Any>(this))
        (viewModel as OrderEvaluateViewModel).submitResult.observe(this, EvaluateSuccessObserver<Any>(this))

        (viewModel as OrderEvaluateViewModel).getEvaluateInfo()
        // The title-bar back button goes through BackClickListener instead of onBackPressed.
        titleBar?.setLeftClickListener(BackClickListener(this))

        // This runs after shopId is assigned above, so the event carries the resolved sku order
        // id.
        CommonUtils.trackEventWithParam("comment_page_access", "SKU_订单ID", (viewModel as OrderEvaluateViewModel).shopId)
    }

    companion object {
        @JvmStatic
        fun start(context: Context, payOrderId: String, skuOrderId: String) {
            // Both ids are required. If either is null or empty, only a toast appears and no
            // activity starts.
            if (TextUtils.isEmpty(payOrderId) || TextUtils.isEmpty(skuOrderId)) {
                CommonUtils.showToast("未获取到订单信息")
            } else {
                context.startActivity(Intent(context, OrderEvaluateActivity::class.java).apply {
                    putExtra("payOrderId", payOrderId)
                    putExtra("skuOrderId", skuOrderId)
                })
            }
        }
    }

    /**
     * Unregisters before super.onDestroy so the instance stops receiving events as it is torn
     * down.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun submit(view: View) {
        (viewModel as OrderEvaluateViewModel).apply {
            val grade = evaluateView.getGradeArray()
            val content = contentInput.content
            val picFiles = picSeleView.dataList.toTypedArray()
            // The first zero grade shows the toast once and breaks the loop. A single unrated item
            // blocks submission.
            var hasTipEmptyGrade = false
            for (gradeTem in grade) {
                if (gradeTem == 0) {
                    CommonUtils.showToast("星级为必选项哦～")
                    hasTipEmptyGrade = true
                    break
                }
            }
            if (!hasTipEmptyGrade) {
                val contentSize = content.length
                // Only lengths 1 through 9 are rejected. For example, 5 characters shows the
                // toast, while empty text or 10 or more characters goes on to submit.
                if (1 <= contentSize && 9 >= contentSize) {
                    CommonUtils.showToast("最少输入10个字哦～")
                } else {
                    val token = UserSession.instance.getToken()
                    launchVmRequest({ }, { }, statusData)
                    // The result is assigned to submitResult, which the EvaluateSuccessObserver
                    // registered in onCreate handles.
                    launchVmRequest({ submitEvaluate(token, grade, picFiles, content) },
                            { submitResult.value = it }, statusData)
                }
            }
        }

        // The click is tracked whether or not validation let the submit through.
        CommonUtils.trackEvent("comment_page_publish_click")
    }
}
