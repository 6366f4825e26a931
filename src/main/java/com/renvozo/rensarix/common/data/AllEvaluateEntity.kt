/*
 * One page of evaluations with paging counters and total.
 */
package com.renvozo.rensarix.common.data

data class AllEvaluateEntity(
    val cur_page: Int,
    val page_count: Int,
    val page_limit: Int,
    val remark_list: List<EvaluateListEntity>,
    val total: Int
)
