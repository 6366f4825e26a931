/*
 * Registered under the lotus name ImPushAppImpl, it forwards each received IM push message to
 * OnLinePushHelper.INSTANCE.getUserInfo.
 */
package com.renvozo.youyanapp.lotus;

import androidx.annotation.Keep;

import ui.im.model.ImPushInfo;
import com.renvozo.library.lotus.base.LotusProxy;
import com.renvozo.youyanapp.push.OnLinePushHelper;

@Keep
@LotusProxy("ImPushAppImpl")
public class ImPushAppProxy {

    public void receiveMsg(ImPushInfo msg) {
        OnLinePushHelper.INSTANCE.getUserInfo(msg);
    }
}
