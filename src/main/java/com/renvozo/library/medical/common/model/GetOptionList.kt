/*
 * Builds a signed GET request to the option list endpoint. Device info goes into a fresh
 * ParamList, which is then signed and sent with the listener.
 */
package com.renvozo.library.medical.common.model

import app.beauty.facepart.model.MedicalApiClient
import app.device.util.ApiUtil
import app.net.request.AbsNewRequestListener
import app.net.request.ParamList

/**
 * 获取选项列表
 */
fun MedicalApiClient.getOptionList(listener: AbsNewRequestListener<*>) {
    val url =
            MedicalApiClient.baseUrl + "/cosmetic_surgery/get_option_list"
    val params = HashMap<String, String>(16)
    ParamList().apply {
        ApiUtil.fillDeviceInfo(this)
        ApiUtil.signRequest(url, this, "10003")
        request(url, params, this, "GET", listener)
    }
}
