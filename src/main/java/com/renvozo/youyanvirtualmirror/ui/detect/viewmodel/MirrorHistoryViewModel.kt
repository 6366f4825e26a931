/*
 * Fetches a history list from the mirror service and publishes it to LiveData. getDetectHistory
 * cancels any earlier request, then launches a coroutine that checks in turn for a running
 * detection, network availability and login before calling getHistoryData. A successful result
 * goes to historyLiveData. A disconnected network or a failed call posts a FailureState to
 * historyStatusLiveData, while a running detection or missing login posts nothing. detectJob is
 * the only shared state.
 */
package com.renvozo.youyanvirtualmirror.ui.detect.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.ReportHistoryEntity
import com.renvozo.rensarix.common.net.APIServices
import app.load.state.LoadState
import app.core.AppManager
import com.renvozo.rensarix.core.net.ResWrapperEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import ai.engine.manager.DetectStateHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MirrorHistoryViewModel : BaseViewModel() {
    /**
     * Holds the most recent request so that a new call or cancelDetect can stop it; it is null
     * until the first call.
     */
    private var detectJob: Job? = null

    val historyStatusLiveData by lazy {
        MutableLiveData<LoadState>()
    }

    val historyLiveData by lazy {
        MutableLiveData<ResWrapperEntity<List<ReportHistoryEntity>>>()
    }

    fun cancelDetect() {
        detectJob?.cancel()
    }

    fun getDetectHistory(netAvailable: Boolean) {
        // 每次请求前取消之前的
        cancelDetect()
        detectJob = viewModelScope.launch {
            if (DetectStateHolder.detectRunning) {
                return@launch
            }
            if (!netAvailable) {
                historyStatusLiveData.value = LoadState.FailureState("您的网络已断开")
                return@launch
            }
            val mirrorBridge = AppManager.bridge

            if (mirrorBridge == null || !mirrorBridge.isLoggedIn) {
                // With no bridge nothing happens; otherwise login is requested and the history is
                // not loaded, so the caller must request again afterwards.
                mirrorBridge?.launchLogin(2, 1003)
                return@launch
            }
            CommonUtils.trackEvent("skin_test_photo_page_skin_test_history_record_click")

            val responseEntity = getHistoryData()
            // A null result from a caught exception and an unsuccessful wrapper both take the
            // failure branch.
            if (responseEntity != null && responseEntity.isSuccessful) {
                historyLiveData.value = responseEntity!!
            } else {
                historyStatusLiveData.value = LoadState.FailureState("网络错误，请重试")
            }
        }
    }

    /**
     * Throws no Exception subclass except CancellationException, which is rethrown. Any other such
     * exception from the service call is turned into null.
     */
    suspend fun getHistoryData(): ResWrapperEntity<List<ReportHistoryEntity>>? {
        return try {
            APIServices.mirrorService
                .getSkinHistoryList(
                    0,
                    20
                )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }
}
