/*
 * Declares a contract, tagged with the name in TAG, for a callback that receives the Activity when
 * a dialog is destroyed.
 */
package com.renvozo.rensarix.core.lotusimpl;

import android.app.Activity;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

@Keep
@LotusImpl("ImDialogDestroyLotus")
public interface ImDialogDestroyLotus {
    String TAG = "ImDialogDestroyLotus";

    void onDialogDestroy(Activity activity);
}
