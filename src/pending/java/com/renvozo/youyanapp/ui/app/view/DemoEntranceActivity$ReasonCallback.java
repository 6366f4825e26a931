package com.renvozo.youyanapp.ui.app.view;

import app.callback.ResultCallback;
import app.common.util2.CommonUtils;

import i1.r.b.o;

public final class DemoEntranceActivity$ReasonCallback implements ResultCallback {
    @Override
    public void onResult(Object result) {
        // The result must be a String. Any other type throws ClassCastException here.
        String data = (String) result;
        o.f(data, "data");
        CommonUtils.showToast(data);
    }
}
