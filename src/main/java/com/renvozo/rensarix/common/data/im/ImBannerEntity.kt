/*
 * Pairs banner text with a status code compared against the two companion constants.
 */
package com.renvozo.rensarix.common.data.im

data class ImBannerEntity (
    val top_banner_content:String,
    val top_banner_status:Int
)
{
    companion object {
        const val STATUS_NEED_DISPLAY = 1 // 1-需要显示  2-不需要显示
        const val STATUS_NEED_NOT_DISPLAY = 2 // 1-需要显示  2-不需要显示
    }
}
