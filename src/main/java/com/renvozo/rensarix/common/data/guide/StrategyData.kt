/*
 * Holds one guide entry and gives the display side independent helpers. They pick a title, decide
 * emptiness by show_type (banner image or text), check the clock against the start and end window,
 * and fill toolDataString into the content's placeholders. Only toolDataString and showIndex can
 * change after construction.
 */
package com.renvozo.rensarix.common.data.guide

import android.text.TextUtils
import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Date

/**
 * @Description 攻略主数据
 * 攻略展示方式  show_type   1:banner
 */
@Keep
data class StrategyData(
    val banner_url: String,//图url
    val btn_name: String,//按钮名字
    val content: String,//攻略内容
    val show_title_icon: String,
    val show_type: Int,//show_type
    val target_url: String,//跳转链接
    val target_type: Int,//跳转类型
    val title: String,//解决方案(标题)
    val btn_style: List<BtnStyleEntity>,//按钮样式
    val config_detail_id: String,//'配置ID',
    val show_title: String,//标题
    val start_time: String,
    val end_time: String,
    var toolDataString: String,
    var showIndex: Int = -1
) {

    /**
     *  @return  (show_title 优先)  show_title     title     null
     */
    fun getShowTitle(): String? {
        // show_title wins whenever it has text. title is the fallback, and null comes back only
        // when both are null or empty.
        if (!TextUtils.isEmpty(show_title)) {
            return show_title
        } else if (!TextUtils.isEmpty(title)) {
            return title
        }
        return null
    }

    /**
     * 判断数据是否为空数据（show_type=1为banner，其他的为文字）
     */
    fun isEmpty(): Boolean = if (show_type == 1) TextUtils.isEmpty(banner_url) else TextUtils.isEmpty(content)

    fun isInTime(): Boolean {
        if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
            return false
        } else {
            // The string comparison below orders by time only because the current moment is
            // formatted in the same pattern that start_time and end_time are expected to use; both
            // bounds are inclusive.
            val current: String =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
            if (current.compareTo(start_time) >= 0 && current.compareTo(end_time) <= 0) {
                return true
            }
            return false
        }
    }

    fun mergeContentAndTools(): String {
        if (TextUtils.isEmpty(content)) {
            return ""
        } else {
            val placeholder = "%s"
            val firstHit = content.indexOf(placeholder)
            if (firstHit == -1) {
                return content
            } else {
                // Every occurrence is replaced, so "Use %s or %s" with toolDataString "A" becomes
                // "Use A or A", and with an empty toolDataString it becomes "Use  or ".
                return if (TextUtils.isEmpty(toolDataString)) {
                    content.replace(placeholder, "")
                } else {
                    content.replace(placeholder, toolDataString)
                }
            }
        }
    }


}
