package com.renvozo.rensarix.common.lotus;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;
import com.renvozo.rensarix.common.account.UserRepo$initIM$1;

import app.support.coroutine.builder.MapUtils;

import j1.a.x0;

@Keep
@LotusProxy("InitRensarixLotus")
public class InitRensarixLotusProxy {
    public void init() {
        MapUtils.launch(x0.a, null, null, new UserRepo$initIM$1(null), 3, null);
    }
}
