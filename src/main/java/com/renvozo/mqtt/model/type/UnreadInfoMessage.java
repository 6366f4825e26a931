/*
 * Holds two counts and a latest Message for one entry, each readable through a getter.
 * NotifyMessageList keeps these objects as its map values.
 */
package com.renvozo.mqtt.model.type;

import com.renvozo.mqtt.model.Message;

/**
 * 未读消息
 */
public class UnreadInfoMessage extends BaseTypeMessage{
    public int mCount;
    public int mUnreadCount;
    public Message mLatestMsg;

    public UnreadInfoMessage(int count_, int unreadcount_, Object latestmsg_) {
        mCount = count_;
        mUnreadCount = unreadcount_;
        // A latestmsg_ that is not a Message throws ClassCastException here, while null is kept as
        // null.
        mLatestMsg = (Message) latestmsg_;
    }

    public int getCount() {
        return mCount;
    }

    public Message getLatestMsg() {
        return mLatestMsg;
    }

    public int getUnreadCount() {
        return mUnreadCount;
    }

    @Override
    public String toString() {
        return "UnreadInfoMessage{" +
                "mCount=" + mCount +
                ", mUnreadCount=" + mUnreadCount +
                ", mLatestMsg=" + mLatestMsg +
                '}';
    }
}
