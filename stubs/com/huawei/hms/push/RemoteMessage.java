package com.huawei.hms.push;

import android.os.Bundle;

/**
 * Stand-in for the Huawei push SDK's message (see HmsMessageService): the fields are read from
 * the bundle it was made from; a "notification" bundle inside it is the notification part.
 */
public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public String getData() {
        return bundle.getString("data");
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public int getOriginalUrgency() {
        return bundle.getInt("original_urgency");
    }

    public int getUrgency() {
        return bundle.getInt("urgency");
    }

    public long getSentTime() {
        return bundle.getLong("sent_time");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }

    public Notification getNotification() {
        Bundle n = bundle.getBundle("notification");
        return n == null ? null : new Notification(n);
    }

    public static class Notification {
        private final Bundle bundle;

        Notification(Bundle bundle) {
            this.bundle = bundle;
        }

        public String getTitle() {
            return bundle.getString("title");
        }

        public String getBody() {
            return bundle.getString("body");
        }
    }
}
