/*
 * Uploads an audio file in the background, first waiting for the IM connection for up to
 * ImConfig.waitingTime milliseconds in one-second steps. The result goes to the given
 * UploadListener, and any exception, including an interrupt during the wait, is only logged.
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
 * 音频上传Task
 */
public final class AudioUploadTask implements Runnable{


    public final String filePath;
    public final UploadListener listener;
    public final IMMessageManager messageManager;
    public AudioUploadTask(IMMessageManager messageManager, String filePath, UploadListener listener) {
        this.messageManager = messageManager;
        this.filePath = filePath;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            int time = 0;

            while (true) {
                // Example: with waitingTime 3000 and no connection, it sleeps at time 0, 1000 and
                // 2000, then uploads anyway once time reaches 3000.
                if (!ImConnectionManager.INSTANCE.isConnected() && ImConfig.waitingTime > time) {
                    time += 1000;
                    Thread.sleep(1000L);
                    continue;
                }

                PuffUploader.uploadFile(com.renvozo.rensarix.im.api.YmyyIMApiProxy.instance.getAccessToken(), filePath, PuffFileType.AUDIO, listener, ImConfig.env == 1 || ImConfig.env == 2);

                break;
            }
        } catch (Exception e) {
            Logger.error(e);
        }

    }
}
