package com.renvozo.youyanapp.ui.app.userhome.viewmodel

import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class UserHomeViewModel : BaseViewModel() {

    /**
     * Compared with the local account's mt_uid to tell whether the page shows the signed-in user.
     */
    @JvmField
    var userId: String = ""

    val userInfo: MutableLiveData<AccountEntity> by lazy {
        MutableLiveData<AccountEntity>()
    }

}
