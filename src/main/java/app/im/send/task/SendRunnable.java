/*
 * Runs one send step on the thread it is posted to, chosen by kind: 0 dispatches the message body
 * directly, while 1 and 2 hand the body's local path and the message to the manager's sendImage or
 * sendAudioMessage.
 */
package app.im.send.task;

import com.renvozo.rensarix.im.ui.im.viewmodel.IMMessageManager;

import app.im.convert.MessageDispatcher;

/**
 * 发送消息Runnable
 */
public final class SendRunnable implements Runnable {


        public final int kind;
        /**
         * Must be a SendTimerTask for every kind, since each case casts it.
         */
        public final Object task;

        public SendRunnable(int kind, Object task) {
            this.kind = kind;
            this.task = task;
        }

        @Override
        public final void run() {
            switch (kind) {
                case 0: {
                    MessageDispatcher.INSTANCE.sendMessage(((SendTimerTask) task).message.getMessageBody());
                    break;
                }
                case 1: {
                    ((SendTimerTask) task).messageManager.sendImage(((SendTimerTask) task).message.getMessageBody().getLocalPath(), ((SendTimerTask) task).message);
                    break;
                }
                case 2: {
                    ((SendTimerTask) task).messageManager.sendAudioMessage(((SendTimerTask) task).message.getMessageBody().getLocalPath(), 0.0F, ((SendTimerTask) task).message);
                    break;
                }

                default:
                    // Any other kind ends in a NullPointerException, as throw null raises one.
                    throw null;
            }
        }
}
