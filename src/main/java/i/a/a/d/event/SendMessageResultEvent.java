/*
 * Event reporting whether one PublishMessage was sent, compared on both the success flag and the
 * message.
 */
package i.a.a.d.event;

import im.message.PublishMessage;

import kotlin.jvm.internal.Intrinsics;

public final class SendMessageResultEvent {

    public final boolean success;

    public final PublishMessage msg;

    @Override
    public String toString() {
        return "SendMessageResultEvent(success=" + this.success + ", msg=" + this.msg + ")";
    }

    public SendMessageResultEvent(boolean success, PublishMessage publishMessage) {
        Intrinsics.checkNotNullParameter(publishMessage, "msg");
        this.success = success;
        this.msg = publishMessage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendMessageResultEvent)) {
            return false;
        }
        SendMessageResultEvent sendMessageResultEvent = (SendMessageResultEvent) obj;
        // The boolean test runs first, so the message comparison is skipped when the flags differ.
        if (this.success != sendMessageResultEvent.success) {
            return false;
        }
        if (!Intrinsics.areEqual(this.msg, sendMessageResultEvent.msg)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is 31 times the flag (1 or 0) plus the message hash: a failed result hashes to
        // the message hash alone, and a successful one adds 31.
        int successHash = this.success ? 1 : 0;
        int result = successHash * 31;
        PublishMessage publishMessage = this.msg;
        int msgHash = 0;
        if (publishMessage != null) {
            msgHash = publishMessage.hashCode();
        }
        return result + msgHash;
    }
}
