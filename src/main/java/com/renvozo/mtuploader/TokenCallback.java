/*
 * Continues the upload of the TokenRequestTask it holds once a token fetch finishes: success
 * starts the upload, and any other code ends it as a token failure.
 */
package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtTokenBean;

import app.upload.TokenUtil;
import app.upload.util.MtLog;

public class TokenCallback implements TokenUtil.TokenCallback {
    public final TokenRequestTask task;

    public TokenCallback(TokenRequestTask task) {
        this.task = task;
    }

    @Override
    public void onTokenResult(int keyCode, String value, MtTokenBean tokenBean) {
        // -1 is the success code here; tokenTime is the time since prepareUpload captured
        // startTime, e.g. 1500 to 1820 gives 320.
        if (keyCode == -1) {
            long end = System.currentTimeMillis();
            task.bean.getStatisticUploadBean().tokenTime = end - task.startTime;
            task.bean.setTokenBean(tokenBean);
            task.service.performUpload(task.bean);
            MtLog.logDebug("MtUploadService", task.bean.getTokenBean().toString());
        } else {
            task.bean.getStatisticUploadBean().result = -1;
            task.bean.getStatisticUploadBean().errorCode = "t:" + keyCode;
            // send token error message
            task.bean.getCallback().onGetTokenError(task.bean.getId(), keyCode, value);
        }
    }
}
