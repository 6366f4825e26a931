/*
 * Room database for chat messages that also handles unread-message events. onUnreadMsgResult
 * filters and reorders the incoming NotifyMessages and writes each one through messageCache, with
 * that chat's partner as chatId. It then posts UnreadMsgToDbSuccess only when the event asks for
 * the IM page or the open chat matches the batch's first message.
 */
package com.renvozo.rensarix.im.room.database;

import android.text.TextUtils;

import androidx.room.RoomDatabase;

import im.message.NotifyMessage;
import app.im.convert.ImMsgDbUtils;
import app.im.convert.MessageDispatcher;
import app.database.dao.MessageDao;
import i.a.a.d.event.ReceivedUnreadMsgToDbEvent;
import i.a.a.d.event.UnreadMsgToDbSuccess;
import app.log.Logger;

import com.renvozo.rensarix.im.api.YmyyIMApiProxy;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ImDataBase extends RoomDatabase {

    /**
     * Shared by every event delivery, so its chatId is set under its own lock before each insert.
     */
    public final ImMsgDbUtils messageCache = new ImMsgDbUtils(null, 1);

    public abstract MessageDao getMessageDao();

    /**
     * In EventBus BACKGROUND mode, a post from the main thread is handled on a background thread,
     * and any other post is handled on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onUnreadMsgResult(ReceivedUnreadMsgToDbEvent event) {
        Logger.log("onUnreadMsgResult--->" + event);
        if (event.notifyMessages == null || event.notifyMessages.isEmpty()) {
            return;
        }
        // These stay empty when the first message's ids are null, since the toString failure is
        // swallowed.
        String senderId = "";
        String receiverId = "";
        try {
            senderId = event.notifyMessages.getFirst().senderId.toString();
        } catch (Exception ignored) {
        }
        try {
            receiverId = event.notifyMessages.getFirst().receiverId.toString();
        } catch (Exception ignored) {

        }

        LinkedList<NotifyMessage> list = new LinkedList<>();
        for (NotifyMessage message : event.notifyMessages) {
            // Drops messages whose dispatcher type is 500 and those sent to oneself; areEqual
            // counts two null ids as equal.
            if (MessageDispatcher.INSTANCE.getMessageType(message) != 500 && !Intrinsics.areEqual(message.senderId, message.receiverId)) {
                // Inserting at the head reverses the order, so a batch [A, B, C] is written and
                // posted as [C, B, A].
                list.add(0, message);
            }
        }
        for (NotifyMessage message : list) {
            // The chat partner is the receiver when the logged-in user sent the message.
            String chatId;
            if (Intrinsics.areEqual(message.senderId, YmyyIMApiProxy.instance.getUserId())) {
                chatId = message.receiverId;
            } else {
                chatId = message.senderId;
            }
            ImMsgDbUtils deliverMessageCache = messageCache;
            synchronized (deliverMessageCache) {
                deliverMessageCache.chatId = chatId;
            }
            this.messageCache.insertServerMessage(message);
        }
        // Messages are already stored at this point, and this check only decides whether to
        // notify. Without notifyIMPage, it posts only when currentChatId is non-empty and equals
        // the first message's sender or receiver; for example, an open chat "u7" with the first
        // sender "u7" posts.
        if (!event.notifyIMPage) {
            if (TextUtils.isEmpty(MessageDispatcher.currentChatId)) {
                return;
            }
            if (!Intrinsics.areEqual(MessageDispatcher.currentChatId, senderId)) {
                if (!Intrinsics.areEqual(MessageDispatcher.currentChatId, receiverId)) {
                    return;
                }
            }
        }
        Logger.log("允许通知im，saved to db.list = " + list);

        // The posted list may be empty if every message was filtered out.
        EventBus.getDefault().post(new UnreadMsgToDbSuccess(list));
    }
}
