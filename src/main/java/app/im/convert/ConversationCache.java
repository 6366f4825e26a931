package app.im.convert;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvozo.mqtt.log.IMLog;
import com.renvozo.mqtt.manager.IMManager;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.manager.topic.IMTopicType;
import com.renvozo.rensarix.im.api.entity.IMSession;

import app.im.dispatch.flow.PublishReadTask;
import app.sdk.feature.im.conversation.event.ImConversationUpdatedEvent;
import im.message.HasReadMessage;
import im.message.MessageWrapper;
import app.log.Logger;
import org.greenrobot.eventbus.EventBus;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Conversations keyed by chat id in insertion order, plus a running unread total kept equal to the
 * sum of their unread counts.
 */
public final class ConversationCache {
    public static int unreadTotal;
    public static final ConversationCache INSTANCE = null;
    public static LinkedHashMap<String, IMSession> conversations = new LinkedHashMap<>();

    private ConversationCache() {
    }

    public static void initConversationList(@Nullable LinkedHashMap<String, MessageWrapper> map) {
        // The cache is replaced wholesale. A null map leaves it empty with a total of 0 and still
        // posts the update event.
        conversations.clear();

        int count = 0;
        if (map != null) {
            for (Map.Entry<String, MessageWrapper> entry : map.entrySet()) {
                try {
                    // An entry that fails conversion is logged and skipped, and it adds nothing to
                    // the total.
                    IMSession session = MessageUtilsKt.createSession(entry.getValue());
                    conversations.put(entry.getKey(), session);
                    count += session.getUnReadNum();
                } catch (final Exception e) {
                    Logger.error("initConversationList.error = " + e);
                }
            }
        }
        // Total is the sum over converted sessions, e.g. unread counts 3 and 2 give 5.
        unreadTotal = count;
        Logger.debug("initConversationList --> map = " + conversations);
        // The event carries the live map itself, so later changes are visible through it.
        EventBus.getDefault().post(new ImConversationUpdatedEvent(conversations));
    }

    //发送已读状态
    public static void publishReadState(@NonNull String receiverId,
                                        @NonNull String senderId,
                                        @NonNull String messageId,
                                        @NonNull String chatId) {
        Logger.debug("setReaderState--->receiverId: " + receiverId + ", senderId: " + senderId + ", messageId: " + messageId + ", userId: " + chatId);

        HasReadMessage hasReadMessage = new HasReadMessage(receiverId, senderId, messageId, chatId);
        if (IMManager.instance == null) {
            synchronized (IMManager.class) {
                if (IMManager.instance == null) {
                    IMManager.instance = new IMManager(null);
                }
            }
        }
        IMManager imManager = IMManager.instance;
        IMLog.debug("----- publishHasReadMessage() ----");
        IMFlowExecutor flowExecutor = imManager.flowExecutor;
        if (flowExecutor != null) {
            IMTopicType type = IMTopicType.ALL_TOPIC;
            // The read receipt is posted only when all four fields are non-empty. Otherwise it is
            // only logged in debug mode.
            if (!TextUtils.isEmpty(hasReadMessage.senderId) && !TextUtils.isEmpty(hasReadMessage.receiverId)
                    && !TextUtils.isEmpty(hasReadMessage.maxReadedId) && !TextUtils.isEmpty(hasReadMessage.sessionId)) {
                flowExecutor.getHandler().post(new PublishReadTask(flowExecutor, type, hasReadMessage));
            } else if (IMLog.enabled) {
                IMLog.error("publishReadedMessage failed! parameter is null:  receiverId = [" + hasReadMessage.receiverId
                        + "], senderId = [" + hasReadMessage.senderId + "], maxReadedID = ["
                        + hasReadMessage.maxReadedId + "], readedUid = [" + hasReadMessage.sessionId);
            }
        }

        //会话中未读数置空
        if (conversations.containsKey(chatId)) {
            // The session's count is subtracted from the total before being zeroed, so the total
            // stays the sum. This runs whether or not a receipt was posted, including when there
            // is no flow executor.
            IMSession session = conversations.get(chatId);
            Integer unReadNum = session != null ? session.getUnReadNum() : null;
            if (unReadNum != null) {
                unreadTotal -= unReadNum;
            }
            if (session != null) {
                session.setUnReadNum(0);
            }
        }

    }
}
