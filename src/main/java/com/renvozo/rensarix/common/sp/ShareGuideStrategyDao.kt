/*
 * Exposes a lazily created handle to the "share_guild_strategy" preferences.
 */
package com.renvozo.rensarix.common.sp

import com.blankj.utilcode.util.SPUtils

class ShareGuideStrategyDao {
    companion object {
        val spLazy = lazy { SPUtils.getInstance("share_guild_strategy") }
    }
}
