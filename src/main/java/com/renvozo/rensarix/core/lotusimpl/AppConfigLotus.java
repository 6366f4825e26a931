/*
 * Declares a contract, tagged with the name in TAG, for reading the app's channel string for a
 * given Context.
 */
package com.renvozo.rensarix.core.lotusimpl;

import android.content.Context;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

@Keep
@LotusImpl("AppConfigLotus")
public interface AppConfigLotus {
    String TAG = "AppConfigLotus";

    String getChannel(Context context);
}
