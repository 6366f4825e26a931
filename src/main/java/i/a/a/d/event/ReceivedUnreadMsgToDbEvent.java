/*
 * Event carrying a batch of NotifyMessage objects and a notifyIMPage flag. Two events are equal
 * only when the lists match element by element in order and the flags match.
 */
package i.a.a.d.event;

import im.message.NotifyMessage;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedList;

public final class ReceivedUnreadMsgToDbEvent {

    public final boolean notifyIMPage;

    public final LinkedList<NotifyMessage> notifyMessages;

    @Override
    public String toString() {
        return "ReceivedUnreadMsgToDbEvent(notifyMessages=" + this.notifyMessages + ", notifyIMPage=" + this.notifyIMPage + ")";
    }

    public ReceivedUnreadMsgToDbEvent(LinkedList<NotifyMessage> linkedList, boolean notifyIMPage) {
        // A null list throws; the list is kept by reference, so adding to it later changes this
        // event's equality and hash.
        Intrinsics.checkNotNullParameter(linkedList, "notifyMessages");
        this.notifyMessages = linkedList;
        this.notifyIMPage = notifyIMPage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReceivedUnreadMsgToDbEvent)) {
            return false;
        }
        ReceivedUnreadMsgToDbEvent receivedUnreadMsgToDbEvent = (ReceivedUnreadMsgToDbEvent) obj;
        if (!Intrinsics.areEqual(this.notifyMessages, receivedUnreadMsgToDbEvent.notifyMessages)) {
            return false;
        }
        return this.notifyIMPage == receivedUnreadMsgToDbEvent.notifyIMPage;
    }

    @Override
    public int hashCode() {
        LinkedList<NotifyMessage> linkedList = this.notifyMessages;
        // The hash is the list hash times 31 plus 1 or 0 for the flag; a list hashing to 10 with
        // the flag set gives 311.
        int hashCode = (linkedList != null ? linkedList.hashCode() : 0) * 31;
        int pageHash = this.notifyIMPage ? 1 : 0;
        return hashCode + pageHash;
    }
}
