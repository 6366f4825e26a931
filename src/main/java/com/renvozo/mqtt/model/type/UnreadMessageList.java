/*
 * Holds a list of Message objects, a total unread count and a has-more flag, all set once by the
 * constructor and exposed through getters.
 */
package com.renvozo.mqtt.model.type;

import com.renvozo.mqtt.model.Message;

import java.util.LinkedList;

public class UnreadMessageList extends BaseTypeMessage {
    /**
     * 未读消息列表
     */
    public LinkedList<Message> mMsgDataList;
    public boolean mHasMore;
    /**
     * 未读消息总数
     */
    public int mUnreadCount;


    public UnreadMessageList(boolean hasMore_, int totalUnreadCount_, Object unreadMsg_) {
        mHasMore = hasMore_;
        mUnreadCount = totalUnreadCount_;
        // This cast is unchecked: only LinkedList itself is verified, so elements of the wrong
        // type fail later, when they are read as Message.
        mMsgDataList = (LinkedList<Message>) unreadMsg_;
    }

    public LinkedList<Message> getMsgMapList() {
        return mMsgDataList;
    }



    public int getUnreadCount() {
        return mUnreadCount;
    }

    public boolean hasMore() {
        return mHasMore;
    }










}
