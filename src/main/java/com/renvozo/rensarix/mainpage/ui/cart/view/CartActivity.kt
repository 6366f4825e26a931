/*
 * Shows the shopping cart: it observes CartActivityViewModel's LiveData through observer objects
 * and fills one MultiTypeAdapter with org headers, goods rows and unusable-item entries. It also
 * handles callbacks from those rows and from the cmv_cart_manage view. Selection state lives on
 * the list entries themselves, as isChecked on CartDialogConfig and isSelected on CartGoodsEntity.
 * Each selection handler therefore edits dataList in place, pushes the all-selected flag to the
 * view model, asks for a new price and redraws the whole adapter. Bulk actions collect the
 * selected rows, serialise them with GsonUtils and pass the JSON to the view model.
 */
package com.renvozo.rensarix.mainpage.ui.cart.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.account.UserSession
import app.event2.LoginSuccessEvent
import app.event2.OrderFinishedEvent
import app.core.AppManager
import app.cart.address.CartItemPopupHelper
import app.cart.address.GoodsActionListener
import app.shop.main.ui.mall.cart.binder.OrgItemBinder
import app.cart.address.SkuToggleListener
import app.cart.address.UnableCartAdapter
import app.shop.main.ui.mall.cart.binder.UnableItemBinder
import app.cart.address.UnableItemListener
import app.cart.confirm.CartConstants
import app.cart.confirm.CartDialogConfig
import app.cart.sku.dialog.CartDialogObserver
import app.cart.sku.dialog.CartListObserver
import app.cart.sku.dialog.CartPriceObserver
import app.cart.sku.dialog.CartStateObserver
import app.cart.sku.dialog.CartViewCallback
import app.cart.sku.dialog.ConfirmOrderObserver
import app.cart.sku.dialog.PopupDismissScrollListener
import app.cart.sku.dialog.RefreshListener
import app.cart.sku.dialog.SignInClickListener
import app.cart.sku.dialog.SkuConfirmListener
import app.cart.sku.dialog.CartSkuDialog
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.common.util2.CommonUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.common.data.CartAvailableEntity
import com.renvozo.rensarix.common.data.CartDeleteEntity
import com.renvozo.rensarix.common.data.CartGoodsEntity
import com.renvozo.rensarix.common.data.CartUnableEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.cart.viewmodel.CartActivityViewModel
import kotlinx.android.synthetic.main.ymyy_activity_cart.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CartManageClickListener
import unnamed.CartManageObserver

/**
 * Registered under an ARouter path, so the screen can be opened by route as well as through
 * createIntent.
 */
