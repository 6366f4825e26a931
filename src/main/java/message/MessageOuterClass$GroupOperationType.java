/*
 * Lists group operations, each with a fixed number, and converts between numbers and constants for
 * the protobuf lite runtime. forNumber is the single lookup behind both the value map and valueOf.
 */
package message;

import com.google.protobuf.Internal;

public enum MessageOuterClass$GroupOperationType implements Internal.EnumLite {
    CreateGroup(0),
    JoinGroup(1),
    ExitGroup(2),
    DissolveGroup(3),
    /**
     * Holds -1, a number forNumber does not accept, so a lookup never produces it; getNumber on it
     * returns -1.
     */
    UNRECOGNIZED(-1);
    
    public static final int CreateGroup_VALUE = 0;
    public static final int DissolveGroup_VALUE = 3;
    public static final int ExitGroup_VALUE = 2;
    public static final int JoinGroup_VALUE = 1;
    public final int value;
    public static final Internal.EnumLiteMap<MessageOuterClass$GroupOperationType> internalValueMap = new Internal.EnumLiteMap<MessageOuterClass$GroupOperationType>() {
        @Override
        public MessageOuterClass$GroupOperationType findValueByNumber(int number) {
            return MessageOuterClass$GroupOperationType.forNumber(number);
        }
    };

    MessageOuterClass$GroupOperationType(int value) {
        this.value = value;
    }

    /**
     * Maps 0 to 3 to their constants. For 4, -1 or any other number it returns null, which callers
     * must handle.
     */
    public static MessageOuterClass$GroupOperationType forNumber(int number) {
        if (number != 0) {
            if (number != 1) {
                if (number != 2) {
                    if (number != 3) {
                        return null;
                    }
                    return DissolveGroup;
                }
                return ExitGroup;
            }
            return JoinGroup;
        }
        return CreateGroup;
    }

    public static Internal.EnumLiteMap<MessageOuterClass$GroupOperationType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static MessageOuterClass$GroupOperationType valueOf(int number) {
        return forNumber(number);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
