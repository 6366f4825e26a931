/*
 * Event carrying a NotifyMessage list, compared and hashed by that list.
 */
package i.a.a.d.event;

import im.message.NotifyMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;

public final class UnreadMsgToDbSuccess {

    public final LinkedList<NotifyMessage> notifyMessages;

    @Override
    public String toString() {
        return "UnreadMsgToDbSuccess(notifyMessages=" + this.notifyMessages + ")";
    }

    /**
     * Unlike the other events here, this constructor does not check for null. The list may
     * therefore be null, in which case equals treats two null lists as equal and hashCode returns
     * 0.
     */
    public UnreadMsgToDbSuccess(LinkedList<NotifyMessage> linkedList) {
        this.notifyMessages = linkedList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnreadMsgToDbSuccess)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.notifyMessages, ((UnreadMsgToDbSuccess) obj).notifyMessages)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LinkedList<NotifyMessage> linkedList = this.notifyMessages;
        if (linkedList != null) {
            return linkedList.hashCode();
        }
        return 0;
    }
}
