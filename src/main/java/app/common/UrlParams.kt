/*
 * Splits the part of a URL after its first "?" into a key-to-value map, keeping only well-formed
 * pairs.
 */
package app.common

import android.text.TextUtils

/**
 * Description 类似 H5 获取url上的参数
 *
 * @param url 获取参数的url
 * @return 参数列表
 */
object UrlParams {
    @JvmStatic
    fun parseQuery(url: String): Map<String, String> {
        val map: MutableMap<String, String> = HashMap(0)
        if (TextUtils.isEmpty(url)) return map
        if (!url.contains("?")) //无参数项目
            return map

        //获取问号后面的参数键值对，再分割为数组
        var args = url.substring(url.indexOf("?") + 1)
        val valueArr = args.split("&".toRegex()).toTypedArray()
        //再通过=号将参数的键值分离
        for (value in valueArr) {
            // Only pieces with exactly one "=" are kept, so "a=b=c" and "flag" are skipped. A
            // later duplicate key overwrites an earlier one, and values are not URL-decoded.
            val keys = value.split("=".toRegex()).toTypedArray()
            if (keys.size == 2) // 只取恰好分成键和值两段的项
                map[keys[0]] = keys[1]
        }
        return map
    }
}
