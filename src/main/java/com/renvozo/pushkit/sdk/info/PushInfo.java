/*
 * Holds one push message as public fields that callers read and write directly; it is
 * Serializable, and so is its PopInfo.
 */
package com.renvozo.pushkit.sdk.info;

import java.io.Serializable;

/**
 * A push message as PushApi.parsePushInfo reads it; payload keeps the raw message text.
 */
public class PushInfo implements Serializable {

    public String id;
    public String taskType;
    public String payload;
    public String sdk_uri;
    public String title;
    public String desc;
    public String uri;
    public String url;
    public String sound;
    public String attachment;
    public String bigPicture;
    public String extra;
    public long expire;
    public String pkg;
    public String scheme;
    public PopInfo popInfo;

    @Override
    public String toString() {
        // Only id, taskType, title, desc and uri go into the text; payload, links, extra and
        // popInfo are left out.
        return "PushInfo{id=" + id + ", taskType=" + taskType + ", title=" + title + ", desc=" + desc
                + ", uri=" + uri + "}";
    }
}
