/*
 * Declares a contract, tagged with the name in TAG, with a single no-argument init method.
 */
package com.renvozo.rensarix.core.lotusimpl;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

@Keep
@LotusImpl("InitRensarixLotus")
public interface InitRensarixLotus {
    String TAG = "InitRensarixLotus";

    void init();
}
