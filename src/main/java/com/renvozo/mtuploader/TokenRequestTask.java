/*
 * Runs on the shared executor queued by prepareUpload, fetching one bean's token off the caller's
 * thread with the application context and the bean's token request; the TokenCallback it creates
 * keeps this task to reach the bean, service and start time.
 */
package com.renvozo.mtuploader;

import android.content.Context;

import com.renvozo.mtuploader.bean.MtUploadBean;

import app.upload.TokenUtil;

/**
 * Fetches the upload token in the background.
 */
public class TokenRequestTask implements Runnable {
    public final MtUploadBean bean;
    public final MtUploadService service;
    public final long startTime;

    public TokenRequestTask(MtUploadService service, MtUploadBean bean, long startTime) {
        this.bean = bean;
        this.service = service;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        Context applicationContext = service.getApplicationContext();
        TokenUtil.fetchToken(applicationContext, bean, bean.getRequestTokenBean(), new TokenCallback(this));
    }
}
