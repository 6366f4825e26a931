/*
 * Carries a localId and distantId pair for an owner, together with an int kind. The constructor
 * throws on any null string, and because equals is not overridden, two instances are equal only
 * when they are the same object.
 */
package app.im.table;

import kotlin.jvm.internal.Intrinsics;

public final class ImIdMapTable {
    public String localId;
    public String distantId;
    public String owner;
    public int kind;

    public ImIdMapTable(String localId, String distantId, String owner, int kind) {
        Intrinsics.checkNotNullParameter(localId, "localId");
        Intrinsics.checkNotNullParameter(distantId, "distantId");
        Intrinsics.checkNotNullParameter(owner, "owner");
        this.localId = localId;
        this.distantId = distantId;
        this.owner = owner;
        this.kind = kind;
    }
}
