/*
 * Keeps an ordered, synchronized list of TrackSPM records and gives each new record SPM items
 * cloned from the two entries below it, as pre and dpre. startPageTrackById builds a record with
 * createSpm, then startPageTrack resets it, registers it and reports a page start. stopPageTrack
 * reports a stop with using_duration and can drop the record. fillParams builds the parameter map
 * for both reports, and addTrack keeps the list free of equal entries.
 */
package app.cache.forbid

import android.text.TextUtils
import app.core.AppManager
import app.log.Logger
import com.renvozo.rensarix.common.data.SpmItem
import com.renvozo.rensarix.common.data.TrackSPM
import java.util.Collections

object SpmTracker {
    /**
     * Each single list call is guarded by the wrapper; startPageTrack, startPageTrackById and
     * removeTrack also hold the SpmTracker monitor.
     */
    private val trackList = Collections.synchronizedList(mutableListOf<TrackSPM>())

    fun stopPageTrack(trackSPM: TrackSPM?, params: HashMap<String, String>? = null, forceRemove: Boolean = false) {
        if (trackSPM != null && trackSPM.getCurSpm() != null) {
            val stopPageTrackParams = HashMap<String, String>().apply {
                put("using_duration", trackSPM.pageStayDuration().toString())
            }
            // using_duration is put in before fillParams copies the caller's params, so a caller
            // key "using_duration" replaces it, while page_id, gid and the spm keys always win
            // over caller values.
            fillParams(trackSPM, stopPageTrackParams, params)
            try {
                if (trackSPM.getCurSpm()?.page == null) {
                    // Returning here also skips forceRemove, so a record with no page stays in the
                    // list.
                    return
                }
                // Logging is skipped only when AppManager.threadCount equals 4.
                if (AppManager.threadCount != 4) {
                    Logger.info("TrackPage Stop: pageId = ${trackSPM.getCurSpm()?.page}, params = $stopPageTrackParams")
                }
                trackSPM.getCurSpm()?.page?.let { trackPageStop(it, stopPageTrackParams) }
            } catch (e: Exception) {
                Logger.debug(e)
            }
            // Removal comes after the stop report, and also after a report that threw, since the
            // exception is caught above.
            if (forceRemove) {
                removeTrack(trackSPM)
            }
        }
    }

    @Synchronized
    fun startPageTrack(trackSPM: TrackSPM?, params: HashMap<String, String>? = null): TrackSPM? {
        return try {
            if (trackSPM?.getCurSpm() == null) {
                return null
            } else {
                trackSPM.reset()
                // The current item and its page are checked again after reset(), and null is
                // returned if either is missing.
                if (trackSPM.getCurSpm() == null || trackSPM.getCurSpm()?.page == null) {
                    return null
                } else {
                    // A record already added by createSpm is not appended twice, because addTrack
                    // ignores equal entries.
                    addTrack(trackSPM)
                    val startPageTrackParams = HashMap<String, String>()
                    fillParams(trackSPM, startPageTrackParams, params)
                    if (AppManager.threadCount != 4) {
                        Logger.debug("TrackPage Start : pageId = ${trackSPM.getCurSpm()?.page}, params = $startPageTrackParams")
                    }
                    trackSPM.getCurSpm()?.page?.let { trackPageStart(it, startPageTrackParams) }
                }
            }
            // The same record is returned even if reporting threw, so callers can still stop it
            // later.
            trackSPM
        } catch (e: Exception) {
            Logger.debug(e)
            trackSPM
        }
    }

    @Synchronized
    fun startPageTrackById(pageId: String?, params: HashMap<String, String>? = null): TrackSPM? {
        val trackSPM: TrackSPM?
        return if (pageId != null && !TextUtils.isEmpty(pageId)) {
            trackSPM = createSpm(pageId)
            startPageTrack(trackSPM, params)
        } else {
            null
        }
    }

