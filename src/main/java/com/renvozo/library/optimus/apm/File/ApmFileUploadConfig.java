/*
 * Writes upload settings shared by all files into UploadManager's static state. Settings that may
 * also need to reach the upload service are changed under UploadManager.lock and sent through its
 * messenger.
 */
package com.renvozo.library.optimus.apm.File;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import app.upload.UploadManager;
import app.upload.util.MtLog;

/**
 *  对文件上传的一些参数进行设置
 *  注意：不同文件共需共用相同的参数
 */
public class ApmFileUploadConfig {

    /**
     * The local debug flag changes at once. If a messenger exists, a message with what-code 10
     * carrying the flag under logger_enable is also sent, with replies routed to replyMessenger. A
     * RemoteException is printed and otherwise ignored.
     */
    public static void setEnableLogger(boolean enable){
        synchronized (UploadManager.lock) {
            MtLog.debugEnabled = enable;
            if (UploadManager.messenger != null) {
                Bundle bundle;
                try {
                    Message message = Message.obtain(null, 10);
                    message.replyTo = UploadManager.replyMessenger;
                    bundle = new Bundle();
                    bundle.putBoolean("logger_enable", enable);
                    message.setData(bundle);
                    UploadManager.messenger.send(message);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Without a messenger the request is only recorded in clearRequested; otherwise a flush
     * message is sent right away.
     */
    public static void setEnableBackupUpload(){
        synchronized (UploadManager.lock) {
            if (UploadManager.messenger == null) {
                UploadManager.clearRequested = true;
            } else {
                UploadManager.sendFlushMessage();
            }
        }
    }

    public static void setIsTest(){
        UploadManager.enableKeyCode = true;
    }

    public static void setRetryCount(int count){
        synchronized (UploadManager.lock) {
            // A zero, negative or unchanged count is ignored, so sendUploadCount runs only when
            // the stored value actually changes.
            if (count > 0 && UploadManager.uploadCount != count){
                UploadManager.uploadCount = count;
                UploadManager.sendUploadCount();
            }
        }
    }
}
