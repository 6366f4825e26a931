/*
 * Finishes sending a message whose attached file has been uploaded. On success an audio payload
 * gets the returned URL; on failure the message is marked SEND_FAILED. Either way the message is
 * saved to the manager's database and passed to setValue on getMessageLiveData(), but it is
 * dispatched only after a successful upload.
 */
package app.im.send.task;

import com.renvozo.rensarix.core.data.UploadFileEntity;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.data.cardMessage.AudioIMMessage;
import com.renvozo.rensarix.im.data.imEntity.BasePayload;
import com.renvozo.rensarix.im.data.imEntity.IMessage;
import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager;

import app.callback.UploadListener;
import app.im.convert.MessageDispatcher;

import app.log.Logger;

public final class MessageUploadListener implements UploadListener {
        public final IMUIMessage message;
        public final IMMessageManager messageManager;

        public MessageUploadListener(IMMessageManager messageManager, IMUIMessage message) {
            this.messageManager = messageManager;
            this.message = message;
        }


        @Override
        public void onProgress(String key, long offset, double progress) {
        }

        @Override
        public void onUploaded(UploadFileEntity uploaFileEntry) {
            Logger.debug("onComplete--->"+uploaFileEntry);
            if (uploaFileEntry.isSucc()) {
                BasePayload payload = this.message.getMessageBody().getMessage();
                // Only audio payloads take the URL; other payload types are saved and sent
                // unchanged.
                if (payload instanceof AudioIMMessage) {
                    ((AudioIMMessage) payload).setAudio(uploaFileEntry.getUrl());
                }
            } else {
                this.message.upStatus(IMessage.MessageStatus.SEND_FAILED);
            }

            // Saving first means the stored row already holds the URL or the failed status when
            // the message goes out and the live value is set.
            this.messageManager.msgDb.insertUiMessage(this.message);
            if (uploaFileEntry.isSucc()) {
                MessageDispatcher.INSTANCE.sendMessage(this.message.getMessageBody());
            }

            this.messageManager.getMessageLiveData().setValue(this.message);
        }
        @Override
        public void onStart() {
        }
    }
