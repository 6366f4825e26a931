/*
 * Declares a contract, tagged with the name in TAG, that exposes an environment number, a gid
 * string and a host string.
 */
package com.renvozo.rensarix.core.lotusimpl;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

@Keep
@LotusImpl("CoreApiLotus")
public interface CoreApiLotus {
    String TAG = "CoreApiLotus";

    int getEnv();

    String getGid();

    String getHost();
}
