/*
 * Immutable event that records whether a connection was a reconnect, with value-based equality.
 */
package app.event;

public final class OnConnectedEvent {

    public final boolean reConnect;

    public OnConnectedEvent(boolean reConnect) {
        this.reConnect = reConnect;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof OnConnectedEvent) {
                OnConnectedEvent o = (OnConnectedEvent) other;
                // Two events are equal exactly when their reConnect flags match, so all events
                // with the same flag are interchangeable.
                if (this.reConnect == o.reConnect) {
                    return true;
                }

            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        boolean reConnect = this.reConnect;
        // The hash is 1 for true and 0 for false, which stays consistent with equals.
        byte value = reConnect ? (byte) 1 : 0;
        return value;
    }

    @Override
    public String toString() {
        return "OnConnectedEvent(reConnect=" + this.reConnect + ")";
    }
}
