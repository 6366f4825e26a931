/*
 * Groups two lists that share the HotProductTabConfig entry type.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class HotProductTabsEntity(
    val org_product_tab_config: List<HotProductTabConfig>,
    val category_list: List<HotProductTabConfig>
)
