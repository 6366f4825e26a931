/*
 * Describes one tab's display settings and its page-open tracking event, and is Serializable.
 */
package com.renvozo.rensarix.common.data.card

import android.text.TextUtils

import androidx.annotation.Keep

import app.common.util2.CommonUtils

import java.io.Serializable

@Keep
class CardTabEntity(
        val id: String,
        val tab_name: String = "",
        val column_num: Int = 1,
        val bg_color: String = "", //背景色
        val hasRefresh: Boolean = true,
        val showError: Boolean = true, //当前是否展示error
        val emptyText: String = "数据为空~",
        var param: MutableMap<String, String> = mutableMapOf(),
        val stat_open: String = "",
        val origin: String = ""
) : Serializable {

    /**
     * params
     * 机构ID
     *
     * */
    fun trackPageOpenEvent(orgId: String = "") {
        // An empty orgId leaves param unchanged; a non-empty one is stored in param and stays
        // there for later calls.
        if (!TextUtils.isEmpty(orgId)) {
            param["机构ID"] = orgId
        }
        // Passes stat_open and the whole param map to CommonUtils.trackEventParams.
        CommonUtils.trackEventParams(stat_open, param)
    }


}
