/*
 * Pairs a current login user id with a LinkedList of FetchSessionMessage entries. Both are set by
 * the constructor, and the getters return those same references rather than copies.
 */
package com.renvozo.mqtt.msg;

import androidx.annotation.Keep;

import java.util.LinkedList;

@Keep
public class PullMessage extends ReqMessage {


    public String mCurrentLoginUserId;
    public LinkedList<FetchSessionMessage> pullInfoList;

    public PullMessage(String mCurrentLoginUserId,LinkedList<FetchSessionMessage> pullInfoList) {
        this.mCurrentLoginUserId = mCurrentLoginUserId;
        this.pullInfoList = pullInfoList;
    }

    public String getCurrentLoginUserId() {
        return mCurrentLoginUserId;
    }

    public LinkedList<FetchSessionMessage> getPullInfoList() {
        return pullInfoList;
    }
}
