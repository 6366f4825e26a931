/*
 * Two boolean hooks decide whether a message is shown and whether it is retried. The void hooks
 * report loaded, sent and updated messages with a position, a clear and unread count changes.
 */
package i.a.a.d.callback;

import com.renvozo.rensarix.im.api.entity.IMUIMessage;

import java.util.List;

public interface ImUiCallback {
    boolean canShowMessage(IMUIMessage iMUIMessage);

    void onClear();

    void onMessageSent(boolean success, IMUIMessage iMUIMessage, int position);

    void onMessageUpdated(IMUIMessage iMUIMessage, int position);

    void onMessagesLoaded(List<IMUIMessage> list, int position);

    void onUnreadCountChanged(int count);

    boolean shouldRetry(IMUIMessage iMUIMessage, int position);
}