    fun createSpm(pageId: String?): TrackSPM? {
        val spmParams = TrackSPM()
        try {
            if (TextUtils.isEmpty(pageId)) {
                return null
            }

            spmParams.setCurSpm(SpmItem(pageId))
            // The new record is appended before its neighbours are read, so it is normally the
            // last entry, with lastPos pointing at it.
            addTrack(spmParams)
            // The first record in the list has no predecessors, so pre and dpre stay unset.
            if (trackList.size == 1) {
                return spmParams
            }
            val lastPos = trackList.size - 1
            if (lastPos >= 1) {
                // With the list [A, B] and new record C, lastPos is 2, so pre is a clone of B's
                // current item and dpre a clone of A's.
                val preTrackSPM = trackList[lastPos - 1]
                if (preTrackSPM.getCurSpm() != null) {
                    spmParams.setPreSpm(preTrackSPM.getCurSpm()?.clone() as SpmItem)
                }
            }

            if (lastPos >= 2) {
                val dPreTrackSPM = trackList[lastPos - 2]
                if (dPreTrackSPM.getCurSpm() != null) {
                    spmParams.setDPreSpm(dPreTrackSPM.getCurSpm()?.clone() as SpmItem)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return spmParams
    }


    fun fillParams(
        trackSPM: TrackSPM,
        pageTrackParams: HashMap<String, String>,
        params: HashMap<String, String>?
    ) {
        // Caller params go in first, so the keys written below overwrite any caller value with the
        // same name.
        if (params != null && !params.isEmpty()) {
            for ((key, value) in params) {
                pageTrackParams[key] = value
            }
        }
        try {
            trackSPM.getCurSpm()!!.also { curSpm ->
                pageTrackParams["page_id"] = curSpm.page ?: ""
                pageTrackParams["gid"] = AppManager.bridge?.getGid() ?: ""
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        pageTrackParams["cur_spm"] = trackSPM.getCurSpm().toString()
        if (trackSPM.getPreSpm() != null) {
            pageTrackParams["pre_spm"] = trackSPM.getPreSpm().toString()
        } else {
            pageTrackParams["pre_spm"] = "0.0.0.0"
        }
        if (trackSPM.getDPreSpm() != null) {
            pageTrackParams["dpre_spm"] = trackSPM.getDPreSpm().toString()
        } else {
            pageTrackParams["dpre_spm"] = "0.0.0.0"
        }
    }

    /**
     * 添加埋点
     */
    fun addTrack(trackSPM: TrackSPM) {
        // Equality uses TrackSPM.equals; the contains check covers the last-entry check too.
        if (trackList.isEmpty()) {
            trackList.add(trackSPM)
        } else {
            val lastTrack = trackList.last()
            if (trackSPM == lastTrack || trackList.contains(trackSPM)) {
                // 去重
                return
            }
            trackList.add(trackSPM)
        }
    }

    /**
     * 移除埋点
     */
    @Synchronized
    fun removeTrack(trackSpm: TrackSPM?) {
        // A null record is ignored without logging.
        if (trackSpm == null || TextUtils.isEmpty(trackSpm.getCurSpm().toString())) {
            return
        }
        Logger.debug("TrackPage remove: trackSpm = ${trackSpm.getCurSpm()}")
        if (trackList.size > 0 && trackList.contains(trackSpm)) {
            // The scan runs from the end, so only the newest entry equal to trackSpm is removed,
            // even if several match.
            for (i in (trackList.size - 1) downTo 0) {
                if (trackSpm == trackList[i]) {
                    trackList.remove(trackList[i])
                    break
                }
            }
        }
        Logger.debug("removed size = ${trackList.size}")
        // Lists every remaining record's current item after each removal.
        for (spm in trackList) {
            Logger.debug("removed track = ${spm.getCurSpm()}")
        }
        if (AppManager.threadCount != 4) {
            Logger.info("trackPageRemove: cur = ${trackSpm.getCurSpm()}")
        }
    }
}
