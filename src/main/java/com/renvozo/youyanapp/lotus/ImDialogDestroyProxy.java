/*
 * Registers a handler under the lotus name ImDialogDestroyLotus; its onDialogDestroy body is
 * empty, so the call has no effect here.
 */
package com.renvozo.youyanapp.lotus;

import android.app.Activity;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusProxy;

@Keep
@LotusProxy("ImDialogDestroyLotus")
public class ImDialogDestroyProxy {

    public void onDialogDestroy(Activity activity) {

    }
}