@Route(path = "/shopping/cart")
class CartActivity : CommonBaseActivity<CartActivityViewModel>(),
    SkuToggleListener,
    GoodsActionListener,
    CartViewCallback,
    UnableItemListener {

    //记录是否处于管理状态
    var isManaging = false
    /**
     * One adapter serves the whole list. Each entry class is routed to a binder by the register
     * calls in onCreate.
     */
    val adapter = MultiTypeAdapter()
    /**
     * Built on first access only. onCreate touches it when it sets skuSelectListener, and
     * getDialog exposes it outside the class.
     */
    private val dialog: CartSkuDialog by lazy { CartSkuDialog(this) }

    /**
     * Assigned in onCreate. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var orgItemBinder: OrgItemBinder
    /**
     * Set by onGoodsSelect to the row whose SKU info was last requested. Nothing in this class
     * clears it.
     */
    var selectedGoods: CartGoodsEntity? = null

    override fun getLayoutId(): Int = R.layout.ymyy_activity_cart

    override fun getSpmPage(): String = "rensarix_shoppingcartpage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here lets login and order-finished events posted while the screen is alive
        // reach the @Subscribe methods below.
        EventBus.getDefault().register(this)
        viewModel.statusData.observe(this, CartStateObserver<Any>(this))
        // The same observer class is attached to three fields. The first constructor argument (0,
        // 1 or 2) is all that tells the instances apart.
        viewModel.isShowVoucherBtn.observe(this, CartManageObserver<Any>(0, this))
        viewModel.dataList.observe(this, CartListObserver<Any>(this))
        viewModel.allSelect.observe(this, CartManageObserver<Any>(1, this))
        viewModel.hasAvaGoods.observe(this, CartManageObserver<Any>(2, this))
        viewModel.skuEntity.observe(this, CartDialogObserver<Any>(this))
        viewModel.gotoConfirmAction.observe(this, ConfirmOrderObserver<Any>(this))
        viewModel.countPrice.observe(this, CartPriceObserver<Any>(this))

        // The back button and the right-hand manage text share one listener class, told apart by
        // its index argument. The manage text starts hidden.
        titleBar?.apply {
            this@CartActivity.setTitleText(getString(R.string.ymyy_text_cart_page_title))
            setRightTitle(R.string.ymyy_text_cart_manage)
            backLayout?.setOnClickListener(CartManageClickListener(0, this@CartActivity))
            tvRight?.setOnClickListener(CartManageClickListener(1, this@CartActivity))
            tvRight?.visibility = View.GONE
            setBackColor(ContextCompat.getColor(this@CartActivity, R.color.ymyy_core_color_f7f7f8))
        }

        // Login visibility is decided once here. Only onLoginSuccessEvent changes it afterwards.
        if (!UserSession.instance.isLogin()) {
            ll_cart_login.visibility = View.VISIBLE
            tv_cart_login.setOnClickListener(SignInClickListener.instance)
        } else {
            ll_cart_login.visibility = View.GONE
        }

        rl_cart_refresh.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rl_cart_refresh.setAdapter(adapter)
        // The pull gesture is disabled, but a refresh listener is still attached below.
        rl_cart_refresh.setEnableRefresh(false)
        rl_cart_refresh.setOnRefreshListener(RefreshListener(this))
        // An entry class in dataList with no binder registered here cannot be bound by the
        // adapter.
        val goodsBinder = CartItemPopupHelper(context = this, listener = this)
        adapter.register(CartGoodsEntity::class.java, goodsBinder)
        orgItemBinder = OrgItemBinder(context = this, listener = this)
        adapter.register(CartDialogConfig::class.java, orgItemBinder)
        adapter.register(CartConstants::class.java, UnableCartAdapter(this, this))
        adapter.register(CartUnableEntity::class.java, UnableItemBinder(this))

        cmv_cart_manage.dialogView = detailDialogView
        cmv_cart_manage.manageTextView = titleBar?.tvRight
        cmv_cart_manage.setOnAllSelectClickListener(this)
        cmv_cart_manage.updateDiscountVisibility()

        rl_cart_refresh.recyclerView.addOnScrollListener(
            PopupDismissScrollListener(
                goodsBinder
            )
        )
        // This only asks the view model to refresh. Results arrive later through the observers
        // registered above.
        reloadCart()
        dialog.skuSelectListener = SkuConfirmListener(this)
        CommonUtils.trackEvent("shopping_cart_enter")

        // statusBarColor has an effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the
        // flag is added first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor =
            ContextCompat.getColor(this, R.color.ymyy_core_color_f7f7f8)
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching the activity while it is torn
        // down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread because it touches views. It also reapplies the discount visibility
     * that onCreate set while the user was signed out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginSuccessEvent(event: LoginSuccessEvent) {
        com.blankj.utilcode.util.LogUtils.d("OnLoginSuccessEvent")
        reloadCart()
        ll_cart_login.visibility = View.GONE
        cmv_cart_manage.updateDiscountVisibility()
    }

    override fun onRestart() {
        super.onRestart()
        // Returning to this screen re-requests only the price. The list itself is not reloaded.
        viewModel.requestCountPrice()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orderFinishEvent(event: OrderFinishedEvent) {
        // An event with isFinish false leaves the cart open.
        if (event.isFinish) finish()
    }

    /**
     * ViewModelProviders returns the same instance across configuration changes, so the LiveData
     * values survive rotation.
     */
    override fun createViewModel(): CartActivityViewModel = ViewModelProviders.of(this)
        .get(CartActivityViewModel::class.java)

    /**
     * Sets every goods row whose orgId matches, plus the header whose name equals orgId. isAll
     * starts true and flips at any unselected goods row anywhere, checked after this pass's update
     * to that row. For example, toggling org A on while org B still has one unselected row gives
     * allSelect false. sb records each touched row as skuId, a separator, count and a second
     * separator, for tracking.
     */
    override fun onSkuToggled(orgId: String, checked: Boolean) {
        var isAll = true
        if (!viewModel.dataList.value.isNullOrEmpty()) {
            val sb = StringBuilder()
            viewModel.dataList.value!!.forEach {
                if (it is CartDialogConfig && it.name == orgId) {
                    it.isChecked = checked
                }
                if (it is CartGoodsEntity && it.orgId == orgId) {
                    it.isSelected = checked
                    sb.append(it.skuId + "\\u0008" + it.count + "\\u0007")
                }
                if (it is CartGoodsEntity && !it.isSelected) {
                    isAll = false
                }
            }
            viewModel.allSelect.setValue(isAll)
            viewModel.requestCountPrice()

            val params = hashMapOf(
                "机构ID" to orgId,
                "SKU_ID" to sb.toString()
            )
            if (checked) {
                CommonUtils.trackEventParams("shoping_cart_hostipal_select", params)
            } else {
                CommonUtils.trackEventParams("shoping_cart_hostipal_select_cancel", params)
            }

        }
        // Redraws even when the list is empty or null.
        adapter.notifyDataSetChanged()
    }


    override fun onGoodsSelect(goods: CartGoodsEntity) {
        CommonUtils.trackEventWithParam("shoping_cart_goods_details_click", "SKU_ID", goods.skuId)
        selectedGoods = goods

        // The SKU info comes back later through skuEntity and its CartDialogObserver.
        viewModel.getSkuInfo(goods.spuId, goods.orgId)
    }

    /**
     * Updates the single row matching both skuId and orgId, then recomputes that org's header flag
     * and the global flag in the same pass. The header can appear before its rows, so it is
     * captured and assigned after the loop. If no header has that name, the result lands on the
     * placeholder created before the loop and no list entry changes. An org with no goods rows
     * leaves isOrgAll true.
     */
    override fun onSkuChangeRequested(skuId: String, orgId: String, selected: Boolean) {
        when (selected) {
            true -> CommonUtils.trackEventWithParam("shoping_cart_goods_select", "SKU_ID", skuId)
            false -> CommonUtils.trackEventWithParam(
                "shoping_cart_goods_select_cancel",
                "SKU_ID",
                skuId
            )
        }

        var isAll = true
        if (!viewModel.dataList.value.isNullOrEmpty()) {
            var org: CartDialogConfig = CartDialogConfig()
            var isOrgAll = true
            viewModel.dataList.value!!.forEach {
                if (it is CartDialogConfig && it.name == orgId) {
                    org = it
                }
                if (it is CartGoodsEntity && it.skuId == skuId && it.orgId == orgId) {
                    it.isSelected = selected
                }
                if (it is CartGoodsEntity && it.orgId == orgId && !it.isSelected) {
                    isOrgAll = false
                }
                if (it is CartGoodsEntity && !it.isSelected) {
                    isAll = false
                }
            }
            org.isChecked = isOrgAll
            viewModel.allSelect.setValue(isAll)
            viewModel.requestCountPrice()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onGoodsEdit(goods: CartGoodsEntity) {
        CommonUtils.trackEventParams("shoping_cart_goods_quantity_change", hashMapOf(
            "SKU_ID" to goods.skuId,
            "修改后数量" to "${goods.count}"
        ))
        // Reads goods.count as it is now. The price request goes out before the count update.
        viewModel.requestCountPrice()
        viewModel.updateGoodsCount(goods)
    }

    /**
     * The IDs are stored as strings. If either fails to parse as Long, for example skuId "12a",
     * only the tracking event fires and nothing is deleted. Otherwise a one-element JSON array
     * goes to deleteOneGoods together with the row itself.
     */
    override fun onGoodsDelete(goods: CartGoodsEntity) {
        CommonUtils.trackEventWithParam("shoping_cart_goods_delete", "SKU_ID", goods.skuId)
        val list = ArrayList<CartDeleteEntity>()
        val skuId = goods.skuId.toLongOrNull()
        val orgId = goods.orgId.toLongOrNull()

        if (skuId != null && orgId != null) {
            list.add(
                CartDeleteEntity(
                    skuId,
                    orgId
                )
            )
            viewModel.deleteOneGoods(com.blankj.utilcode.util.GsonUtils.toJson(list), goods)
        }
    }

    /**
     * Checkout path that collects every selected goods row. businessType ends as the last selected
     * row's value, or 1 when none is selected. Unlike the delete paths, IDs that fail to parse
     * become 0 instead of being skipped.
     */
    override fun onCartEmpty() {
        val entity = viewModel.countPrice.value

        val params = HashMap<String, String>()
        val stringBuilder = StringBuilder()
        val list = mutableListOf<CartAvailableEntity>()
        var businessType = 1
        viewModel.dataList.value!!.forEach {
            if (it is CartGoodsEntity && it.isSelected) {
                businessType = it.businessType
                list.add(
                    CartAvailableEntity(
                        it.skuId.toLongOrNull() ?: 0,
                        it.orgId.toLongOrNull() ?: 0
                    )
                )
                stringBuilder.append(it.skuId + "\\u0008" + it.count + "\\u0007")
            }
        }
        params["SKU_ID"] = stringBuilder.toString()
        // With no price loaded yet, the amount is tracked as an empty string.
        params["结算金额"] = entity?.final_advance_price_str ?: ""
        CommonUtils.trackEventParams("shoping_cart_goods_settlement", params)

        // An empty selection is checked before login, so a signed-out user with nothing selected
        // sees the toast, not the login screen.
        if (list.isEmpty()) {
            CommonUtils.showToast(CommonUtils.getStringOrEmpty(R.string.ymyy_text_cart_no_sku_select))
        }
        else if (!UserSession.instance.isLogin()) {
            AppManager.bridge?.launchLogin(1, 1001)
        }
        else {
            viewModel.checkCommitAvailable(com.blankj.utilcode.util.GsonUtils.toJson(list), businessType)
        }
    }

    /**
     * Bulk delete of the selected rows. Rows whose IDs fail to parse are left out of both the
     * request and the tracking string. If none remain, a toast is shown instead of a request.
     */
    override fun onCartError() {
        val stringBuilder = StringBuilder()
        val list = mutableListOf<CartDeleteEntity>()
        viewModel.dataList.value!!.forEach {
            if (it is CartGoodsEntity && it.isSelected) {
                val skuId = it.skuId.toLongOrNull()
                val orgId = it.orgId.toLongOrNull()
                if (skuId != null && orgId != null) {
                    list.add(
                        CartDeleteEntity(
                            skuId,
                            orgId
                        )
                    )
                    stringBuilder.append(it.skuId + "\\u0008" + it.count + "\\u0007")
                }
            }
        }
        CommonUtils.trackEventWithParam("shoping_cart_goods_manage_delete", "SKU_ID", stringBuilder.toString())
        if (list.isEmpty()) {
            CommonUtils.showToast(CommonUtils.getStringOrEmpty(R.string.ymyy_text_cart_no_sku_select))
        }
        else {
            viewModel.deleteGoods(com.blankj.utilcode.util.GsonUtils.toJson(list))
        }
    }

    override fun onRefresh() {
        reloadCart()
    }

    /**
     * Sends every selected row's skuId to likeGoods, using the same check order as checkout: empty
     * selection, then login. On an empty or null list it does nothing at all, not even tracking.
     */
    override fun onRefreshDone() {
        if (!viewModel.dataList.value.isNullOrEmpty()) {
            val stringBuilder = StringBuilder()
            val list = ArrayList<String>()
            viewModel.dataList.value!!.forEach {
                if (it is CartGoodsEntity && it.isSelected) {
                    list.add(it.skuId)
                    stringBuilder.append(it.skuId + "\\u0008" + it.count + "\\u0007")
                }
            }
            CommonUtils.trackEventWithParam("shoping_cart_goods_manage_favorites", "SKU_ID", stringBuilder.toString())
            if (list.isEmpty()) {
                CommonUtils.showToast(CommonUtils.getStringOrEmpty(R.string.ymyy_text_cart_no_sku_select))
            }
            else if (!UserSession.instance.isLogin()) {
                AppManager.bridge?.launchLogin(1, 1001)
            }
            else {
                viewModel.likeGoods(com.blankj.utilcode.util.GsonUtils.toJson(list))
            }
        }
    }

    /**
     * Selects or clears everything: loading is the target state for every header and goods row.
     * Tracking records whether isManaging is on, and the details panel is hidden first. The price
     * is re-requested only when the list is non-empty, but the adapter is always redrawn.
     */
    override fun setLoading(loading: Boolean) {
        if (isManaging) {
            CommonUtils.trackEventWithParam("shoping_cart_goods_all_click", "是否管理界面", "是")
        } else {
            CommonUtils.trackEventWithParam("shoping_cart_goods_all_click", "是否管理界面", "否")
        }
        cmv_cart_manage.dialogView?.visibility = View.GONE
        if (!viewModel.dataList.value.isNullOrEmpty()) {
            viewModel.dataList.value!!.forEach {
                if (it is CartDialogConfig) {
                    it.isChecked = loading
                }
                if (it is CartGoodsEntity) {
                    it.isSelected = loading
                }
            }
            viewModel.requestCountPrice()
        }
        adapter.notifyDataSetChanged()
    }

    override fun onUnableItemClick() {
        CommonUtils.trackEvent("shopping_cart_invalid_clear_click")
        // Shows loading, then asks the view model to clear the unusable goods. List updates return
        // through the observers.
        viewModel.showLoading()
        viewModel.cleanUnableGoods()
    }

    /**
     * 刷新购物车列表
     */
    private fun reloadCart() {
        // Every reload goes through here: onCreate, the login event, onRefresh and refreshCart.
        viewModel.refreshData()
    }

    companion object {
        @JvmStatic
        fun getDialog(activity: CartActivity): CartSkuDialog {
            // Exposes the private lazy dialog. Whichever access comes first creates it.
            return activity.dialog
        }

        @JvmStatic
        fun refreshCart(activity: CartActivity) {
            // Lets code outside the class trigger the private reloadCart.
            activity.reloadCart()
        }

        /**
         * An explicit intent with no extras. The route annotation offers a second way in.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, CartActivity::class.java)
        }
    }

}
