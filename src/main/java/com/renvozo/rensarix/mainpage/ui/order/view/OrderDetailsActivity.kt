/*
 * Shows one order's details as a RecyclerView of mixed entries and handles taps on them. onCreate
 * settles the pay and SKU order ids, first through ARouter injection and then through the
 * newIntent extras, which win. It then registers one binder per entity class, observes the view
 * model's LiveData and requests the details. bindOrderDetails rebuilds the shared items list from
 * an OrderDetailsEntity, sets flags on two binders and shows or hides the warning and bottom bar.
 * Taps come back through onBaseItemMultiClick, and between onCreate and onDestroy, EventBus
 * pay-result and order-state events open the pay result page or reload the details.
 */
package com.renvozo.rensarix.mainpage.ui.order.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.common.NetworkTypeCache
import app.ui.common.CommonDialog
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.account.UserSession
import app.event2.OrderStateModifyEvent
import app.mechanism.order.CustomerServiceDelegate
import app.mechanism.order.HospitalItemViewBinder
import app.mechanism.order.MechanismItemViewBinder
import app.mechanism.order.OrderDetailsInfoAdapter
import app.mechanism.order.QualityHospitalAdapter
import app.mechanism.order.ReservationCodeAdapter
import app.order.listener.CancelOrderDialogListener
import app.order.listener.CancelOrderSuccessObserver
import app.order.listener.OrderDetailsObserver
import app.order.listener.OrderStateObserver
import app.order.listener.OrderStatusObserver
import app.order.listener.PhoneCallObserver
import app.common.util2.CommonUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renvozo.pay.event.PayResultEvent
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.common.data.HosInfoEntity
import com.renvozo.rensarix.common.data.OrderDetailsEntity
import com.renvozo.rensarix.common.data.OrderInfoEntity
import com.renvozo.rensarix.common.data.OrderVerifyInfoEntity
import com.renvozo.rensarix.common.data.OrgProductEntity
import com.renvozo.rensarix.common.data.OtherInfoEntity
import com.renvozo.rensarix.common.data.QualityHosInfoEntity
import com.renvozo.rensarix.common.data.cart.OrgBusinessType
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderDetailsViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.OrderClickListener

/**
 * OrderDetailsActivity
 * @description：订单详情Activity
 */
@Route(path = "/order/details")
class OrderDetailsActivity : CommonBaseActivity<BaseViewModel>(), BaseItemMultiClickListener {

