/*
 * Event holding a nullable state code plus refresh and has-data flags, with equality and hashing
 * over all three.
 */
package app.event2;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * 优惠券事件
 */
public final class VoucherEvent {

    public final Integer state;
    public final boolean isRefresh;
    public final boolean hasData;

    /**
     * The mask chooses defaults: bit 2 forces isRefresh to true and bit 4 forces hasData to true,
     * while state is always taken as passed. For example, mask 6 with false and false gives true
     * and true.
     */
    public VoucherEvent(Integer state, boolean isRefresh, boolean hasData, int defaultMask) {
        // 掩码置位的参数取默认值 true
        this.state = state;
        this.isRefresh = (defaultMask & 2) != 0 ? true : isRefresh;
        this.hasData = (defaultMask & 4) != 0 ? true : hasData;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoucherEvent)) {
            return false;
        }
        VoucherEvent voucherEvent = (VoucherEvent) other;
        return Intrinsics.areEqual(state, voucherEvent.state) &&
                isRefresh == voucherEvent.isRefresh &&
                hasData == voucherEvent.hasData;

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold, with a null state counting as 0.
        return ((state != null ? state.hashCode() : 0) * 31 +
                (isRefresh ? 1 : 0)) * 31 +
                (hasData ? 1 : 0);
    }

    @NonNull
    @Override
    public String toString() {
        return "VoucherEvent(state=" + state + ", isRefresh=" + isRefresh + ", hasData=" + hasData + ")";
    }
}
