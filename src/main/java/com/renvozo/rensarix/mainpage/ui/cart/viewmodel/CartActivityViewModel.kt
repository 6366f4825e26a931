/*
 * Backs the cart screen. It loads the cart from the cart service, flattens it into one mixed list
 * in dataList, and keeps selection, empty state, price totals and checkout data in LiveData fields
 * that the screen observes. Every network call goes through launchVmRequest with statusData, and
 * most failure handlers only show a toast for NoNetWorkException. After deleting, liking or
 * cleaning up goods on the server, the code edits the loaded dataList in place instead of
 * reloading it. It then calls requestCountPrice, refreshLiveData and updateEmptyState. Changing a
 * SKU or failing the checkout check reloads the whole cart instead.
 */
package com.renvozo.rensarix.mainpage.ui.cart.viewmodel

import androidx.lifecycle.MutableLiveData
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils
import app.common.util2.CommonUtils.refreshLiveData
import app.common.util2.CommonUtils.showToast
import com.renvozo.yyym.R
import app.account.UserSession
import app.core.AppManager
import app.cart.confirm.CartConfirmResultEntity
import app.cart.confirm.CartConstants
import app.cart.confirm.CartDialogConfig
import com.blankj.utilcode.util.GsonUtils
import com.renvozo.rensarix.common.data.CartConfirmOrderEntity
import com.renvozo.rensarix.common.data.CartGoodsEntity
import com.renvozo.rensarix.common.data.CartSkuDialogWrap
import com.renvozo.rensarix.common.data.CartUnableEntity
import com.renvozo.rensarix.common.data.cart.CartPriceEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.cart.CartRepo
import com.blankj.utilcode.util.LogUtils

class CartActivityViewModel : BaseViewModel() {
    /**
     * Flat adapter list mixing four row types in a fixed order. Each org gets a CartDialogConfig
     * header followed by its CartGoodsEntity rows. Then, if there are any, one CartConstants
     * marker comes before the CartUnableEntity rows. The other methods find rows only by type, so
     * a new row type must be handled in each loop.
     */
    val dataList by lazy { MutableLiveData<ArrayList<Any>>() }

    /**
     * 是否全选
     */
    val allSelect by lazy { MutableLiveData<Boolean>() }

    /**
     * 是否有有效的商品，没有只显示清空失效商品
     */
    val hasAvaGoods by lazy { MutableLiveData<Boolean>() }

    /**
     * 是否显示领取优惠券按钮
     */
    val isShowVoucherBtn by lazy { MutableLiveData(false) }

    val isEmpty by lazy { MutableLiveData<Boolean>() }

    /**
     * sku弹窗数据
     */
    val skuEntity by lazy { MutableLiveData<CartSkuDialogWrap?>() }

    /**
     * 价格数据
     */
    val countPrice by lazy { MutableLiveData<CartPriceEntity?>() }

    /**
     * 去结算
     */
    val gotoConfirmAction by lazy { MutableLiveData<CartConfirmResultEntity?>() }