    companion object {
        @JvmStatic
        fun newIntent(context: Context, orderId: String, skuOrderId: String): Intent {
            // The extras use the keys "order_id" and "sku_order_id", which onCreate reads after
            // ARouter injection, so these ids replace any injected mPayOrderId and mSkuOrderId.
            val intent = Intent(context, OrderDetailsActivity::class.java)
            intent.putExtra("order_id", orderId)
            intent.putExtra("sku_order_id", skuOrderId)
            return intent
        }

        /**
         * 填充页面数据
         */
        @JvmStatic
        fun bindOrderDetails(orderDetailsActivity: OrderDetailsActivity, data: OrderDetailsEntity) {
            // Each org entry with a non-empty product list resets the flag to true and then clears
            // it if any product has businessType 1. The result therefore depends only on the last
            // non-empty list. Example: lists [[type 1], [type 2]] give true, because the second
            // list sets true again and holds no type 1.
            var isQualityOrder = false
            val org_product_list = data.org_product_list
            if (org_product_list != null && org_product_list.size > 0) {
                for (entity in org_product_list) {
                    val product_list = entity.product_list
                    if (product_list != null && product_list.size > 0) {
                        isQualityOrder = true
                        for (productListBean in product_list) {
                            if (productListBean != null && productListBean.businessType == 1) {
                                isQualityOrder = false
                            }
                        }
                    }
                }
            }

            // The mechanism binder receives the quality flag before its entries are added, so it
            // already has the flag when the adapter next binds those rows.
            orderDetailsActivity.mOrderDetailsMechanismItemViewBinder.qualityMode = isQualityOrder
            // The list is emptied and refilled on every call, so repeated loads replace the page
            // rather than append to it.
            orderDetailsActivity.items.clear()
            // Kept for onEvent, which passes it to the pay result page as "price". It stays 0.0
            // until the first load.
            orderDetailsActivity.finalAdvancePrice = data.order_info.final_advance_price
            // Every org product entry gets the order's status copied into mOrderState, so each one
            // carries the status of the whole order.
            val productListSize = data.org_product_list.size
            for (index in 0 until productListSize) {
                data.org_product_list[index].mOrderState = data.order_status
            }
            orderDetailsActivity.mOrderDetailsMessageItemViewBinder.orderType = data.order_status
            // The numeric SKU order id is handed to the binder as its string form.
            orderDetailsActivity.mOrderDetailsMechanismItemViewBinder.skuOrderId = data.order_info.sku_order_id.toString()
            orderDetailsActivity.items.addAll(data.org_product_list)
            // The verify info entry is added only when it exists and its verify_code is non-empty.
            // Otherwise no code row appears.
            val mQalifiCode = data.order_verify_info
            val qualificat_code = mQalifiCode?.verify_code
            if (mQalifiCode != null && qualificat_code != null && qualificat_code.length > 0) {
                orderDetailsActivity.items.add(mQalifiCode)
            }
            if (!data.org_product_list.isEmpty()) {
                // For statuses 4, 5, 11, 12, 13 and 14, one hospital card is built from the first
                // org entry's address, phone, name, ids, logo and status. The org rows' own org
                // info is hidden in that case. Any other status shows org info in the org rows
                // instead.
                if (data.order_status == 4 || data.order_status == 5 || data.order_status == 11 || data.order_status == 12 || data.order_status == 13 || data.order_status == 14) {
                    val org_address_detail = data.org_product_list[0].org_address_detail
                    val org_answer_tel = data.org_product_list[0].org_answer_tel
                    val org_name = data.org_product_list[0].org_name
                    val org_id = data.org_product_list[0].org_id
                    val org_mt_uid = data.org_product_list[0].org_mt_uid
                    val org_logo = data.org_product_list[0].org_logo
                    val org_status = data.org_product_list[0].org_status
                    orderDetailsActivity.mOrderDetailsMechanismItemViewBinder.showOrgInfo = false
                    // The card type follows the quality flag, so the adapter routes it to
                    // QualityHospitalAdapter or to HospitalItemViewBinder.
                    if (isQualityOrder) {
                        val hosInfoEntity = QualityHosInfoEntity(org_address_detail, org_answer_tel, org_name, org_id, org_mt_uid, org_logo, org_status)
                        orderDetailsActivity.items.add(hosInfoEntity)
                    } else {
                        val hosInfoEntity = HosInfoEntity(org_address_detail, org_answer_tel, org_name, org_id, org_mt_uid, org_logo, org_status)
                        orderDetailsActivity.items.add(hosInfoEntity)
                    }
                } else {
                    orderDetailsActivity.mOrderDetailsMechanismItemViewBinder.showOrgInfo = true
                }
            }
            // Resulting order, e.g. two org entries, a non-empty verify code, status 5 and
            // other_info with service_time: product, product, verify info, hospital card, order
            // info, other info, giving six rows.
            orderDetailsActivity.items.add(data.order_info)

            // The customer-service row needs both other_info and its service_time. Without either,
            // the row is omitted.
            if (data.other_info != null && data.other_info.service_time != null) {
                orderDetailsActivity.items.add(data.other_info)
            }

            // A full refresh is needed because the list may have changed anywhere, not only at
            // known positions.
            orderDetailsActivity.adapter.notifyDataSetChanged()
            // A non-empty pay_status_title is shown as the warning text. An empty one hides the
            // view entirely, with GONE, so it takes no space.
            if (data.pay_status_title.length > 0) {
                orderDetailsActivity.findViewById<TextView>(R.id.mTvWarning).text = data.pay_status_title
                orderDetailsActivity.findViewById<TextView>(R.id.mTvWarning).visibility = View.VISIBLE
            } else {
                orderDetailsActivity.findViewById<TextView>(R.id.mTvWarning).visibility = View.GONE
            }

            // Only statuses 1 and 2 show the cancel button and the bottom box holding the pay
            // button. Every other status hides both.
            if (data.order_status == 1 || data.order_status == 2) {
                orderDetailsActivity.findViewById<TextView>(R.id.mOrderCancel).visibility = View.VISIBLE
                orderDetailsActivity.findViewById<LinearLayout>(R.id.mLlBottomBox).visibility = View.VISIBLE
            } else {
                orderDetailsActivity.findViewById<TextView>(R.id.mOrderCancel).visibility = View.GONE
                orderDetailsActivity.findViewById<LinearLayout>(R.id.mLlBottomBox).visibility = View.GONE
            }
            // orgType takes the first org entry's type and is sent with each click event. With no
            // entries it keeps its previous value, which is 1 before any load.
            val org_product_list1 = data.org_product_list
            if (org_product_list1 != null && !org_product_list1.isEmpty()) {
                orderDetailsActivity.orgType = data.org_product_list[0].orgType
            }
        }

        /**
         * 提示框
         */
        @JvmStatic
        fun showCancelOrderDialog(orderDetailsActivity: OrderDetailsActivity) {
            // A confirmation dialog. CancelOrderDialogListener receives both the activity and the
            // dialog, so it can act on the confirm and cancel buttons.
            val commonDialog = CommonDialog(orderDetailsActivity)
            commonDialog.setTitleText("取消订单")
            commonDialog.setMessage("商品很抢手的哦，确定取消订单吗？")
            commonDialog.setConfirmText("确认")
            commonDialog.setCancelText("再想想")
            // Sets the message gravity value the dialog uses for its message text.
            commonDialog.messageGravity = 1
            commonDialog.setClickListener(CancelOrderDialogListener(orderDetailsActivity, commonDialog))
            commonDialog.show()
        }

    }

