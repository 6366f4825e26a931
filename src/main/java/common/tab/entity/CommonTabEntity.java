/*
 * Immutable value holding a tab's title, numeric id and count, with equality, hashing and a text
 * form all built from those three fields. The constructor rejects a null title through Kotlin's
 * null check, so every built instance carries a non-null title.
 */
package common.tab.entity;

import kotlin.jvm.internal.Intrinsics;

public final class CommonTabEntity {

    public final String title;
    public final int tabId;
    public final int count;

    public CommonTabEntity(String title, int tabId, int count) {
        // The check throws before any field is assigned, so no instance ever exists with a null
        // title.
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.tabId = tabId;
        this.count = count;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CommonTabEntity) {
                CommonTabEntity that = (CommonTabEntity) other;
                if (Intrinsics.areEqual(this.title, that.title)
                        && this.tabId == that.tabId
                        && this.count == that.count) {

                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.title;
        // This is the usual 31-multiplier mix; for example, a title hash of 10 with tabId 2 and
        // count 3 gives (10*31+2)*31+3 = 9675.
        return ((((str != null ? str.hashCode() : 0) * 31) + this.tabId) * 31) + this.count;
    }

    @Override
    public String toString() {
        final StringBuilder origin = new StringBuilder();
        origin.append("CommonTabEntity(title=");
        origin.append(this.title);
        origin.append(", tab_id=");
        origin.append(this.tabId);
        origin.append(", count=");
        origin.append(this.count);
        origin.append(")");
        return origin.toString();
    }
}
