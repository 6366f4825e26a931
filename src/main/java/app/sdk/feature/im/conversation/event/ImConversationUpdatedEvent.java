/*
 * Event carrying a LinkedHashMap of IMSession values keyed by string, with equality and hash code
 * taken from that map.
 */
package app.sdk.feature.im.conversation.event;

import com.renvozo.rensarix.im.api.entity.IMSession;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class ImConversationUpdatedEvent {

    /**
     * Kept by reference, so later changes to the caller's map show through the event and change
     * its hash code.
     */
    public final LinkedHashMap<String, IMSession> map;

    @Override
    public String toString() {
        return "ImConversationUpdatedEvent(map=" + this.map + ")";
    }

    public ImConversationUpdatedEvent(LinkedHashMap<String, IMSession> linkedHashMap) {
        Intrinsics.checkNotNullParameter(linkedHashMap, "map");
        this.map = linkedHashMap;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImConversationUpdatedEvent)) {
            return false;
        }
        ImConversationUpdatedEvent imConversationUpdatedEvent = (ImConversationUpdatedEvent) obj;
        // LinkedHashMap uses ordinary map equality, so two events with the same entries in a
        // different insertion order are equal.
        if (!Intrinsics.areEqual(this.map, imConversationUpdatedEvent.map)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        LinkedHashMap<String, IMSession> map = this.map;
        return map != null ? map.hashCode() : 0;
    }
}
