/*
 * Wraps the list of SpuTabConfig entries read from spu_tab_config.
 */
package com.renvozo.rensarix.common.data

data class AllEvaluateTabsEntity(val spu_tab_config: List<SpuTabConfig>)
