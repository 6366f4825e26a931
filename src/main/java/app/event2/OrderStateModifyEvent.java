/*
 * Event telling receivers whether the order list, the order details, or both changed, compared on
 * both flags.
 */
package app.event2;

import androidx.annotation.NonNull;

/**
 * 订单状态改变
 */
public final class OrderStateModifyEvent {

    public boolean isListModify;
    public boolean isDetailsModify;

    public OrderStateModifyEvent(boolean isListModify, boolean isDetailsModify) {
        this.isListModify = isListModify;
        this.isDetailsModify = isDetailsModify;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderStateModifyEvent)) return false;
        OrderStateModifyEvent orderStateModifyEvent = (OrderStateModifyEvent) other;
        return isListModify == orderStateModifyEvent.isListModify &&
                isDetailsModify == orderStateModifyEvent.isDetailsModify;
    }

    @Override
    public int hashCode() {
        // Folds the two flags into 0, 1, 31 or 32: list only gives 31, details only gives 1, and
        // both give 32, so each of the four combinations hashes differently, in line with equals.
        return (isListModify ? 1 : 0) * 31 + (isDetailsModify ? 1 : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "OrderStateModifyEvent(isListModify=" + isListModify +
                ", isDetailsModify=" + isDetailsModify + ")";
    }
}
