package app.im.convert;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.topic.IMTopicType;
import com.renvozo.mqtt.msg.FetchSessionMessage;
import com.renvozo.mqtt.msg.PullMessage;
import com.renvozo.rensarix.im.api.YmyyIMApiProxy;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;

import app.im.callback.ImMessageListener;
import app.im.dispatch.flow.PullTask;
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent;
import com.renvozo.rensarix.im.api.entity.IMSession;
import i.a.a.d.event.ReceivedUnreadMsgToDbEvent;
import i.a.a.d.event.SendMessageResultEvent;
import im.message.MessageWrapper;
import org.greenrobot.eventbus.EventBus;
import app.common.util.CommonUtils;
import im.message.NotifyMessage;
import im.message.PublishMessage;
import com.blankj.utilcode.util.GsonUtils;
import app.log.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;

/**
 * The IM client's message callback (IMBuilder.messageCallback) and, through INSTANCE, the sending
 * and id helpers. Its static fields (chat id converter, current chat id, notify messages,
 * executor) are shared by every caller.
 */
public final class MessageDispatcher implements ImMessageListener {
    public static final MessageDispatcher INSTANCE = new MessageDispatcher();
    public static ImMsgDbUtils chatIdConverter = new ImMsgDbUtils(null, 1);
    public static String currentChatId = "";
    public static final HashMap<String, NotifyMessage> notifyMessages = new HashMap<>();
    public static ExecutorService executor = ThreadUtils.getSinglePool();

    public MessageDispatcher() {
    }

    /** The conversations the server holds for this user at connect time. */
    @Override
    public void onPendingMessages(LinkedHashMap<String, MessageWrapper> pendingMessages) {
        ConversationCache.initConversationList(pendingMessages);
    }

    /**
     * A live message: stored through ImDataBase (which tells an open chat with this peer), and
     * counted as unread in its conversation unless that chat is open.
     */
    @Override
    public void onMessageReceived(NotifyMessage message) {
        Logger.debug("onMessageReceived--->" + message);
        if (message == null) return;
        LinkedList<NotifyMessage> list = new LinkedList<>();
        list.add(message);
        EventBus.getDefault().post(new ReceivedUnreadMsgToDbEvent(list, false));
        if (getMessageType(message) == 500) return;
        String chatId = TextUtils.equals(message.senderId, YmyyIMApiProxy.instance.getUserId()) ? message.receiverId : message.senderId;
        boolean unread = !TextUtils.equals(message.senderId, YmyyIMApiProxy.instance.getUserId()) && !TextUtils.equals(chatId, currentChatId);
        IMSession session = ConversationCache.conversations.get(chatId);
        if (session == null) {
            session = MessageUtilsKt.createSession(new MessageWrapper(1, unread ? 1 : 0, message));
            ConversationCache.conversations.put(chatId, session);
        } else {
            session.setMIMMessage(MessageUtilsKt.toUIMessage(message));
            if (unread) session.setUnReadNum(session.getUnReadNum() + 1);
        }
        if (unread) ConversationCache.unreadTotal++;
        EventBus.getDefault().post(new ImConversationUpdatedEvent(ConversationCache.conversations));
    }

    @Override
    public void onTopicMessage(String topic, NotifyMessage message) {
        Logger.debug("onTopicMessage---> topic = " + topic + ", message = " + message);
    }

    @Override
    public void onTopicUnsubscribed(String topic) {
        Logger.debug("onTopicUnsubscribed---> topic = " + topic);
    }

    @Override
    public void onMessageSendState(boolean isSuccess, PublishMessage message, int code, String errorMsg) {
        Logger.debug("onMessageSendState---> isSuccess = " + isSuccess + ", code = " + code + ", errorMsg = " + errorMsg);
        EventBus.getDefault().post(new SendMessageResultEvent(isSuccess, message));
    }

    /** Messages pulled for an open chat: stored, then shown by the chat page. */
    @Override
    public void onMessagesPulled(int code, boolean isSuccess, LinkedList<NotifyMessage> messages) {
        Logger.debug("onMessagesPulled---> code = " + code + ", isSuccess = " + isSuccess);
        if (isSuccess && messages != null && !messages.isEmpty()) {
            EventBus.getDefault().post(new ReceivedUnreadMsgToDbEvent(messages, true));
        }
    }

    /**
     * Returns the integer "type" field of the message's JSON payload. Returns -1 for null, for an
     * empty payload, for JSON that is not an object, and for a missing or non-numeric "type". An
     * unsupported object kind falls back to "{}", which has no "type", so it also yields -1.
     */
    public int getMessageType(@Nullable final Object message) {
        if (message == null) return -1;
        String jsonData = "{}";
        if (message instanceof PublishMessage) {
            jsonData = ((PublishMessage) message).msgBody.payload;
        } else {
            if (message instanceof NotifyMessage) {
                jsonData = ((NotifyMessage) message).msgBody.payload;
            } else if (message instanceof String) {
                jsonData = (String) message;
            }
        }

        if (TextUtils.isEmpty(jsonData)) return -1;

        try {
            final JsonElement element = new JsonParser().parse(jsonData);
            final JsonElement behavior = element.getAsJsonObject().get("type");

            return behavior.getAsInt();
        } catch (final Exception ignored) { }

        return -1;
    }

