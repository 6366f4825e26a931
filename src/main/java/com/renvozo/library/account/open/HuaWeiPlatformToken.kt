/*
 * Packs the Huawei sign-in fields into a JSON object and returns it Base64-encoded as the access
 * token string that PlatformToken callers read.
 */
package com.renvozo.library.account.open

import android.util.Base64
import com.renvozo.library.account.util.MeltaZaLog
import org.json.JSONObject

/**
 * 华为用于登录换取token所需要的参数，依次为:
 *
 * @see [idToken] Id令牌
 * @see [appId] 华为APPID
 * @see [unionId] 华为用户的 unionId
 * @see [displayName] 华为用户的显示名称
 * @see [avatar] 头像，可选
 */
data class HuaWeiPlatformToken(
    val idToken: String,
    val appId: String,
    val unionId: String,
    val displayName: String,
    val avatar: String?
) : PlatformToken() {

    override fun getAccessToken(): String {
        val json = JSONObject()
        json.put("id_token", idToken)
        json.put("aud", appId)
        json.put("union_id", unionId)
        json.put("display_name", displayName)
        // The avatar is optional: when it is null the key is left out of the JSON entirely, not
        // written as a JSON null.
        if (avatar != null) {
            json.put("avatar", avatar)
        }

        // Only progress markers are logged here, never the token contents, and only when debug
        // output is enabled.
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("HuaWei getAccessToken json ready")
        }

        // Base64.DEFAULT wraps long output with line breaks and ends with a newline, so the
        // returned token string can contain newlines.
        val result: String = Base64.encodeToString(json.toString().toByteArray(), Base64.DEFAULT)
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("HuaWei getAccessToken encoded")
        }
        return result
    }
}
