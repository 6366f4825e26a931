/*
 * Converts chat messages between three forms: server packets, local database rows and in-memory
 * IMMessage objects. It also writes incoming and outgoing messages and their conversation
 * summaries into Room databases. Server packets and stored rows both pass through parsePayload,
 * which decodes the JSON payload by server message type, and for cards by a nested "type". Any
 * payload it cannot decode becomes a localized "not readable" text placeholder, and the message's
 * types are reset to match. An instance carries the chatId that both insert methods stamp on each
 * row; the inserts filter duplicates, write the row, then call updateConversation to insert or
 * update the peer's conversation row.
 */
package app.im.convert;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvozo.rensarix.im.api.YmyyIMApiProxy;
import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.data.cardMessage.AudioIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ChatEventIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.PhoneIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage;
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage;
import com.renvozo.rensarix.im.data.imEntity.BasePayload;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;

import app.core.chat.im.R;
import app.database.AppDatabase;
import app.database.dao.ConcernIdDaoImpl;
import app.database.dao.ConversationDaoImpl;
import app.database.dao.MessageDaoImpl;
import app.im.table.ImConversationTable;
import app.im.table.ImIdMapTable;
import app.im.table.ImMessageTable;
import app.common.util2.CommonUtils;
import im.message.NotifyMessage;
import im.message.PublishMessage;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

/**
 * 消息转换类
 */


public final class ImMsgDbUtils {
    /**
     * Chat id written into every message row by insertServerMessage and insertUiMessage; an empty
     * value makes both methods return without writing anything.
     */
    public String chatId="";

    public long lastTimestamp;

    /**
     * Bit 1 of defaultsMask replaces the given id with an empty string. For example, mask 1 yields
     * chatId "" and disables both inserts, while mask 0 keeps the id passed in.
     */
    public ImMsgDbUtils(String chatId, int defaultsMask) {
        String id;
        if ((defaultsMask & 1) != 0) {
            id = "";
        } else {
            id = chatId;
        }
        this.chatId = id;
    }

    public ImMsgDbUtils(String chatId ) {
        this.chatId=chatId;
    }

