package com.renvozo.rensarix.common.sp

import lib.util.common.core.DialogManager

class ShareGuideStrategyDao {
    companion object {
        /**
         * The share_guild_strategy preferences are opened only on first access.
         */
        private val spLazy = lazy { DialogManager.getInstance("share_guild_strategy") }
    }
}
