/*
 * A proxy registered as InitRensarixLotus whose init() only delegates to
 * UserRepoInitIMKt.launchInitIM.
 */
package com.renvozo.rensarix.common.lotus;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;
import com.renvozo.rensarix.common.account.UserRepoInitIMKt;

@Keep
@LotusProxy("InitRensarixLotus")
public class InitRensarixLotusProxy {
    public void init() {
        UserRepoInitIMKt.launchInitIM();
    }
}