    /**
     * Page name used for tracking.
     */
    override fun getSpmPage(): String {
        return "rensarix_orderpage"
    }

    /**
     * The declared type is BaseViewModel, so every use in this class casts viewModel back to
     * OrderDetailsViewModel.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OrderDetailsViewModel::class.java)
    }

    /**
     * A refresh requests the details again with the same user and order ids that onCreate used.
     */
    override fun onRefresh() {
        (viewModel as OrderDetailsViewModel).getOrderDetailsInfo(mtUid, mPayOrderId, mSkuOrderId)
    }

    override fun getLayoutId(): Int {
        return R.layout.ymyy_activity_order_details
    }

    //适配器
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    //数据
    private val items = Items()
    //对应的绑定器
    private lateinit var mOrderDetailsCustomerServiceHospitalItemViewBinder: CustomerServiceDelegate
    /**
     * The lateinit binders are assigned in onCreate. bindOrderDetails writes to the mechanism and
     * message binders, so it must not run before onCreate has set them.
     */
    private lateinit var mOrderDetailsMechanismItemViewBinder: MechanismItemViewBinder
    private lateinit var mOrderDetailsHospitalItemViewBinder: HospitalItemViewBinder
    private lateinit var mOrderDetailsQualityHospitalItemViewBinder: QualityHospitalAdapter
    private lateinit var mOrderDetailsReservationCodeItemViewBinder: ReservationCodeAdapter
    private lateinit var mOrderDetailsMessageItemViewBinder: OrderDetailsInfoAdapter
    /**
     * Written only by bindOrderDetails and read by onEvent.
     */
    private var finalAdvancePrice = 0.0
    /**
     * Reset to 0 after success, failure or cancel pay events. It is public so that code outside
     * this class can set it.
     */
    @JvmField
    var payEventState = 0

