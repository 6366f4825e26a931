/*
 * Holds a list of tab entities and compares, hashes and prints by that list alone. Besides the
 * checked constructor there is a no-argument form and a masked form. The no-argument one goes
 * through the mask with bit 0 set, so it starts with a fresh empty ArrayList.
 */
package common.tab.entity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class TabViewEntity {

    public final List<CommonTabEntity> entities;

    public TabViewEntity(List<CommonTabEntity> obj) {
        Intrinsics.checkNotNullParameter(obj, "obj");
        // The list reference is stored as given, not copied, so later changes by the caller show
        // up in equals, hashCode and toString.
        this.entities = obj;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TabViewEntity) {
                TabViewEntity that = (TabViewEntity) other;
                if (Intrinsics.areEqual(this.entities, that.entities)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<CommonTabEntity> list = this.entities;
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        final StringBuilder origin = new StringBuilder();
        origin.append("TabViewEntity(obj=");
        origin.append(this.entities);
        origin.append(")");
        return origin.toString();
    }

    public TabViewEntity() {
        // Mask 1 has bit 0 set, so the null passed here is replaced by a new empty list before the
        // null check runs.
        this(null, 1);
    }

    // Bit 0 of the mask selects an empty default list instead of the given one.
    public TabViewEntity(List list, int i) {
        // With bit 0 clear, for example i = 2, a null list reaches the checked constructor and
        // throws.
        this((i & 1) != 0 ? new ArrayList() : list);
    }
}
