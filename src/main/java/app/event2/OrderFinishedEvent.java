/*
 * Event with a single mutable isFinish flag and value equality over it.
 */
package app.event2;

import androidx.annotation.NonNull;

/**
 * 订单结束通知
 */
public final class OrderFinishedEvent {

    /**
     * Public and non-final, so changing it after the event is stored in a hash set or used as a
     * map key changes its hash and breaks lookup.
     */
    public boolean isFinish;

    public OrderFinishedEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderFinishedEvent)) return false;
        OrderFinishedEvent orderFinishedEvent = (OrderFinishedEvent) other;
        return isFinish == orderFinishedEvent.isFinish;
    }

    @Override
    public int hashCode() {
        return isFinish ? 1 : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "OrderFinishedEvent(isFinish=" + isFinish + ")";
    }
}
