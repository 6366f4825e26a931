/*
 * Callbacks for incoming, topic and pending messages, topic unsubscription, publish results and
 * pull results; MessageDispatcher invokes onMessageSendState on the main thread.
 */
package app.im.callback;

import im.message.MessageWrapper;
import im.message.NotifyMessage;
import im.message.PublishMessage;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public interface ImMessageListener {

    void onPendingMessages(LinkedHashMap<String, MessageWrapper> pendingMessages);

    void onMessageReceived(NotifyMessage message);

    void onTopicMessage(String topic, NotifyMessage message);

    void onTopicUnsubscribed(String topic);

    /**
     * isSuccess, code and errorMsg arrive unchanged from MessageDispatcher.notifySendState.
     */
    void onMessageSendState(boolean isSuccess, PublishMessage message, int code, String errorMsg);

    void onMessagesPulled(int code, boolean isSuccess, LinkedList<NotifyMessage> messages);

}
