/*
 * Wraps a string-keyed map of UnreadInfoMessage entries that keeps insertion order, and the getter
 * returns that same map object.
 */
package com.renvozo.mqtt.model.type;

import java.util.LinkedHashMap;

public class NotifyMessageList extends BaseTypeMessage {
    /**
     * notify消息的列表数据
     */
    public LinkedHashMap<String, UnreadInfoMessage> mMsgMapInfo;


    public NotifyMessageList(Object msgMapInfo) {
        // This cast is unchecked: only the LinkedHashMap type is verified, not its key or value
        // types.
        mMsgMapInfo = (LinkedHashMap<String, UnreadInfoMessage>) msgMapInfo;
    }

    public LinkedHashMap<String, UnreadInfoMessage> getUnreadMsgMapInfo() {
        return mMsgMapInfo;
    }




}