    /**
     * Routes item taps by itemId, where data is the tapped row's object. Ids other than 1041,
     * 1040, 1031, 1032 and 1033 are ignored.
     */
    override fun onBaseItemMultiClick(itemId: Int, position: Int, data: Any?) {
        when (itemId) {
            //联系机构
            1041 -> {
                // For org contact, data.toString() supplies the value sent with the account id to
                // request a phone number. The result comes back through mPhoneCallEntity, which
                // PhoneCallObserver handles.
                val vm = viewModel as OrderDetailsViewModel
                vm.getFictitiousPhone(UserSession.instance.getAccountId(), data.toString())
                // Each click event records the action type, the SKU order id and the business-type
                // params for the current orgType.
                val map = hashMapOf<String, String>()
                map["类型"] = "联系机构"
                map["SKU_订单ID"] = mSkuOrderId
                map.putAll(OrgBusinessType.INSTANCE.getBusinessTypeEventParams(orgType))
                CommonUtils.trackEventParams("order_page_click", map)
            }
            //商家信息IM
            1040 -> {
                // The IM card uses the last loaded details. If none have loaded yet, no chat
                // opens, but the click event below is still recorded.
                val result = (viewModel as OrderDetailsViewModel).orderDetailsEntity.value
                result?.let {
                    try {
                        // Uses the first product of the first org entry. first() throws on an
                        // empty list, and the catch below logs it, so no chat opens.
                        val catlog = result.org_product_list.first().product_list.first()
                        val orderIMMessage = OrderIMMessage()
                        orderIMMessage.sku_id = catlog.sku_id.toString()
                        orderIMMessage.sku_picture = catlog.cover_img
                        // An empty display string falls back to the numeric price converted to
                        // text. The original price gets the same fallback.
                        orderIMMessage.current_price = if (TextUtils.isEmpty(catlog.current_price_float_str)) catlog.current_price_float.toString() else catlog.current_price_float_str
                        orderIMMessage.original_price = if (TextUtils.isEmpty(catlog.original_price_str)) catlog.original_price.toString() else catlog.original_price_str
                        orderIMMessage.pay_order_id = result.order_info.pay_order_id.toString()
                        orderIMMessage.sku_order_id = result.order_info.sku_order_id.toString()
                        orderIMMessage.sku_name = catlog.sku_name
                        orderIMMessage.sku_property = catlog.sku_param_name
                        // The order card message is serialized to JSON and sent as the "payload"
                        // option, so the chat can show the order card.
                        val json = com.blankj.utilcode.util.GsonUtils.toJson(IMMessage.createCardMessage("123", orderIMMessage, 4).message)
                        //扩展字段
                        val option = hashMapOf<String, Any>()
                        option["payload"] = json
                        //进入IM
                        when (data) {
                            is HosInfoEntity -> IMStartManager.startIM(this, data.org_mt_uid, data.org_name, data.org_logo, catlog.org_id.toString(), 7, option)
                            is QualityHosInfoEntity -> IMStartManager.startIM(this, data.org_mt_uid, data.org_name, data.org_logo, catlog.org_id.toString(), 7, option)
                            is OrgProductEntity -> IMStartManager.startIM(this, data.org_mt_uid, data.org_name, data.org_logo, catlog.org_id.toString(), 7, option)
                        }
                    } catch (e: Exception) {
                        // Catching Exception means any failure while building the card or starting
                        // IM only logs and leaves the page as it is.
                        com.blankj.utilcode.util.LogUtils.e(e)
                    }
                }
                // Recorded whether or not the chat opened.
                val map = hashMapOf<String, String>()
                map["类型"] = "咨询机构"
                map["SKU_订单ID"] = mSkuOrderId
                map.putAll(OrgBusinessType.INSTANCE.getBusinessTypeEventParams(orgType))
                CommonUtils.trackEventParams("order_page_click", map)
            }
            //写评价
            1031 -> {
                // Both ids must be non-empty to open the review page. Otherwise a toast reports
                // that no order info was found.
                val options = mPayOrderId
                val result = mSkuOrderId
                if (!TextUtils.isEmpty(options) && !TextUtils.isEmpty(result)) {
                    val intent = Intent(this@OrderDetailsActivity, OrderEvaluateActivity::class.java)
                    intent.putExtra("payOrderId", options)
                    intent.putExtra("skuOrderId", result)
                    startActivity(intent)
                } else {
                    CommonUtils.showToast("未获取到订单信息")
                }
                val map = hashMapOf<String, String>()
                map["类型"] = "写评价"
                map["SKU_订单ID"] = mSkuOrderId
                map.putAll(OrgBusinessType.INSTANCE.getBusinessTypeEventParams(orgType))
                CommonUtils.trackEventParams("order_page_click", map)
            }
            //查看评价
            1032 -> {
                val options = mPayOrderId
                val result = mSkuOrderId
                if (!TextUtils.isEmpty(options) && !TextUtils.isEmpty(result)) {
                    val intent = Intent(this@OrderDetailsActivity, OrderEvaluateDetailActivity::class.java)
                    // This page takes its ids under INTENT_KEY_* names. INTENT_KEY_CUSTOMER is set
                    // to false.
                    intent.putExtra("INTENT_KEY_ORDER", options)
                    intent.putExtra("INTENT_KEY_ORDER_SKU", result)
                    intent.putExtra("INTENT_KEY_CUSTOMER", false)
                    startActivity(intent)
                } else {
                    CommonUtils.showToast("未获取到订单信息")
                }
            }
            //退款
            1033 -> {
                val options = mPayOrderId
                val result = mSkuOrderId
                // Same guard as the review branch: both ids must be non-empty before opening
                // RefundActivity.
                if (!TextUtils.isEmpty(options) && !TextUtils.isEmpty(result)) {
                    val intent = Intent(this@OrderDetailsActivity, RefundActivity::class.java)
                    intent.putExtra("payOrderId", options)
                    intent.putExtra("skuOrderId", result)
                    startActivity(intent)
                } else {
                    CommonUtils.showToast("未获取到订单信息")
                }
                val map = hashMapOf<String, String>()
                map["类型"] = "申请退款"
                map["SKU_订单ID"] = mSkuOrderId
                map.putAll(OrgBusinessType.INSTANCE.getBusinessTypeEventParams(orgType))
                CommonUtils.trackEventParams("order_page_click", map)
            }
            else -> {
            }
        }
    }

