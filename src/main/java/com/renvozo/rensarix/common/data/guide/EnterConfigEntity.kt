package com.renvozo.rensarix.common.data.guide

import androidx.annotation.Keep

@Keep
data class EnterConfigEntity(
    val base_rule_config: BaseRuleConfig,
    val gray_default_data: StrategyData,
    val gray_strategy_data: StrategyData,
    val default_org_time: DefaultOrgTimeEntity,
    val carousel_data: List<StrategyData>, // 轮播数据
    val timeout: Int,
    val photo_ab_code: String,
    val target_ab_code: String,
    val default_target_url: String, // 默认落地页 URL
) {
    // Returns the first carousel item after the given index, wrapping around to the start;
    // falls back to the default data when the carousel is empty.
    fun getShowData(index: Int): StrategyData? {
        if (carousel_data.isEmpty()) {
            // -1 marks data that came from no carousel slot.
            gray_default_data.showIndex = -1
            return gray_default_data
        }
        var mExpectIndex = index
        var showData: StrategyData? = null
        val mSize = carousel_data.size
        // Two passes cover the wrap. For example, with size 3, index 1 yields slot 2 and index 2
        // yields slot 0.
        for (i in 0 until (mSize * 2)) {
            val currentIndex = i % mSize
            val mData = carousel_data[currentIndex]
            if (mExpectIndex < currentIndex) {
                mData.showIndex = currentIndex
                showData = mData
                break
            } else if (i >= mSize - 1) {
                // Nothing after the last slot exceeded index, so lower the bar to reach slot 0; a
                // non-empty list never returns null.
                mExpectIndex = -1
            }
        }
        return showData
    }
}
