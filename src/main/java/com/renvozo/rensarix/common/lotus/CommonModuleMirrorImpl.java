/*
 * A single-method contract registered under the LotusImpl name held in TAG, exposing
 * fetchTipOfficials with no arguments or result.
 */
package com.renvozo.rensarix.common.lotus;

import androidx.annotation.Keep;

import com.renvozo.library.lotus.base.LotusImpl;

@LotusImpl("CommonModuleMirrorImpl")
@Keep
public interface CommonModuleMirrorImpl {
    public static final String TAG = "CommonModuleMirrorImpl";

    void fetchTipOfficials();
}
