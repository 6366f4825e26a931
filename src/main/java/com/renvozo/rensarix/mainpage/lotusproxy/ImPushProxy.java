/*
 * Lotus proxy for IM pushes: receiveMsg posts a popup for the message to the main thread, but only
 * when the message has both a head image and a name.
 */
package com.renvozo.rensarix.mainpage.lotusproxy;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;

import app.popup.ShowPopupRunnable;
import app.webh5.modular.MainThreadUtils;
import ui.im.model.ImPushInfo;

import kotlin.jvm.internal.Intrinsics;

@Keep
@LotusProxy("ImPushImpl")
public class ImPushProxy {

    public void receiveMsg(ImPushInfo msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        if (!TextUtils.isEmpty(msg.headImage) && !TextUtils.isEmpty(msg.name)) {
            MainThreadUtils.post(new ShowPopupRunnable(msg));
        }
    }
}