    /**
     * Order matters here: injection runs first, then the newIntent extras override its ids, and
     * only then is the details request made with those ids.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a route link's query gives mPayOrderId and mSkuOrderId (its injector is in the tree; nothing called it)
        ARouter.getInstance().inject(this)

        // Sets a status bar color matching the page and dark status bar icons.
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, resources.getColor(R.color.ymyy_core_color_f7f7f8))

        com.blankj.utilcode.util.BarUtils.setStatusBarLightMode(this, true)
        (viewModel as OrderDetailsViewModel).statusData.observe(this, OrderStateObserver<Any>(this))
        // hasExtra guards each read, so a missing key keeps the injected value or the empty
        // default.
        if (intent.hasExtra("order_id")) {
            mPayOrderId = intent.getStringExtra("order_id").toString()
        }
        if (intent.hasExtra("sku_order_id")) {
            mSkuOrderId = intent.getStringExtra("sku_order_id").toString()
        }
        // The back arrow finishes the activity. The cancel text opens the confirmation dialog.
        findViewById<ImageView>(R.id.mIvBack).setOnClickListener(View.OnClickListener { finish() })
        findViewById<TextView>(R.id.mOrderCancel).setOnClickListener(View.OnClickListener {
            showCancelOrderDialog(this@OrderDetailsActivity)
        })

        // Keeps up to 40 off-screen row views cached.
        findViewById<RecyclerView>(R.id.mRvOrderDetails).setItemViewCacheSize(40)
        // 关闭条目变更动画
        val itemAnimator = findViewById<RecyclerView>(R.id.mRvOrderDetails).itemAnimator
        (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // 注册ViewBinder
        // 初始化对应的绑定器
        //客服绑定器
        mOrderDetailsCustomerServiceHospitalItemViewBinder = CustomerServiceDelegate(this)
        //机构绑定器
        mOrderDetailsMechanismItemViewBinder = MechanismItemViewBinder(this, this)
        //医院列表绑定器
        mOrderDetailsHospitalItemViewBinder = HospitalItemViewBinder(this, this)
        //医院列表绑定器 质控
        mOrderDetailsQualityHospitalItemViewBinder = QualityHospitalAdapter(this, this)
        //预约码绑定器
        mOrderDetailsReservationCodeItemViewBinder = ReservationCodeAdapter(this)
        //订单详情信息绑定器
        mOrderDetailsMessageItemViewBinder = OrderDetailsInfoAdapter(this)
        //客服绑定器
        adapter.register(OtherInfoEntity::class.java, mOrderDetailsCustomerServiceHospitalItemViewBinder)
        // The adapter picks a binder by the class of each entry in items. This is why
        // bindOrderDetails adds entities of these six classes.
        adapter.register(OrgProductEntity::class.java, mOrderDetailsMechanismItemViewBinder)
        adapter.register(HosInfoEntity::class.java, mOrderDetailsHospitalItemViewBinder)
        adapter.register(QualityHosInfoEntity::class.java, mOrderDetailsQualityHospitalItemViewBinder)
        adapter.register(OrderVerifyInfoEntity::class.java, mOrderDetailsReservationCodeItemViewBinder)
        adapter.register(OrderInfoEntity::class.java, mOrderDetailsMessageItemViewBinder)

        // Vertical, not reversed, so rows appear in the order bindOrderDetails adds them.
        val layoutManager = LinearLayoutManager(this, OrientationHelper.VERTICAL, false)
        findViewById<RecyclerView>(R.id.mRvOrderDetails).layoutManager = layoutManager

        //设置数据
        adapter.setItems(items)
        // The adapter holds the same items instance that bindOrderDetails clears and refills, so
        // notifyDataSetChanged there shows the new rows.
        findViewById<RecyclerView>(R.id.mRvOrderDetails).adapter = adapter
        findViewById<TextView>(R.id.mLlPay).setOnClickListener(OrderClickListener(2, this))
        (viewModel as OrderDetailsViewModel).orderDetailsEntity.observe(this, OrderDetailsObserver<Any>(this))
        (viewModel as OrderDetailsViewModel).getOrderDetailsInfo(mtUid, mPayOrderId, mSkuOrderId)
        //取消成功回调
        (viewModel as OrderDetailsViewModel).cancelOrderEntity.observe(this, CancelOrderSuccessObserver<Any>(this))
        (viewModel as OrderDetailsViewModel).refreshEntity.observe(this, OrderStatusObserver<Any>(this))
        //初始化电话回调
        (viewModel as OrderDetailsViewModel).mPhoneCallEntity.observe(this, PhoneCallObserver<Any>(this))
        //事件订阅
        EventBus.getDefault().register(this)
    }

    /**
     * Read once when the activity is constructed, so every request in this instance uses that
     * account id.
     */
    @JvmField
    var mtUid: String = UserSession.instance.getAccountId()
    @Autowired
    @JvmField
    var mPayOrderId: String = ""
    @Autowired
    @JvmField
    var mSkuOrderId: String = ""

