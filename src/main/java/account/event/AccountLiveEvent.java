/*
 * Immutable pair of an integer event id and a non-null payload. Two events are equal when their
 * ids match and their payloads are equal.
 */
package account.event;

import java.util.Objects;

public final class AccountLiveEvent {
    public final int eventId;
    public final Object any;

    public AccountLiveEvent(int eventId, Object any) {
        Objects.requireNonNull(any, "any");
        this.eventId = eventId;
        this.any = any;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof AccountLiveEvent) && this.eventId == ((AccountLiveEvent) other).eventId && Objects.equals(this.any, ((AccountLiveEvent) other).any);
    }

    /**
     * Computed as 31 times the id plus the payload hash; for example, id 2 with payload hash 5
     * gives 67.
     */
    public int hashCode() {
        return (this.eventId * 31) + (this.any != null ? this.any.hashCode() : 0);
    }

    public String toString() {
        return "AccountLiveEvent(eventId=" + this.eventId + ", any=" + this.any + ")";
    }
}
