/*
 * Reports the status of one message together with canceled and finished flags.
 */
package app.im.send.task;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;

/**
 * 单条消息的回调
 */
public interface MessageCallback {
    void onMessageStatus(IMUIMessage message, boolean sucCanceled, boolean finished);
}
