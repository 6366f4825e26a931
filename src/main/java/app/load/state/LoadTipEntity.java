/*
 * An immutable tip to display, made of a status code, a message, a picture resource id and a
 * gravity. Equality and hashing cover all four fields. The fragment error-state observer picks
 * which view to show from status.
 */
package app.load.state;

import kotlin.jvm.internal.Intrinsics;

public final class LoadTipEntity {

    public final int status;

    public final String message;

    public final int picRes;

    public final int gravity;

    public LoadTipEntity(int status, String msg, int picRes, int gravity) {
        // msg must be non-null; a null throws here before any field is set.
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.status = status;
        this.message = msg;
        this.picRes = picRes;
        this.gravity = gravity;
    }

    public LoadTipEntity(int status, String msg, int picRes, int gravity, int mask) {
        // Only mask bit 8 is read, and it replaces gravity with 11; status, msg and picRes always
        // pass through unchanged.
        this(status, msg, picRes, (mask & 8) != 0 ? 11 : gravity);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof LoadTipEntity) {
                LoadTipEntity that = (LoadTipEntity) other;
                return status == that.status && Intrinsics.areEqual(message, that.message) && picRes == that.picRes && gravity == that.gravity;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, so equal tips from equals
        // always hash the same; message is null-checked to match the null-tolerant comparison in
        // equals.
        int result = status;
        String msg = message;
        int result2 = (msg != null ? msg.hashCode() : 0);
        result = result * 0x1f + result2;
        result = result * 0x1f + picRes;
        result = result * 0x1f + gravity;
        return result;
    }

    @Override
    public String toString() {
        return "LoadTipEntity(status=" + status + ", msg=" + message + ", picRes=" + picRes + ", gravity=" + gravity + ")";
    }
}
