package com.renvozo.rensarix.im.lotusimpl;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

import ui.im.model.PushInfo2;

@Keep
@LotusImpl("ImPushAppImpl")
public interface ImPushAppImpl {
    String TAG = "ImPushAppImpl";

    void receiveMsg(PushInfo2 pushInfo);
}
