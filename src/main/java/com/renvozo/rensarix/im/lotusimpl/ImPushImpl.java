/*
 * Declares one callback, tagged for Lotus as ImPushImpl, that receives an ImPushInfo push.
 */
package com.renvozo.rensarix.im.lotusimpl;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

import ui.im.model.ImPushInfo;

@Keep
@LotusImpl("ImPushImpl")
public interface ImPushImpl {
    String TAG = "ImPushImpl";

    void receiveMsg(ImPushInfo pushInfo);
}
