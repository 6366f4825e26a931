/*
 * Adds a fetch count, a minimum and maximum message id, and a pull id to the ReqMessage fields;
 * PullMessage collects these objects in a list.
 */
package com.renvozo.mqtt.msg;

import androidx.annotation.Keep;

@Keep
public class FetchSessionMessage extends ReqMessage {



    public int fetchCount;
    public String minMessageId;
    public String maxMessageId;
    public String pullId;

    public FetchSessionMessage(int count, String minMessageId, String maxMessageId, String pullId) {
        this.fetchCount = count;
        this.minMessageId = minMessageId;
        this.maxMessageId = maxMessageId;
        this.pullId = pullId;
    }

    @Override public String toString() {
        // Calling getIdentify here creates and stores an identify value if none exists yet, so
        // printing an object can change its state.
        return "FetchSessionMessage{" +
        ", mFetchCount=" + fetchCount +
        ", minMessageId='" + minMessageId + '\'' +
        ", maxMessageId='" + maxMessageId + '\'' +
        ", pullId='" + pullId + '\'' +
        ", token=" + token +
        ", identify='" + getIdentify() + '\'' +
        '}';
    }
}