    /**
     * 刷新购物车
     */
    fun refreshData() {
        // On success the list is rebuilt from the response objects, and allSelect is reset to
        // false before the price is requested.
        launchVmRequest({
            val entity = APIServices.cartService.getCartList(AppManager.bridge?.gid ?: "", UserSession.instance.token)
            isShowVoucherBtn.value = entity.data.isShowCouponBtn
            LogUtils.d(entity)
            val cartNewEntity = entity.data
            val list = ArrayList<Any>()
            val normal = cartNewEntity.normal
            val unavailable = cartNewEntity.unable
            if (!normal.isNullOrEmpty() || !unavailable.isNullOrEmpty()) {
                if (!normal.isNullOrEmpty()) {
                    val orgs = normal
                    for (orgsBean in orgs) {
                        // In the header row, orgName goes into description, orgId into name and
                        // orgType into count. deleteOneGoods later matches the header by name
                        // against a goods orgId.
                        val dialogConfig = CartDialogConfig()
                        dialogConfig.description = orgsBean.orgName
                        dialogConfig.name = orgsBean.orgId
                        dialogConfig.count = orgsBean.orgType
                        list.add(dialogConfig)
                        val product = orgsBean.productList
                        for ((i, goodsBean) in product.withIndex()) {
                            // Only the final goods of each org is flagged. With three products,
                            // index 2 gets isLast.
                            if (i == orgsBean.productList.size - 1) {
                                goodsBean.isLast = true
                            }
                            list.add(goodsBean)
                        }
                    }
                }
                if (!unavailable.isNullOrEmpty()) {
                    // A single CartConstants marker separates the available goods from the
                    // unavailable ones, and cleanUnableGoods removes it together with those rows.
                    val open = CartConstants()
                    list.add(open)
                    val valids = unavailable
                    for (invalidEntity in valids) {
                        list.add(invalidEntity)
                    }
                }
            }
            // The order matters here, because updateEmptyState and requestCountPrice both read the
            // new list.
            dataList.value = list
            allSelect.value = false
            updateEmptyState()
            requestCountPrice()
        }, {
            // A failed reload keeps any list already shown. The failure page appears only when
            // nothing was loaded.
            if (dataList.value.isNullOrEmpty()) {
                showLoadFailed()
            } else if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * 获取购物车价格信息
     */
    fun requestCountPrice() {
        // Builds a JSON array of the selected goods, each with sku_id, sku_num and org_id in that
        // key order. One selected row with count 2 gives
        // [{"sku_id":"s1","sku_num":"2","org_id":"o1"}]. Headers and unavailable rows are skipped.
        val skuList = if (dataList.value.isNullOrEmpty()) {
            ""
        } else {
            val list = ArrayList<Any>()
            dataList.value?.forEach {
                if (it is CartGoodsEntity && it.isSelected) {
                    val map = LinkedHashMap<String, String>()
                    map["sku_id"] = it.skuId
                    map["sku_num"] = it.count.toString()
                    map["org_id"] = it.orgId
                    list.add(map)
                }
            }
            if (list.isEmpty()) "[]" else GsonUtils.toJson(list)
        }
        // With no list or no selected goods, all six price values are set to "0" locally and no
        // request is made.
        if (skuList == "[]" || skuList == "") {
            countPrice.value = CartPriceEntity("0", "0", "0", "0", "0", "0")
            return
        }
        launchVmRequest({
            showErrorDefault()
            val price = CartRepo.countPrice(skuList, "")
            countPrice.value = price
            showLoading()
        }, {
            showLoading()
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }


    /**
     * Posts the SKU options of one spu in one org to skuEntity. The cart list is not touched here.
     */
    fun getSkuInfo(spuId: String, orgId: String) {
        launchVmRequest({
            val response = APIServices.cartService.getSpuSkusCart(spuId, orgId)
            skuEntity.value = response.data
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * 修改商品sku规格
     */
    fun updateGoodsSku(oldSkuId: String, oldOrgId: String, goods: CartGoodsEntity) {
        launchVmRequest({
            // Sends the old sku and org along with the new ones at goods.count. The response is
            // not checked, and the cart is reloaded so the rows match the server.
            val updateSkuResp = APIServices.cartService.updateCart(
                AppManager.bridge?.gid ?: "",
                oldSkuId,
                oldOrgId,
                goods.orgId,
                goods.skuId,
                UserSession.instance.token,
                goods.count
            )
            refreshData()
            showLoading()
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * skuIds goes to the server as given, but the local removal uses the isSelected and isChecked
     * flags, so both must describe the same goods.
     */
    fun deleteGoods(skuIds: String) {
        launchVmRequest({
            val deleteResp = APIServices.cartService.deleteMultiCart(AppManager.bridge?.gid ?: "", skuIds, UserSession.instance.token)
            if (deleteResp.code == 0) {
                removeSelectedGoods()
            }
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * Removes checked headers and selected goods in one pass. A header is removed only because of
     * its own isChecked flag, not because its goods are gone.
     */
    private fun removeSelectedGoods() {
        val list = dataList.value
        if (!list.isNullOrEmpty()) {
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                val any = iterator.next()
                if (any is CartDialogConfig) {
                    if (any.isChecked) {
                        iterator.remove()
                    }
                }
                if (any is CartGoodsEntity) {
                    if (any.isSelected) {
                        iterator.remove()
                    }
                }
            }
            // The price is requested after the removal, so it counts only the selected goods that
            // remain. If none remain, it resets to zeros without a request.
            requestCountPrice()
            refreshLiveData(dataList)
            updateEmptyState()
        }
    }

    /**
     * 删除单个商品
     */
    fun deleteOneGoods(skuIds: String, goods: CartGoodsEntity) {
        launchVmRequest({
            val deleteResp = APIServices.cartService.deleteMultiCart(AppManager.bridge?.gid ?: "", skuIds, UserSession.instance.token)
            if (deleteResp.code == 0) {
                // The org is taken to become empty until another goods row with the same orgId is
                // seen.
                var lastGoods = true
                if (!dataList.value.isNullOrEmpty()) {
                    var toRemoveConfig = CartDialogConfig()
                    val toOrgId = goods.orgId
                    val skuId = goods.skuId
                    val list = dataList.value
                    val iterator = list?.iterator()!!
                    while (iterator.hasNext()) {
                        val any = iterator.next()
                        // Remembers the header whose name equals the goods orgId. If several
                        // headers match, the last one seen wins.
                        if (any is CartDialogConfig) {
                            val orgId = any.name
                            if (orgId == toOrgId) {
                                toRemoveConfig = any
                            }
                        }
                        if (any is CartGoodsEntity) {
                            val id = any.skuId
                            // Every row with this skuId is removed, whatever its org. The continue
                            // keeps a removed row from counting as remaining goods of the org.
                            if (id == skuId) {
                                iterator.remove()
                                continue
                            }
                            if (any.orgId == toOrgId) {
                                lastGoods = false
                            }
                        }
                    }
                    // Header A with goods x and y: deleting x leaves y, so lastGoods is false and
                    // header A stays. Deleting the only goods of A removes A's header too.
                    if (lastGoods) {
                        dataList.value!!.remove(toRemoveConfig)
                    }
                    requestCountPrice()
                    refreshLiveData(dataList)
                    updateEmptyState()
                }
            }
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * An empty list shows the empty page with the cart-empty text. Otherwise hasAvaGoods is true
     * only if a header or goods row is left. A list holding just the marker and unavailable rows
     * gives false and clears allSelect.
     */
    fun updateEmptyState() {
        if (dataList.value.isNullOrEmpty()) {
            //显示所有失效商品，去逛逛
            hasAvaGoods.value = false
            allSelect.value = false
            showEmptyDefault(CommonUtils.getStringOrEmpty(R.string.ymyy_text_cart_page_empty))
        }
        //是否有有效的商品，如果没有只显示所有已失效/售罄...
        if (!dataList.value.isNullOrEmpty()) {
            var b = true
            dataList.value?.forEach {
                if (it is CartDialogConfig) b = false
                if (it is CartGoodsEntity) b = false
            }
            hasAvaGoods.value = !b
            if (b) {
                allSelect.value = false
            }
        }
    }

    /**
     * 去结算
     */
    fun checkCommitAvailable(skuIds: String, businessType: Int) {
        launchVmRequest({
            val rsp = APIServices.cartService.checkCart(skuIds)
            // Checkout goes ahead only if both code and data.status are 0. Otherwise the cart is
            // reloaded and the server's statusMessage is shown.
            if (rsp.code == 0 && rsp.data.status == 0) {
                // Uses the same selection rule and field values as requestCountPrice, but builds
                // CartConfirmOrderEntity objects. gotoConfirmAction carries their JSON and
                // businessType to the observer.
                val list: ArrayList<Any> = ArrayList()
                if (!dataList.value.isNullOrEmpty()) {
                    dataList.value?.forEach {
                        if (it is CartGoodsEntity) {
                            if (it.isSelected) {
                                val confirmEntity = CartConfirmOrderEntity()
                                confirmEntity.sku_id = it.skuId
                                confirmEntity.sku_num = it.count.toString()
                                confirmEntity.org_id = it.orgId
                                list.add(confirmEntity)
                            }
                        }
                    }
                }
                val skuList = GsonUtils.toJson(list)
                gotoConfirmAction.value = CartConfirmResultEntity(skuList, businessType)
            } else {
                refreshData()
                showToast(rsp.data.statusMessage)
            }
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * 喜欢商品
     */
    fun likeGoods(skuIds: String) {
        launchVmRequest({
            // On success the selected rows are removed from the local list, the same way
            // deleteGoods does it.
            val likeResp = APIServices.cartService.batchAddToFavorites(UserSession.instance.token, 3, skuIds, 1)
            if (likeResp.code == 0) {
                removeSelectedGoods()
                showToast(CommonUtils.getStringOrEmpty(R.string.ymyy_text_cart_like_success))
            }
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * Sends the same sku and org as both old and new, so only the count changes. The list is not
     * reloaded and the price is not requested here.
     */
    fun updateGoodsCount(goods: CartGoodsEntity) {
        launchVmRequest({
            APIServices.cartService.updateCart(
                AppManager.bridge?.gid ?: "",
                goods.skuId,
                goods.orgId,
                goods.orgId,
                goods.skuId,
                UserSession.instance.token,
                goods.count
            )
            showLoading()
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    /**
     * 清理失效商品
     */
    fun cleanUnableGoods() {
        launchVmRequest({
            val cleanUnableResp = APIServices.cartService.deleteInvalidCart(
                AppManager.bridge?.gid ?: "",
                UserSession.instance.token
            )
            if (cleanUnableResp.code == 0) {
                val list = dataList.value
                val iterator = list?.iterator()!!
                while (iterator.hasNext()) {
                    val any = iterator.next()
                    // Removes the marker and every unavailable row, leaving the headers and goods
                    // in place.
                    if (any is CartConstants || any is CartUnableEntity) iterator.remove()
                }
                showToast(CommonUtils.getStringOrEmpty(R.string.ymyy_text_cart_clean_unable_success))
            }
            // These run even when code is not 0, redrawing the unchanged list.
            refreshLiveData(dataList)
            showLoading()
            updateEmptyState()
        }, {
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

}
