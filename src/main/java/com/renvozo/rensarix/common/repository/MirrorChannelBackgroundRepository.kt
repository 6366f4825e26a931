/*
 * Keeps one shared instance that picks the current background from a fetched schedule and
 * publishes it through LiveData. updateCurrentBackground finds the entry whose startTime to
 * endTime range covers the seconds since local midnight. With no match it posts null and starts
 * initMirrorChannelBackground, unless a successful response is already held. That fetch runs in
 * GlobalScope and stores only a successful response, so a new schedule appears only on a later
 * update call.
 */
package com.renvozo.rensarix.common.repository

import com.renvozo.rensarix.common.data.mirror.MirrorChannelBackgroundEntity
import com.renvozo.rensarix.common.data.mirror.MirrorChannelBackgroundWrap
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ResWrapperEntity
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

class MirrorChannelBackgroundRepository private constructor() {

    private var mirrorChannelBackgroundResponse: ResWrapperEntity<MirrorChannelBackgroundWrap>? = null

    private val mirrorChannelBackgroundLiveDataLazy = lazy { MutableLiveData<MirrorChannelBackgroundEntity?>() }

    var lastEndTime: Long? = null

    var initJob: Job? = null

    fun updateCurrentBackground() {
        val now = System.currentTimeMillis()
        val sdfOne = SimpleDateFormat("yyyy-MM-dd")
        // Formatting and then parsing the date drops the time of day, giving local midnight; at
        // 08:30:15, backgroundTime is 30615.
        val date: Date = sdfOne.parse(sdfOne.format(now))
        val dayStartTime: Long = date.time
        // Seconds elapsed since the start of today
        val backgroundTime = (now - dayStartTime) / 1000
        mirrorChannelBackgroundResponse?.data?.backImgList?.forEach {
            if (backgroundTime >= it.startTime && backgroundTime < it.endTime) {
                // Posts only when the matched slot changes, compared by endTime, so repeated calls
                // within one slot do not notify observers again.
                if (lastEndTime == null || lastEndTime != it.endTime) {
                    lastEndTime = it.endTime
                    getMirrorChannelBackgroundLiveData().value = it
                }
                // Returning here means the null post below runs only when no entry matches.
                return
            }
        }
        getMirrorChannelBackgroundLiveData().value = null
        if (mirrorChannelBackgroundResponse?.isSuccessful != true) {
            initMirrorChannelBackground()
        }
    }

    fun initMirrorChannelBackground() {
        initJob = GlobalScope.launch {
            try {
                val response = APIServices.mirrorService.getBackImage()
                if (response.isSuccessful) {
                    mirrorChannelBackgroundResponse = response
                }
            } catch (e: Exception) {
                // Failures are ignored; the next update requests again
            }
        }
    }

    fun getMirrorChannelBackgroundLiveData(): MutableLiveData<MirrorChannelBackgroundEntity?> {
        return mirrorChannelBackgroundLiveDataLazy.value
    }

    companion object {

        fun getInstance(): MirrorChannelBackgroundRepository {
            return instanceLazy.value
        }

        private val instanceLazy = lazy { MirrorChannelBackgroundRepository() }
    }
}