    /**
     * Pairs with the register call at the end of onCreate, so no events reach this instance after
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Business type sent with click events. Starts at 1 and is replaced by bindOrderDetails when
     * org entries exist.
     */
    var orgType: Int = 1

    /**
     * 支付结果监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayResultEvent) {
        // Only pay results whose cached network type (the pay source) is 3 are handled here; all others return
        // without any effect.
        if (NetworkTypeCache.cachedNetworkType != 3) {

            return
        }
        // Success (20) and failure (21) behave alike apart from isSuccess. Cancel (22) only resets
        // payEventState, and other types do nothing.
        when (event.type) {
        //支付成功
            20 ->
                {
                    // The result page opens only when a pay order id is known. The price is the
                    // last loaded final_advance_price, or 0.0 before any load.
                    val payOrderId = mPayOrderId
                    val finalAdvancePrice = finalAdvancePrice
                    val intent = Intent()
                    if (!TextUtils.isEmpty(payOrderId)) {
                        intent.setClass(this, PayResultActivity::class.java)
                        intent.putExtra("isSuccess", true)
                        intent.putExtra("payOrderId", payOrderId)
                        intent.putExtra("price", finalAdvancePrice)
                        intent.putExtra("sourceType", 0)
                        this.startActivity(intent)
                    }
                    // This activity also subscribes to OrderStateModifyEvent, so this post also
                    // reaches onModifyState here and reloads the details when isDetailsModify is
                    // set.
                    EventBus.getDefault().post(OrderStateModifyEvent(true, true))
                    payEventState = 0
                }
        //支付失败
            21 ->
                {
                    val payOrderId = mPayOrderId
                    val finalAdvancePrice = finalAdvancePrice
                    val intent = Intent()
                    if (!TextUtils.isEmpty(payOrderId)) {
                        intent.setClass(this, PayResultActivity::class.java)
                        intent.putExtra("isSuccess", false)
                        intent.putExtra("payOrderId", payOrderId)
                        intent.putExtra("price", finalAdvancePrice)
                        intent.putExtra("sourceType", 0)
                        this.startActivity(intent)
                    }
                    EventBus.getDefault().post(OrderStateModifyEvent(true, true))
                    payEventState = 0
                }
        // 取消支付
            22 ->
                payEventState = 0
            else -> {
                //do nothing
            }
        }
    }

    /**
     * 刷新订单详情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyState(event: OrderStateModifyEvent) {
        // Only events flagged isDetailsModify reload. The request uses the current mtUid,
        // mPayOrderId and mSkuOrderId.
        if (event.isDetailsModify) {
            (viewModel as OrderDetailsViewModel).getOrderDetailsInfo(mtUid, mPayOrderId, mSkuOrderId)
        }
    }
}
