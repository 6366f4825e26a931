/*
 * Shows a dislike reason as a toast: onResult casts its result to String, fails on null through
 * the Kotlin check, then displays the text.
 */
package com.renvozo.youyanapp.ui.app.view;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DemoEntranceActivity$ReasonCallback implements ResultCallback {
    @Override
    public void onResult(Object result) {
        String data = (String) result;
        Intrinsics.checkNotNullParameter(data, "data");
        CommonUtils.showToast(data);
    }
}
