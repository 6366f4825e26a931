package com.renvozo.youyanapp.lotus;

import androidx.annotation.Keep;

import ui.im.model.PushInfo2;
import com.renvozo.library.lotus.base.LotusProxy;
import com.renvozo.youyanapp.push.OnLinePushHelper$getUserInfo$1;

import i.b0.d.p5.g1_2;

import kotlinx.coroutines.GlobalScope;

@Keep
@LotusProxy("ImPushAppImpl")
public class ImPushAppProxy {

    /**
     * Returns at once; the work runs in GlobalScope, outliving any screen's lifecycle.
     */
    public void receiveMsg(PushInfo2 msg) {
        g1_2.K0(GlobalScope.INSTANCE, null, null, new OnLinePushHelper$getUserInfo$1(msg, null), 3, null);
    }
}
