/*
 * Loads the quality-goods home configuration into config and decides whether the customer-service
 * entrance is shown. requestConfig fetches through ProductRepo and prepares the tab list before it
 * publishes the entity; on failure it keeps any earlier config. loadServiceData starts
 * requestServiceData, which can only switch isShowServiceEntrance to true.
 */
package com.renvozo.rensarix.mainpage.ui.product.viewmodel

import android.text.TextUtils
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.product.ProductRepo
import app.common.util2.CommonUtils
import androidx.lifecycle.MutableLiveData

/**
 * 首页品质好物的总配置数据
 */
class QualityMainViewModel : BaseViewModel() {

    val config: MutableLiveData<QualityProductConfigEntity> by lazy { MutableLiveData<QualityProductConfigEntity>() }

    val isShowServiceEntrance: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun requestConfig(isShowLoading: Boolean) {
        CommonUtils.launchVmRequest(this, {
            if (isShowLoading) showErrorDefault()
            val entity = ProductRepo.getQualityHomeConfig()
            // initTabList runs before setValue, so observers of config never see an entity whose
            // tab list is not built yet.
            entity.initTabList()
            config.setValue(entity)
            showLoading()
        }, {
            showLoading()
            config.getValue() ?: showLoadFailed()//如果实在没有缓存项，那么显示加载失败界面
        }, statusData)
    }

    /** Starts requestServiceData (the customer-service entrance) on this view model's scope. */
    fun loadServiceData() = CommonUtils.launchVmRequest(this, { requestServiceData() }, null, null, false)

    suspend fun requestServiceData() {
        val response = APIServices.imSessionService.chatToOrg(16, "")
        // The flag is set only when a nickname comes back and is never set to false here, so it
        // stays unset after an empty reply.
        if (!TextUtils.isEmpty(response.data.nick_name)) {
            this.isShowServiceEntrance.setValue(true)
        }
    }

}
