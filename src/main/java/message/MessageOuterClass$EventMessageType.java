/*
 * Lists the event kinds an EventMessage can carry, each tied to the number stored in its type
 * field, and converts between numbers and constants for the protobuf lite runtime. forNumber is
 * the single lookup: the value map and the deprecated valueOf both delegate to it.
 */
package message;

import com.google.protobuf.Internal;

public enum MessageOuterClass$EventMessageType implements Internal.EnumLite {
    DelMessage(0),
    DelSession(1),
    Recall(2),
    Subscribe(3),
    SpoilMedia(4),
    /**
     * Stands for numbers not listed here. forNumber never returns it, so callers such as getType
     * substitute it for a null result, and getNumber on it gives -1.
     */
    UNRECOGNIZED(-1);
    
    public static final int DelMessage_VALUE = 0;
    public static final int DelSession_VALUE = 1;
    public static final int Recall_VALUE = 2;
    public static final int SpoilMedia_VALUE = 4;
    public static final int Subscribe_VALUE = 3;
    public final int value;
    public static final Internal.EnumLiteMap<MessageOuterClass$EventMessageType> internalValueMap = new Internal.EnumLiteMap<MessageOuterClass$EventMessageType>() {
        @Override
        public MessageOuterClass$EventMessageType findValueByNumber(int number) {
            return MessageOuterClass$EventMessageType.forNumber(number);
        }
    };

    MessageOuterClass$EventMessageType(int value) {
        this.value = value;
    }

    /**
     * Maps 0 to 4 to their constants and returns null for anything else, including -1.
     */
    public static MessageOuterClass$EventMessageType forNumber(int number) {
        if (number != 0) {
            if (number != 1) {
                if (number != 2) {
                    if (number != 3) {
                        if (number != 4) {
                            return null;
                        }
                        return SpoilMedia;
                    }
                    return Subscribe;
                }
                return Recall;
            }
            return DelSession;
        }
        return DelMessage;
    }

    public static Internal.EnumLiteMap<MessageOuterClass$EventMessageType> internalGetValueMap() {
        return internalValueMap;
    }

    @Deprecated
    public static MessageOuterClass$EventMessageType valueOf(int number) {
        return forNumber(number);
    }

    @Override
    public final int getNumber() {
        return this.value;
    }
}
