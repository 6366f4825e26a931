/*
 * Uploads a photo in the background as PuffFileType.PHOTO after waiting for the IM connection in
 * one-second steps, for at most ImConfig.waitingTime milliseconds; the result goes to the given
 * UploadListener.
 */
package app.im.send.task;

import com.renvozo.puff.PuffFileType;
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager;

import app.common.PuffUploader;
import app.callback.UploadListener;
import app.im.convert.ImConnectionManager;

import app.log.Logger;

import i.a.a.d.config.ImConfig;

/**
 * 图片上传Task
 */
public final class PhotoUploadTask implements Runnable {


    public final String filePath;
    public final UploadListener listener;
    public final IMMessageManager messageManager;

    public PhotoUploadTask(IMMessageManager messageManager, String filePath, UploadListener listener) {
        this.messageManager = messageManager;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Exceptions, including an interrupt while sleeping, are logged and not rethrown.
        try {
            int waitingTime = 0;

            // Upload starts once the connection is up or the wait is used up, whichever comes
            // first; a waitingTime of zero or less skips waiting.
            while (!ImConnectionManager.INSTANCE.isConnected() && ImConfig.waitingTime > waitingTime) {
                waitingTime += 1000;
                Thread.sleep(1000L);
            }

            PuffUploader.uploadFile(com.renvozo.rensarix.im.api.YmyyIMApiProxy.instance.getAccessToken(), filePath, PuffFileType.PHOTO, listener, ImConfig.env == 1 || ImConfig.env == 2);


        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
