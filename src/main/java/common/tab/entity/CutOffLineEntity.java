/*
 * Immutable wrapper around one non-null tip string; equality, hashing and printing all use that
 * string alone.
 */
package common.tab.entity;

import kotlin.jvm.internal.Intrinsics;

public final class CutOffLineEntity {

    public final String lineTips;

    public CutOffLineEntity(String lineTips) {
        Intrinsics.checkNotNullParameter(lineTips, "lineTips");
        this.lineTips = lineTips;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CutOffLineEntity) {
                CutOffLineEntity that = (CutOffLineEntity) other;
                if (Intrinsics.areEqual(this.lineTips, that.lineTips))
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.lineTips;
        // The null branch cannot fire once construction has succeeded, so the hash is simply the
        // string's own hash, and equal tips give equal hashes.
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "CutOffLineEntity(lineTips=" + this.lineTips + ")";
    }
}