    /**
     * 服务器-->消息实体
     */
    public static IMMessage convertServerToMessage(ImMsgDbUtils msgDbUtils,PublishMessage publishMsg,
                                                   NotifyMessage notifyMsg, int defaultsMask) {
        // Bits 1 and 2 of defaultsMask discard the publish and notify packets. With mask 3 both
        // are null, neither branch below runs, and an IMMessage with no fields set is returned.
        if ((defaultsMask & 1) != 0) {
            publishMsg = null;
        }
        if ((defaultsMask & 2) != 0) {
            notifyMsg = null;
        }
        // The result is created before the try block, so the catch block can still return it
        // carrying whatever fields were filled before the failure.
        IMMessage localMsg = new IMMessage();
        try {
            // The notify packet is checked first, so when both packets are passed, only the notify
            // one is used. A null packet fails instanceof, so a null notify falls through to the
            // publish branch.
            if (notifyMsg instanceof NotifyMessage) {
                localMsg.setMessageId(notifyMsg.messageId);
                // Notify packets carry the server creation time and have a null sender mapped to
                // "". Publish packets below take the local clock time instead and copy the sender
                // as is.
                localMsg.setTime(notifyMsg.createAt);
                localMsg.setSenderId(notifyMsg.senderId==null?"":notifyMsg.senderId);
                localMsg.setReceiverId(notifyMsg.receiverId);
                localMsg.setServerMsgType(notifyMsg.normalMessageType);
                localMsg.setCardMsgType(MessageDispatcher.INSTANCE.getMessageType(notifyMsg));
                // localMsg is passed in so that, on a decode failure, parsePayload can reset the
                // types just set above through buildUnreadPlaceholder.
                localMsg.setMessage(msgDbUtils.parsePayload(notifyMsg.msgBody.payload, localMsg.getServerMsgType(), localMsg));
            } else if (publishMsg instanceof PublishMessage) {
                localMsg.setMessageId(publishMsg.getMessageId());
                localMsg.setTime(System.currentTimeMillis());
                localMsg.setSenderId(publishMsg.senderId);
                localMsg.setReceiverId(publishMsg.receiverId);
                localMsg.setServerMsgType(publishMsg.normalMessageType);
                localMsg.setCardMsgType(MessageDispatcher.INSTANCE.getMessageType(publishMsg));
                localMsg.setMessage(msgDbUtils.parsePayload(publishMsg.msgBody.payload, localMsg.getServerMsgType(), localMsg));
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("ImMsgDbUtils.server2Msg.error = ￥" + e);
            // Exceptions from parsePayload, such as malformed JSON in a text or card payload, land
            // here. A null msgDbUtils would otherwise fail again, so a throwaway instance builds
            // the placeholder.
            localMsg.setMessage((msgDbUtils != null ? msgDbUtils : new ImMsgDbUtils("")).buildUnreadPlaceholder(localMsg));
        }
        return localMsg;
    }

    /**
     * 将消息记录转化成消息实体
     */
    public final IMMessage convertDbToMessage(ImMessageTable messageTable) {
        // Rebuilds a displayable message from a stored row. The message id is swapped for the
        // server-side id when the id map knows one.
        IMMessage localMsg = new IMMessage();
        //查询本地消息id对应的远端消息id
        ImIdMapTable imIdMapTable = null;
        // Looks up the id-map row for this local id. Rows whose owner is the current user or empty
        // both match, and only the first row returned is used.
        ConcernIdDaoImpl concernIdDao = (ConcernIdDaoImpl) AppDatabase.idConcernDb.getIdDao();
        String localId = messageTable.msgId;
        String owner = YmyyIMApiProxy.instance.getUserId();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "select * from table_concern_id where local_id = ? and (owner=? or owner = '')", 2);
        // A null local id is bound as SQL NULL. Since "= NULL" never matches in SQLite, no mapping
        // is found and the local id is kept.
        if (localId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, localId);
        }
        query.bindString(2, owner);
        // Room refuses this blocking query when it is called inside a suspending transaction.
        concernIdDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(concernIdDao.database, query, false, null);
        try {
            int localIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_id");
            int distantIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "distant_id");
            int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int indexIndex = CursorUtil.getColumnIndexOrThrow(cursor, "index");
            if (cursor.moveToFirst()) {
                imIdMapTable = new ImIdMapTable(cursor.getString(localIdIndex), cursor.getString(distantIdIndex),
                        cursor.getString(ownerIndex), cursor.getInt(indexIndex));
            }
        } finally {
            // The cursor is closed and the pooled query released even when a column lookup throws,
            // so the statement goes back to Room's pool.
            cursor.close();
            query.release();
        }
        String messageId = null;
        // A mapping row with a null distant id falls back to the row's own msgId, the same as no
        // mapping at all.
        if (imIdMapTable != null && imIdMapTable.distantId != null) {
            messageId = imIdMapTable.distantId;
        } else {
            messageId = messageTable.msgId;
        }
        localMsg.setMessageId(messageId);
        localMsg.setTime(messageTable.netTimestamp);
        localMsg.setSenderId(messageTable.senderId);
        localMsg.setReceiverId(messageTable.receiverId);
        // Types are copied from the row first; parsePayload below may overwrite them with -1 and 0
        // if the stored payload cannot be decoded.
        localMsg.setServerMsgType(messageTable.msgType);
        localMsg.setCardMsgType(messageTable.cardType);
        localMsg.setMessageStatus(messageTable.msgStatus);
        localMsg.setLocalPath(messageTable.localPath);
        localMsg.setMessage(parsePayload(messageTable.msg, messageTable.msgType, localMsg));
        return localMsg;
    }


    /**
     * 将传过来的字段转化成payload
     */
    public final BasePayload parsePayload(String loadStr, int serverMsgType, IMMessage localMsg) {
        // Decodes a JSON payload string into the payload class chosen by serverMsgType: 0 for
        // text, 1 for image, 2 for audio and 5 for card. Every other type, and any null or empty
        // string, yields the placeholder.
        BasePayload payload = null;
        if (loadStr == null || loadStr.isEmpty()){
            return buildUnreadPlaceholder(localMsg);
        }
        switch (serverMsgType) {
            case 0:
                // Unlike the image and audio cases, a parse failure here is not caught and
                // propagates to the caller.
                TextIMMessage textMsg = com.blankj.utilcode.util.GsonUtils.fromJson(loadStr, TextIMMessage.class);
                payload = textMsg;
                // Text that parses but has a missing or empty text field still counts as
                // unreadable.
                if (textMsg.getText() == null || textMsg.getText().isEmpty()) {
                    payload = buildUnreadPlaceholder(localMsg);
                }
                break;
            case 1:
                try {
                    payload = com.blankj.utilcode.util.GsonUtils.fromJson(loadStr, ImageIMMessage.class);
                } catch (Exception e) {
                    payload = buildUnreadPlaceholder(localMsg);
                }
                break;
            case 2:
                try {
                    payload = com.blankj.utilcode.util.GsonUtils.fromJson(loadStr, AudioIMMessage.class);
                } catch (Exception e) {
                    payload = buildUnreadPlaceholder(localMsg);
                }
                break;
            case 5: {

                // Card payloads are an envelope {"type": n, "content": {...}}. Only the inner
                // content is handed to Gson, so card classes never see the envelope. A string that
                // is not a JSON object throws from here to the caller.
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(loadStr);
                JsonObject root = element.getAsJsonObject();
                int cardMsgType = 0;
                try {
                    // A missing or non-numeric "type" returns the placeholder at once, because no
                    // card class can be chosen without it.
                    cardMsgType = root.get("type").getAsInt();
                } catch (Exception e) {
                    payload = buildUnreadPlaceholder(localMsg);
                    return payload;
                }
                JsonObject con = null;
                try {
                    // A "content" value that is not an object throws and is replaced by an empty
                    // object. An absent "content" returns null and becomes "{}" on the next line,
                    // so the card is decoded from empty JSON in either case.
                    con = root.getAsJsonObject("content");
                } catch (Exception e) {
                    con = new JsonObject();
                }
                String content = con == null ? "{}" : con.toString();


                // The card type is stored before the content is decoded. Every failure path below
                // returns the placeholder and never this half-filled card.
                CardIMMessage cardMsg = new CardIMMessage();
                cardMsg.setType(cardMsgType);
                // Known card types are 1 to 12, 14 and 500. For example,
                // {"type":2,"content":{...}} becomes a CardIMMessage of type 2 holding a
                // DoctorIMMessage, while type 13 reaches default and becomes the placeholder.
                switch (cardMsgType) {
                    case 14:
                        //推荐商品
                        try {
                            BestGoodsIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, BestGoodsIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 1:
                        try {
                            EncyIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, EncyIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 2:
                        //医生
                        try {
                            DoctorIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, DoctorIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 3:
                        //医院
                        try {
                            HospitalIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, HospitalIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 4:
                        //订单
                        try {
                            OrderIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, OrderIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 5:
                        //日记
                        try {
                            DiaryIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, DiaryIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 6:
                        //商品
                        try {
                            ProductIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, ProductIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 7:
                        //电话
                        try {
                            PhoneIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, PhoneIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 8:
                        try {
                            AutoTalkIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, AutoTalkIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 9:
                        //位置
                        try {
                            LocationIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, LocationIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 10:
                        try {
                            MerchantInvitationIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, MerchantInvitationIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 11:
                        //取检验报告
                        try {
                            FetchReportIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, FetchReportIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 12:
                        //检验报告
                        try {
                            DetectReportIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, DetectReportIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    case 500:
                        try {
                            ChatEventIMMessage cardContent = com.blankj.utilcode.util.GsonUtils.fromJson(content, ChatEventIMMessage.class);
                            cardMsg.setContent(cardContent);
                        } catch (Exception e) {
                            payload = buildUnreadPlaceholder(localMsg);
                            return payload;
                        }
                        break;
                    default:
                        payload = buildUnreadPlaceholder(localMsg);
                        return payload;
                }
                // Reached only when the content was decoded without an exception.
                payload = cardMsg;
                break;

            }
            default:
                payload = buildUnreadPlaceholder(localMsg);
        }
        return payload;
    }

    /**
     * 无法解析的消息，替换为提示文本
     */
    public final TextIMMessage buildUnreadPlaceholder(IMMessage localMsg) {
        // Marks the message as plain text, card type -1 and server type 0, so it renders as the
        // hint text returned below. A null message is allowed, and then only the text is produced.
        if (localMsg != null) {
            localMsg.setCardMsgType(-1);
            localMsg.setServerMsgType(0);
        }
        return new TextIMMessage(CommonUtils.getLocalizedString(R.string.ymyy_text_msg_is_not_read));
    }

    /**
     * 获取和这个会话的最新的id
     */
    public final String fetchNewestMessageId(String chatId) {
        // Returns the newest message id stored on the conversation row, which may itself be null.
        // Returns an empty string when chatId is empty, no row exists, or the lookup fails inside
        // queryConversation.
        ImConversationTable conversationInfoBean = queryConversation(chatId);
        if (conversationInfoBean != null) {
            String messageId = conversationInfoBean.newestMessageId;
            com.blankj.utilcode.util.LogUtils.d("fetchChatNewestMessageId.newestMessageId = " + messageId);
            return messageId;
        } else {
            return "";
        }

    }

    //最新的会话的最新的消息记录
    public final void fixMaxLocalId(String chatId) {
        // Copies the newest message id of a cached session into the stored conversation. Any
        // failure, such as a session without a message body, is only logged.
        try {
            if (TextUtils.isEmpty(chatId)) {
                return;
            }
            IMSession session;
            if (TextUtils.isEmpty(chatId)) {
                session = null;
            } else {
                // Only chats held in ConversationCache.conversations are updated; others are left
                // untouched.
                session = ConversationCache.conversations.get(chatId);
            }
            if (session != null) {
                // The id comes from the message held in the cached session, not from the message
                // table.
                String messageId = session.getMIMMessage().getMessageBody().getMessageId();
                com.blankj.utilcode.util.LogUtils.d("fixMaxLocalId = chatId = " + chatId + ",messageId = " + messageId);
                CommonUtils.updateConversation(AppDatabase.conversationDb.getConversationDao(), messageId, chatId);
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("fixMaxLocalId.error = " + e);
        }


    }

    /**
     * 查询消息是否存在
     */
    public final boolean isMessageExists(String msgId) {
        // Checks whether the current user already has a row with this msgId. The query is scoped
        // by logged_user_id, so the same id stored under another account does not count.
        MessageDaoImpl messageDao = (MessageDaoImpl) AppDatabase.imDb.getMessageDao();
        String loggedUserId = YmyyIMApiProxy.instance.getUserId();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "select * from table_im_message where msgId = ? and logged_user_id= ?", 2);
        query.bindString(1, msgId);
        query.bindString(2, loggedUserId);
        messageDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(messageDao.database, query, false, null);
        ImMessageTable imMessageTable;
        try {
            int msgIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int chatIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int loggedUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "logged_user_id");
            int senderIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            int receiverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_id");
            int localTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_time_stamp");
            int netTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "net_time_stamp");
            int msgStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msg_status");
            int msgTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msg_type");
            int cardTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "card_type");
            int localFilePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_file_path");
            int contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
            int sortIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_id");
            // Every column is read to build a full row, but the result depends only on whether a
            // row exists and its msgId is non-empty.
            if (cursor.moveToFirst()) {
                imMessageTable = new ImMessageTable(cursor.getString(msgIdIndex), cursor.getString(chatIdIndex),
                        cursor.getString(loggedUserIdIndex), cursor.getString(senderIdIndex),
                        cursor.getString(receiverIdIndex), cursor.getLong(localTimestampIndex),
                        cursor.getLong(netTimestampIndex), cursor.getInt(msgStatusIndex), cursor.getInt(msgTypeIndex),
                        cursor.getInt(cardTypeIndex), cursor.getString(localFilePathIndex),
                        cursor.getString(contentIndex), cursor.getInt(displayIndex), cursor.getLong(sortIdIndex));
            } else {
                imMessageTable = null;
            }
        } finally {
            // Closing and releasing in finally returns the pooled query even if building the row
            // throws.
            cursor.close();
            query.release();
        }
        return imMessageTable != null && !TextUtils.isEmpty(imMessageTable.msgId) && imMessageTable.msgId.length() > 0;
    }

    /**
     * 服务器数据插入到数据库
     */
    public final synchronized void insertServerMessage(final NotifyMessage notifyMessage) {
        // Synchronized on this instance, so concurrent calls on the same object cannot both pass
        // the duplicate checks below and insert the same message twice. Calls on other instances
        // are not serialized by it. Each exception, including one from updateConversation, is
        // logged and swallowed.
        try {
            if (chatId.isEmpty()){
                return;
            }
            if (!YmyyIMApiProxy.instance.isLoggedIn()) {
                com.blankj.utilcode.util.LogUtils.e("未登录，insertServer2Db失败");
                return;
            }
            // A message whose id already has an id-map row is skipped. This check and
            // isMessageExists must both pass before anything is written.
            ImIdMapTable imIdMapTable = CommonUtils.queryConcernId(AppDatabase.idConcernDb.getIdDao(), notifyMessage.messageId);
            if (imIdMapTable != null) {
                return;
            }
            //过滤重复消息
            if (isMessageExists(notifyMessage.messageId)) {
                return;
            }
            // Chat-event cards, card type 500, are stored with display 1; all other messages are
            // stored with display 0.
            boolean recordMsg = MessageDispatcher.INSTANCE.getMessageType(notifyMessage) != 500;
            // The server id doubles as the sort id through Long.parseLong. A non-numeric id throws
            // NumberFormatException, so neither the row nor the conversation is written. A null
            // payload is stored as "{}", which parsePayload later turns into an empty card
            // envelope.
            ImMessageTable imMessageTable = new ImMessageTable(notifyMessage.messageId, this.chatId, YmyyIMApiProxy.instance.getUserId(), notifyMessage.senderId,
                    notifyMessage.receiverId, System.currentTimeMillis(), notifyMessage.createAt,
                    104, notifyMessage.normalMessageType, MessageDispatcher.INSTANCE.getMessageType(notifyMessage),
                    "", notifyMessage.msgBody.payload == null ? "{}" : notifyMessage.msgBody.payload, recordMsg?0:1, Long.parseLong(notifyMessage.messageId));
            com.blankj.utilcode.util.LogUtils.i("insertServer2Db.message ----> " + imMessageTable);
            com.blankj.utilcode.util.LogUtils.i("插入是否成功 = " + ((MessageDaoImpl) AppDatabase.imDb.getMessageDao()).insert(imMessageTable));
            // Runs only after the insert, so the conversation's newest id refers to a row that has
            // been written.
            updateConversation(notifyMessage);
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("ImMsgDbUtils.insertServer2Db.error = " + e);
        }

    }

    /**
     * UI数据插入到数据库
     */
    public final void insertUiMessage(IMUIMessage msg) {
        // Stores a message built in the UI, such as one the user is sending. Unlike
        // insertServerMessage, there is no duplicate check before the insert.
        try {
            if (chatId.isEmpty()){
                return;
            }
            if (YmyyIMApiProxy.instance.isLoggedIn()) {
                IMMessage imMessage = msg.getMessageBody();
                int status = imMessage.getMessageStatus();
                // A status recorded in MessageStatusCache for this id overrides the message's own
                // status, and the entry is removed so it is used at most once. For example, with
                // status 1 on the message and 3 cached, 3 is stored and the cache entry is gone.
                if (MessageStatusCache.statusMap.get(imMessage.getMessageId()) != null) {
                    status = MessageStatusCache.statusMap.remove(imMessage.getMessageId());
                }
                // Both local and network timestamps take the message time. The payload is stored
                // as Gson JSON of the payload object, which parsePayload reads back in
                // convertDbToMessage. As above, a non-numeric message id makes Long.parseLong
                // throw and skips the write.
                ImMessageTable imMessageTable = new ImMessageTable(imMessage.getMessageId(), chatId, YmyyIMApiProxy.instance.getUserId(), imMessage.getSenderId(),
                        imMessage.getReceiverId(), imMessage.getTime(), imMessage.getTime(),
                        status, imMessage.getServerMsgType(), imMessage.getCardMsgType(), imMessage.getLocalPath(),
                        com.blankj.utilcode.util.GsonUtils.toJson(imMessage.getMessage()), 0, Long.parseLong(imMessage.getMessageId()));
                long index = ((MessageDaoImpl) AppDatabase.imDb.getMessageDao()).insert(imMessageTable);
                com.blankj.utilcode.util.LogUtils.i("是否存入成功=" + index);
                updateConversation(msg);
            } else {
                com.blankj.utilcode.util.LogUtils.e("未登录，insertUi2Db失败");
            }
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("ImMsgDbUtils.insertUi2Db.error = ￥" + e);
        }
    }

    /**
     * 查询该会话id
     */

    public final ImConversationTable queryConversation(String chatId) {
        // Returns null for an empty id and for any lookup error, so callers cannot tell "no
        // conversation" apart from a failed query.
        try {
            if (TextUtils.isEmpty(chatId)) {
                return null;
            }
            return CommonUtils.queryImConversation(AppDatabase.conversationDb.getConversationDao(), chatId);
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("queryConversation.error = " + e);
            return null;
        }
    }

    /**
     * 会话更新和插入
     */
    public final void updateConversation(Object data) {
        // Inserts or updates the conversation row for the other party in a message. Packets and UI
        // messages are reduced to five values first: peer id, timestamp, whether to count as
        // unread, session id and newest message id.
        boolean unreadCount1;
        String dataChatId;
        String sessionId;
        String newestMessageId;
        long updateTimestamp;
        String currentUserId = YmyyIMApiProxy.instance.getUserId();
        try {
            if (data instanceof NotifyMessage) {
                // The peer is whichever side is not the current user. For example, with current
                // user "u1", sender "u1" and receiver "u2", the peer is "u2". The row is keyed by
                // this peer id, not by the instance's chatId.
                boolean b = Intrinsics.areEqual(((NotifyMessage) data).senderId, currentUserId);
                String targetId;
                if (b) {
                    targetId = ((NotifyMessage) data).receiverId;
                } else {
                    targetId = ((NotifyMessage) data).senderId;
                }
                dataChatId = targetId;
                updateTimestamp = ((NotifyMessage) data).createAt;
                // Only notify packets from the peer count as unread; publish packets and UI
                // messages never do.
                unreadCount1 = !b;
                sessionId = ((NotifyMessage) data).sessionId;
                newestMessageId = ((NotifyMessage) data).messageId;
            } else if (data instanceof PublishMessage) {
                boolean b = Intrinsics.areEqual(((PublishMessage) data).senderId, currentUserId);
                String targetId;

                if (b) {
                    targetId = ((PublishMessage) data).receiverId;
                } else {
                    targetId = ((PublishMessage) data).senderId;
                }
                dataChatId = targetId;
                updateTimestamp = System.currentTimeMillis();
                sessionId = ((PublishMessage) data).getSessionId();
                // A publish packet without a session id uses the peer id, and one without a
                // message id uses its identify value.
                if (sessionId == null) {
                    sessionId = dataChatId;
                }
                newestMessageId = ((PublishMessage) data).getMessageId();
                if (newestMessageId == null) {
                    newestMessageId = ((PublishMessage) data).getIdentify();
                }
                unreadCount1 = false;
            } else if (data instanceof IMUIMessage) {
                String targetId;
                boolean b = Intrinsics.areEqual(((IMUIMessage) data).getMessageBody().getSenderId(), currentUserId);
                if (b) {
                    targetId = ((IMUIMessage) data).getMessageBody().getReceiverId();
                } else {
                    targetId = ((IMUIMessage) data).getMessageBody().getSenderId();
                }

                dataChatId = targetId;
                updateTimestamp = ((IMUIMessage) data).getTimestamp();
                unreadCount1 = false;
                sessionId = dataChatId;
                newestMessageId = ((IMUIMessage) data).getMsgId();
            } else {
                // Any other object type is ignored; nothing is written.
                com.blankj.utilcode.util.LogUtils.e("updateConversation.error = It is not expected type.");
                return;
            }


        } catch (Exception e) {
            // A failure while reading the message, such as a UI message without a body, also
            // abandons the update. Database errors further down are not caught here and go to the
            // caller.
            com.blankj.utilcode.util.LogUtils.e("updateConversation.when (data){}.error = " + e);
            return;
        }


        com.blankj.utilcode.util.LogUtils.d("updateConversation.data -> " +
                "dataChatId = " + dataChatId
                + ",updateTimestamp = " + updateTimestamp
                + ",unreadCount = " + unreadCount1
                + ",sessionId = " + sessionId
                + ",newestMessageId = " + newestMessageId
                + ",currentUserId = " + currentUserId);

        ImConversationTable oldConversation = queryConversation(dataChatId);
        com.blankj.utilcode.util.LogUtils.d("insertConversations = oldConversation = " + oldConversation);
        // No existing row means this is the first message with this peer. The row is inserted with
        // an unread count of 1 for an incoming peer message, otherwise 0.
        if (oldConversation == null) {
            //会话插入
            ConversationDaoImpl conversationDao = (ConversationDaoImpl) AppDatabase.conversationDb.getConversationDao();
            ImConversationTable conversation = new ImConversationTable(dataChatId, YmyyIMApiProxy.instance.getUserId(), false, updateTimestamp,
                    unreadCount1 ? 1 : 0, "0", sessionId, 0L, newestMessageId);
            conversationDao.database.assertNotSuspendingTransaction();
            // The insert runs in its own transaction that is always ended in finally. It is
            // committed only if insertAndReturnId returns normally.
            conversationDao.database.beginTransaction();
            long insertIndex;
            try {
                insertIndex = conversationDao.insertionAdapter.insertAndReturnId(conversation);
                conversationDao.database.setTransactionSuccessful();
            } finally {
                conversationDao.database.endTransaction();
            }
            com.blankj.utilcode.util.LogUtils.d("插入的会话 index = " + insertIndex);
        } else {
            long old;
            long nNew;
            try {
                // Ids are compared as numbers so the stored newest id never moves backwards. For
                // example, stored "1005" against incoming "1003" keeps "1005". A stored id that
                // does not parse counts as 0, so any numeric incoming id replaces it.
                old = Long.parseLong(oldConversation.newestMessageId);
            } catch (Exception e) {
                old = 0;
            }
            try {
                nNew = Long.parseLong(newestMessageId);
            } catch (Exception e) {
                nNew = 0;
            }
            if (nNew < old) {
                newestMessageId = oldConversation.newestMessageId;
            }

            //更新的会话
            ConversationDaoImpl conversationDao = (ConversationDaoImpl) AppDatabase.conversationDb.getConversationDao();
            // An incoming peer message adds one to the stored count, so 3 becomes 4. Any other
            // message resets it to 0, meaning a message from the current user clears the unread
            // badge.
            int notReadCount = unreadCount1 ? oldConversation.notReadCount + 1 : 0;
            String ownerId = YmyyIMApiProxy.instance.getUserId();
            conversationDao.database.assertNotSuspendingTransaction();
            // The five bindings must follow the placeholder order of the updateCounts statement:
            // unread count, timestamp, newest id, chat id, owner. The timestamp is written even
            // when an older newest id was kept above.
            SupportSQLiteStatement statement = conversationDao.updateCounts.acquire();
            statement.bindLong(1, notReadCount);
            statement.bindLong(2, updateTimestamp);
            if (newestMessageId == null) {
                statement.bindNull(3);
            } else {
                statement.bindString(3, newestMessageId);
            }
            statement.bindString(4, dataChatId);
            statement.bindString(5, ownerId);
            conversationDao.database.beginTransaction();
            int updatedRows;
            try {
                updatedRows = statement.executeUpdateDelete();
                conversationDao.database.setTransactionSuccessful();
            } finally {
                conversationDao.database.endTransaction();
                // The shared statement is released after the transaction ends, including when the
                // update throws, so updateCounts can be acquired again.
                conversationDao.updateCounts.release(statement);
            }
            com.blankj.utilcode.util.LogUtils.d("更新的会话 index = " + updatedRows);
        }
    }

    /**
     * 待写入数据库的消息状态，以消息id为键
     */
    public static final class MessageStatusCache {
        /**
         * Pending message statuses keyed by message id. insertUiMessage reads each entry and
         * removes it when the message row is written.
         */
        public static final MessageStatusCache instance = null;
        public static final HashMap<String, Integer> statusMap = new HashMap<>();

    }
}
