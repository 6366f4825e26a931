/*
 * Sends the enter request with both uids, sessionId, targetId and the click position as text, e.g.
 * 3 becomes "3".
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.data.im.EnterImEntity
import com.renvozo.rensarix.common.net.APIServices

//加入中
suspend fun IMActivityViewModel.joinActionRequest(
    currentUid: String,
    chatUid: String,
    clickPosition: Int
) {
    val data = APIServices.imSessionService.enterIm(
        currentUid,
        chatUid,
        sessionId,
        targetId,
        clickPosition.toString()
    ).data as List<EnterImEntity>?
    zzPageLoaded = true
    // A null or empty reply posts an empty list, so observers never receive null.
    zzPageResponse.setValue(if (data.isNullOrEmpty()) ArrayList() else data)
}
