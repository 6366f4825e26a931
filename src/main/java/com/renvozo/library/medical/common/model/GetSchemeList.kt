/*
 * Follows the same flow as the option list request, aimed at the scheme list endpoint, with
 * feature_id as the only parameter the caller supplies.
 */
package com.renvozo.library.medical.common.model

import app.beauty.facepart.model.MedicalApiClient
import app.device.util.ApiUtil
import app.net.request.AbsNewRequestListener
import app.net.request.ParamList

/**
 * 获取方案列表
 */
fun MedicalApiClient.getSchemeList(featureId: String, listener: AbsNewRequestListener<*>) {
    val url =
            MedicalApiClient.baseUrl + "/cosmetic_surgery/get_scheme_list"
    val params = HashMap<String, String>(16)
    ParamList().apply {
        // Added before signRequest so the signing call receives it in the parameter list.
        add("feature_id", featureId)
        ApiUtil.fillDeviceInfo(this)
        ApiUtil.signRequest(url, this, "10003")
        request(url, params, this, "GET", listener)
    }
}
