/*
 * Declares one callback, tagged for Lotus as ImPushAppImpl, that receives a single ImPushInfo
 * push.
 */
package com.renvozo.rensarix.im.lotusimpl;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

import ui.im.model.ImPushInfo;

@Keep
@LotusImpl("ImPushAppImpl")
public interface ImPushAppImpl {
    String TAG = "ImPushAppImpl";

    void receiveMsg(ImPushInfo pushInfo);
}
