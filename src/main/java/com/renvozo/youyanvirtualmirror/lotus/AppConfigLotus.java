/*
 * Declares an interface registered under the AppConfigLotus key, exposing a single boolean getter,
 * getEnableLogStatus.
 */
package com.renvozo.youyanvirtualmirror.lotus;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

@LotusImpl("AppConfigLotus")
@Keep
public interface AppConfigLotus {

    String TAG = "AppConfigLotus";

    boolean getEnableLogStatus();

}
