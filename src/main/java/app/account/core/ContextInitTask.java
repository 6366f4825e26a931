/*
 * Runnable that gives ToastUtil the application context obtained from the given context, rather
 * than the passed context itself.
 */
package app.account.core;

import android.content.Context;

import app.common.library.helper.toast.ToastUtil;

/**
 * 初始化上下文耗时操作
 */
public final class ContextInitTask implements Runnable {
    public final Context appContext;

    public ContextInitTask(Context context) {
        appContext = context;
    }

    @Override
    public void run() {
        ToastUtil.cacheContext(appContext.getApplicationContext());
    }
}
