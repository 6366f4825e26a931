/*
 * Loads and submits a customer's review of an order at a shop. getEvaluateInfo fetches the review
 * data into evaluateEntity using the session token. submitEvaluate sends four scores, optional
 * image URLs and text, then publishes the server reply in submitResult. Both calls read orderNo
 * and shopId, which callers must set to non-null values first.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import com.google.gson.Gson
import com.renvozo.rensarix.common.data.OrderEvaluateEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import app.account.UserSession
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.showToast
import androidx.lifecycle.MutableLiveData

class OrderEvaluateViewModel : BaseViewModel() {

    val submitResult: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    val evaluateEntity: MutableLiveData<OrderEvaluateEntity> by lazy { MutableLiveData<OrderEvaluateEntity>() }

    var orderNo: String? = ""
    var shopId: String? = ""

    /**
     * Request status is reported through statusData, and a failure switches it to the load-failed
     * state.
     */
    fun getEvaluateInfo() {
        val uid = UserSession.instance.getToken()

        launchVmRequest({
            showErrorDefault()
            // Throws if orderNo or shopId is null.
            val response = APIServices.orderService.commitRemarkInfo(uid, orderNo!!, shopId!!)
            evaluateEntity.setValue(response.data)

            showLoading()
        }, { e ->
            showLoadFailed()
        }, statusData)
    }

    fun submitEvaluate(
        uid: String,
        gradeArray: Array<Int>,
        imgList: Array<String>,
        evaluateContent: String
    ) {

        launchVmRequest({
        }, {
            onSubmitIgnoredError(it)
        })

        launchVmRequest({
            showErrorDefault()

            // gradeArray needs at least four entries, read in this fixed order; for example [5, 4,
            // 3, 5] sends service "5", environment "4", wine quality "3" and pack "5".
            val serviceScore = gradeArray[0].toString()
            val environmentScore = gradeArray[1].toString()
            val wineQualityScore = gradeArray[2].toString()
            val packScore = gradeArray[3].toString()
            // Uploaded images are sent as a JSON list of {"url": ...} objects
            var files = ""
            // files stays empty when no images are given; a single URL "a.jpg" becomes
            // [{"url":"a.jpg"}].
            if(imgList.isNotEmpty()){
                val imgs = mutableListOf<Map<String, String>>()
                for (imgUrl in imgList) {
                    imgs.add(mapOf("url" to imgUrl))
                }
                files = Gson().toJson(imgs)
            }
            val response = APIServices.orderService.commitRemark(
                uid,
                orderNo!!,
                shopId!!,
                serviceScore,
                environmentScore,
                wineQualityScore,
                packScore,
                files,
                evaluateContent
            )
            submitResult.setValue(response.data)

            showLoading()
        }, {
            onSubmitError(it)
        })
    }

    private fun onSubmitError(it: Throwable) {
        // Only a no-network failure shows a toast with its message; every error still ends by
        // calling showLoading.
        if (it is NoNetWorkException) {
            showToast(it.msg)
        }
        showLoading()
    }

    private fun onSubmitIgnoredError(it: Throwable) {

    }

}
