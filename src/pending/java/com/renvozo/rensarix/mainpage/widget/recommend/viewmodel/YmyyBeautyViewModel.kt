/*
 * Fetches beauty recommendation data through AppRepo and publishes each result in a LiveData
 * holder for observers. Each suspend method reads gid and version from AppManager.current, sending
 * empty strings when it is null. Results are set with setValue, so these methods must run on the
 * main thread.
 */
package com.renvozo.rensarix.mainpage.widget.recommend.viewmodel

import com.google.gson.Gson
import com.renvozo.rensarix.common.app.AppRepo
import com.renvozo.rensarix.common.data.guide.BeautyStrategyEntity
import com.renvozo.rensarix.common.data.guide.GuideTargetUrlEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel

import app.core.AppManager
import app.account.UserSession

import androidx.lifecycle.MutableLiveData

class YmyyBeautyViewModel : BaseViewModel() {

    // 获取推荐项目推荐品牌
    val strategyEntity: MutableLiveData<BeautyStrategyEntity> by lazy {
        MutableLiveData<BeautyStrategyEntity>()
    }
    /**
     * Unlike the two requests below, this one sends no session token.
     */
    suspend fun getBeautyStrategy(toolList: List<Any>) {
        // The tool list is sent as a single JSON string.
        val list = Gson().toJson(toolList)
        // If the repository call throws, setValue is never reached and observers keep the previous
        // value.
        strategyEntity.setValue(AppRepo.instance.getBeautyStrategy(
            list,
            AppManager.current?.getGid() ?: "",
            AppManager.current?.getVersion() ?: "",
        ))
    }

    // 获取推荐项目推荐品牌跳转链接
    val guideTargetUrlEntity: MutableLiveData<GuideTargetUrlEntity> by lazy {
        MutableLiveData<GuideTargetUrlEntity>()
    }

    /**
     * Here tools is passed through as an already built string rather than serialized from a list.
     */
    suspend fun getGuideTargetUrl(tools: String, configDetailId: String) {
        guideTargetUrlEntity.setValue(AppRepo.instance.getGuideTargetUrl(
            tools,
            UserSession.instance.getToken(),
            AppManager.current?.getGid() ?: "",
            AppManager.current?.getVersion() ?: "",
            configDetailId,
        ))
    }

    // 获取推荐品牌推荐机构
    suspend fun getRecommendOrg(tools: String) {
        // The result goes to strategyEntity, the same holder that getBeautyStrategy feeds, so its
        // observers see the results of both calls.
        strategyEntity.setValue(AppRepo.instance.getRecommendOrg(
            tools,
            AppManager.current?.getGid() ?: "",
            UserSession.instance.getToken(),
        ))
    }
}