    public String createMessageId(final String chatId) {

        try {
            if (TextUtils.isEmpty(chatId)) {
                return CommonUtils.generateUniqueId();
            } else {
                // Next id is the chat's newest message id plus one, e.g. "1005" becomes "1006". If
                // the newest id is not a parseable long or the lookup throws, a random number is
                // used instead, as for an empty chat id.
                return String.valueOf(Long.parseLong(chatIdConverter.fetchNewestMessageId(chatId)) + 1);
            }
        } catch (final Exception e) {
            return CommonUtils.generateUniqueId();
        }
    }

    public void pullMessages2(final LinkedList<FetchSessionMessage> pullInfoList) {
        final PullMessage pm = new PullMessage(YmyyIMApiProxy.instance.getUserId(), pullInfoList);
        // Creates the manager lazily under a class lock, rechecking inside the lock so only the
        // first caller constructs it.
        if (IMManager.instance == null) {
            synchronized (IMManager.class) {
                if (IMManager.instance == null) {
                    IMManager.instance = new IMManager(null);
                }
            }
        }
        IMManager imManager = IMManager.instance;
        IMLog.debug("----- pullMessages() ----");
        IMFlowExecutor flowExecutor = imManager.flowExecutor;
        // With no flow executor the pull is dropped without any log.
        if (flowExecutor != null) {
            IMTopicType type = IMTopicType.ALL_TOPIC;
            // An empty user id, a null list or an empty list drops the request. It is logged only
            // in debug mode.
            if (TextUtils.isEmpty(pm.getCurrentLoginUserId())) {
                if (IMLog.enabled) {
                    IMLog.error("publishReadedMessage failed!! currentLoginUserId = [" + pm.getCurrentLoginUserId()
                            + "]");
                }
            } else {
                LinkedList<FetchSessionMessage> infoList = pm.pullInfoList;
                if (infoList == null) {
                    if (IMLog.enabled) {
                        IMLog.error("publishReadedMessage failed!! pullInfoList is null...");
                    }
                } else if (infoList.size() == 0) {
                    if (IMLog.enabled) {
                        IMLog.error("publishReadedMessage failed!! pullInfoList size is 0.");
                    }
                } else {
                    if (pm.pullInfoList.size() > 0) {
                        // 空字段用空格占位
                        for (FetchSessionMessage sessionMessage : pm.pullInfoList) {
                            // Entries with all three fields set are left as they are. The others
                            // are logged before and after padding in debug mode.
                            if (!TextUtils.isEmpty(sessionMessage.minMessageId)
                                    && !TextUtils.isEmpty(sessionMessage.maxMessageId)
                                    && !TextUtils.isEmpty(sessionMessage.pullId)) {
                                continue;
                            }
                            if (IMLog.enabled) {
                                IMLog.error("Before check publishReadedMessage parameter null... fetchSessionMessage = "
                                        + sessionMessage);
                            }
                            if (TextUtils.isEmpty(sessionMessage.minMessageId)) {
                                sessionMessage.minMessageId = " ";
                            }
                            if (TextUtils.isEmpty(sessionMessage.maxMessageId)) {
                                sessionMessage.maxMessageId = " ";
                            }
                            if (TextUtils.isEmpty(sessionMessage.pullId)) {
                                sessionMessage.pullId = " ";
                            }
                            if (IMLog.enabled) {
                                IMLog.error("After check publishReadedMessage parameter null... fetchSessionMessage = "
                                        + sessionMessage);
                            }
                        }
                    }
                    // The pull runs on the flow executor's handler thread, not on the caller's
                    // thread.
                    flowExecutor.getHandler().post(new PullTask(flowExecutor, type, pm));
                }
            }
        }
    }

    /**
     * 发送IM消息。
     *
     * @param imMsg IM消息
     *
     */
    public void sendMessage(@NonNull final IMMessage imMsg) {
        // Sender is filled before serialization, so both the logged JSON and the queued task carry
        // it.
        if (TextUtils.isEmpty(imMsg.getSenderId())) {
            imMsg.setSenderId(YmyyIMApiProxy.instance.getUserId());
        }
        final String jsonIMMessage = GsonUtils.toJson(imMsg);
        Logger.debug("sendIMMessage.IMMessage json = " + jsonIMMessage);

        String payload = "";
        try {
            // If serialization fails, the payload stays "" and the task is still queued with that
            // empty payload.
            payload = new Gson().toJson(imMsg.getMessage());
        } catch (final Exception e) {
        }

        String identifyId = imMsg.getMessageId();
        // An id is generated only when the message has none. The receiver id serves as the chat id
        // for the newest-id lookup.
        if (TextUtils.isEmpty(identifyId)) {
            identifyId = createMessageId(imMsg.getReceiverId());
        }

        SendMessageTask sendTask = new SendMessageTask(imMsg.getReceiverId(), imMsg.getSenderId(), imMsg.getServerMsgType(), payload, identifyId);
        // A null executor means the message is silently not sent.
        if (executor != null) {
            executor.execute(sendTask);
        }
    }

}
