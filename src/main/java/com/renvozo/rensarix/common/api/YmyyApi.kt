package com.renvozo.rensarix.common.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Entry for callers outside a coroutine (MainActivity, ThirdLoginHelper): runs getUserDetail. */
object YmyyApi {
    fun getUserDetail(): Job = GlobalScope.launch(Dispatchers.Main) {
        com.renvozo.rensarix.common.api.getUserDetail()
    }
}
