/*
 * Holds one message row as fourteen public fields, with value-based equals and hashCode. The
 * constructor throws when msgId, chatId, loggedUserId, senderId, receiverId, localPath or msg is
 * null. The two timestamps, the four int codes and sortId are primitives and take whatever value
 * is passed. equals and hashCode both cover all fourteen fields, so two messages that differ only
 * in msgStatus are distinct.
 */
package app.im.table;

import kotlin.jvm.internal.Intrinsics;

public final class ImMessageTable {
    public int cardType;
    public String chatId;
    public int display;
    public String localPath;
    public long localTimestamp;
    public String loggedUserId;
    public String msg;
    public String msgId;
    public int msgStatus;
    public int msgType;
    public long netTimestamp;
    public String receiverId;
    public String senderId;
    /**
     * Every field, this one included, can be assigned and takes part in equals and hashCode, so
     * updating a message in place changes its hash code.
     */
    public long sortId;

    /**
     * The argument order differs from the field declaration order: the timestamps come before the
     * int codes, localPath and msg follow them, and sortId comes last.
     */
    public ImMessageTable(String msgId, String chatId, String loggedUserId, String senderId, String receiverId, long localTimestamp, long netTimestamp, int msgStatus, int msgType, int cardType, String localPath, String msg, int display, long sortId) {
        Intrinsics.checkNotNullParameter(msgId, "msgId");
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        Intrinsics.checkNotNullParameter(loggedUserId, "loggedUserId");
        Intrinsics.checkNotNullParameter(senderId, "senderId");
        Intrinsics.checkNotNullParameter(receiverId, "receiverId");
        Intrinsics.checkNotNullParameter(localPath, "localPath");
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.msgId = msgId;
        this.chatId = chatId;
        this.loggedUserId = loggedUserId;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.localTimestamp = localTimestamp;
        this.netTimestamp = netTimestamp;
        this.msgStatus = msgStatus;
        this.msgType = msgType;
        this.cardType = cardType;
        this.localPath = localPath;
        this.msg = msg;
        this.display = display;
        this.sortId = sortId;
    }

    public String toString() {
        return "ImMessageTable(msgId=" + this.msgId + ", chatId=" + this.chatId + ", loggedUserId=" + this.loggedUserId
                + ", senderId=" + this.senderId + ", receiverId=" + this.receiverId + ", localTimestamp="
                + this.localTimestamp + ", netTimestamp=" + this.netTimestamp + ", msgStatus=" + this.msgStatus
                + ", msgType=" + this.msgType + ", cardType=" + this.cardType + ", localPath=" + this.localPath
                + ", msg=" + this.msg + ", display=" + this.display + ", sortId=" + this.sortId + ")";
    }

    /**
     * Short-circuits on the same reference. Otherwise the other object must be an ImMessageTable
     * whose fourteen fields all match, with strings compared by Intrinsics.areEqual, so two nulls
     * count as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ImMessageTable) {
                ImMessageTable imMessageTable = (ImMessageTable) obj;
                if (Intrinsics.areEqual(this.msgId, imMessageTable.msgId) && Intrinsics.areEqual(this.chatId, imMessageTable.chatId) && Intrinsics.areEqual(this.loggedUserId, imMessageTable.loggedUserId) && Intrinsics.areEqual(this.senderId, imMessageTable.senderId) && Intrinsics.areEqual(this.receiverId, imMessageTable.receiverId) && this.localTimestamp == imMessageTable.localTimestamp && this.netTimestamp == imMessageTable.netTimestamp && this.msgStatus == imMessageTable.msgStatus && this.msgType == imMessageTable.msgType && this.cardType == imMessageTable.cardType && Intrinsics.areEqual(this.localPath, imMessageTable.localPath) && Intrinsics.areEqual(this.msg, imMessageTable.msg) && this.display == imMessageTable.display && this.sortId == imMessageTable.sortId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String msgId = this.msgId;
        // A string set to null after construction contributes 0 to the hash.
        int result = (msgId != null ? msgId.hashCode() : 0) * 31;
        String chatId = this.chatId;
        result = (result + (chatId != null ? chatId.hashCode() : 0)) * 31;
        String loggedUserId = this.loggedUserId;
        result = (result + (loggedUserId != null ? loggedUserId.hashCode() : 0)) * 31;
        String senderId = this.senderId;
        result = (result + (senderId != null ? senderId.hashCode() : 0)) * 31;
        String receiverId = this.receiverId;
        result = (result + (receiverId != null ? receiverId.hashCode() : 0)) * 31;
        long localTimestamp = this.localTimestamp;
        long netTimestamp = this.netTimestamp;
        // Each timestamp is folded to an int by xoring its upper and lower halves; then msgStatus,
        // msgType and cardType are chained in, with the running result multiplied by 31 before
        // each next field.
        result = (((((result + (int) (localTimestamp ^ (localTimestamp >>> 32))) * 31 + (int) (netTimestamp ^ (netTimestamp >>> 32))) * 31 + this.msgStatus) * 31 + this.msgType) * 31 + this.cardType) * 31;
        String localPath = this.localPath;
        result = (result + (localPath != null ? localPath.hashCode() : 0)) * 31;
        String msg = this.msg;
        result = ((result + (msg != null ? msg.hashCode() : 0)) * 31 + this.display) * 31;
        long sortId = this.sortId;
        // sortId is the final term and is added without a further multiply by 31; int overflow
        // along the way simply wraps.
        return result + (int) (sortId ^ (sortId >>> 32));
    }
}
