/*
 * Result of a message pull, pairing a list of IMHttpQueueMessage entries with a hasmore flag;
 * getMessageList returns null until a list has been set.
 */
package com.renvozo.mqtt.http.bean;

import java.util.ArrayList;

/**
 * <pre>
 * desc   ：IM拉消息的bean
 * </pre>
 */
public class IMPullMessageBean extends IMBaseBean {
    public boolean hasmore;
    public ArrayList<IMHttpQueueMessage> messagelist;

    public ArrayList<IMHttpQueueMessage> getMessageList() {
        return messagelist;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasMore) {
        hasmore = hasMore;
    }

    public void setMessageList(ArrayList<IMHttpQueueMessage> messageList) {
        messagelist = messageList;
    }
}
