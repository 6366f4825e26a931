/*
 * Holds one conversation row as nine public fields, with equality and hashing over all of them.
 * The constructor throws when chatId, owner, maxLocalId, sessionId or newestMessageId is null. id
 * is final, while the other fields can still be assigned after construction. equals and hashCode
 * use the same nine fields, so equal objects always have equal hash codes.
 */
package app.im.table;

import kotlin.jvm.internal.Intrinsics;

public final class ImConversationTable {
    public String chatId;
    /**
     * The only final field. Every other field can be reassigned, and all nine feed equals and
     * hashCode, so changing one while the object is a key in a hash-based set or map leaves it
     * filed under its old hash.
     */
    public final long id;
    public int notReadCount;
    public String maxLocalId;
    public String newestMessageId;
    public String owner;
    public String sessionId;
    public boolean systemUser;
    public long timestamp;

    public ImConversationTable(String chatId, String owner, boolean systemUser, long timestamp, int notReadCount, String maxLocalId, String sessionId, long id, String newestMessageId) {
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(maxLocalId, "maxLocalId");
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(newestMessageId, "newestMessageId");
        this.chatId = chatId;
        this.owner = owner;
        this.systemUser = systemUser;
        this.timestamp = timestamp;
        this.notReadCount = notReadCount;
        this.maxLocalId = maxLocalId;
        this.sessionId = sessionId;
        this.id = id;
        this.newestMessageId = newestMessageId;
    }

    public String toString() {
        return "ImConversationTable(chatId=" + this.chatId + ", owner=" + this.owner + ", systemUser=" + this.systemUser
                + ", timestamp=" + this.timestamp + ", notReadCount=" + this.notReadCount + ", maxLocalId="
                + this.maxLocalId + ", sessionId=" + this.sessionId + ", id=" + this.id + ", newestMessageId="
                + this.newestMessageId + ")";
    }

    /**
     * Returns true at once for the same reference and false for null or another type. Otherwise
     * every field must match; strings are compared with Intrinsics.areEqual, which also counts two
     * nulls as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImConversationTable) {
                ImConversationTable imConversationTable = (ImConversationTable) obj;
                if (Intrinsics.areEqual(this.chatId, imConversationTable.chatId) && Intrinsics.areEqual(this.owner, imConversationTable.owner) && this.systemUser == imConversationTable.systemUser && this.timestamp == imConversationTable.timestamp && this.notReadCount == imConversationTable.notReadCount && Intrinsics.areEqual(this.maxLocalId, imConversationTable.maxLocalId) && Intrinsics.areEqual(this.sessionId, imConversationTable.sessionId) && this.id == imConversationTable.id && Intrinsics.areEqual(this.newestMessageId, imConversationTable.newestMessageId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The fields are public and can be set to null after construction, so a null string
        // contributes 0.
        String chatId = this.chatId;
        int result = (chatId != null ? chatId.hashCode() : 0) * 31;
        String owner = this.owner;
        result = (result + (owner != null ? owner.hashCode() : 0)) * 31;
        // Each step adds one field's hash to the running result and then multiplies by 31; a
        // boolean adds 1 or 0.
        result = (result + (this.systemUser ? 1 : 0)) * 31;
        long timestamp = this.timestamp;
        // A long is folded to an int by xoring its high and low 32 bits: a timestamp of 4294967298
        // (high 1, low 2) gives 1 ^ 2 = 3.
        result = ((result + (int) (timestamp ^ (timestamp >>> 32))) * 31 + this.notReadCount) * 31;
        String maxLocalId = this.maxLocalId;
        result = (result + (maxLocalId != null ? maxLocalId.hashCode() : 0)) * 31;
        String sessionId = this.sessionId;
        result = (result + (sessionId != null ? sessionId.hashCode() : 0)) * 31;
        long id = this.id;
        String newestMessageId = this.newestMessageId;
        // The last field, newestMessageId, is added without a further multiply by 31.
        return (result + (int) (id ^ (id >>> 32))) * 31 + (newestMessageId != null ? newestMessageId.hashCode() : 0);
    }
}
