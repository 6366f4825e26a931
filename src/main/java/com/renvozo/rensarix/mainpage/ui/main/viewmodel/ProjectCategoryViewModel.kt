/*
 * Fetches the project category list on each loadCategory call, runs init() on it, publishes it
 * through categories, and updates the shared load-state helpers before and after the request.
 */
package com.renvozo.rensarix.mainpage.ui.main.viewmodel

import app.common.util2.launchVmRequest
import com.renvozo.rensarix.common.data.category.CategoryListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.sdkhome.SdkMainRepo
import androidx.lifecycle.MutableLiveData

class ProjectCategoryViewModel : BaseViewModel() {

    val categories by lazy { MutableLiveData<CategoryListEntity>() }

    fun loadCategory() {
        launchVmRequest({
            showErrorDefault()
            // apply runs init() before setValue, so observers receive the entity already
            // initialised.
            val categoryResult = SdkMainRepo.getProjectCategory().apply { init() }
            categories.setValue(categoryResult)
            showLoading()
        }, {
            showLoading()
            showLoadFailed()
        }, statusData)
    }
}
