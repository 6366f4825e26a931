/*
 * Fetches the mirror history timeline for a type and returns only the response's data field, which
 * may be null.
 */
package com.renvozo.youyanvirtualmirror.repository

import com.renvozo.rensarix.common.data.mirror.TimelineListInfo
import com.renvozo.rensarix.common.net.APIServices

object MirrorRepo {

    suspend fun fetchDetectTimeline(type: Int): TimelineListInfo? {
        return APIServices.mirrorService.getHistoryTimeline(type).data
    }
}
