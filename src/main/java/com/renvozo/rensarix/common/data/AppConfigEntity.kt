package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.blankj.utilcode.util.GsonUtils
import java.io.Serializable

/**
 * 获取APP的配置信息（开关、协议、机构信息）(接口)
 */

@Keep
data class AppConfigEntity(
    val from_type_config: JsonObject,
    val msg_dynamic_effect: DynamicEffectInfoEntity,
    val org_config: OrgConfigEntity,
    val cache_switch: Int,
    val service_clause: List<ServiceClause>,
    @SerializedName("rensarix_entry_show")
    var entryShow: Boolean = true,
    val is_show_selected_tab: Boolean,
    @SerializedName("selected_icon")
    val selectedIcon: String
) : Serializable {
    /**
     * 判断H5是否开启缓存
     */
    fun isOpenH5Cache() = cache_switch == 1

    /**
     * 不同主题下，不同页面的配置
     */
    fun getFromTypeConfig(fromType: Int, pageKey: String): FromTypeConfigEntity? {
        // Any exception is turned into null. This covers fromType having no entry, an entry that
        // is not an object, or a failure inside GsonUtils.fromJson, so callers must handle null.
        return try {
            // fromType is looked up as a string key, so 2 reads the key "2".
            GsonUtils.fromJson(
                from_type_config[fromType.toString()] // 根据fromType获取json key
                    .asJsonObject
                    .get(pageKey) // 根据pageKey获取json key
                    .toString(),
                FromTypeConfigEntity::class.java
            )
        } catch (e: Exception) {
            null
        }
    }
}
