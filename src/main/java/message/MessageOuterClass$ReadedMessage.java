/*
 * Holds a protobuf message with one UTF-8 string field, readedUID, under field number 1, and the
 * code to parse, serialize, merge and build it. dynamicMethod answers every request from the
 * protobuf lite runtime, including the stream parse that the static parseFrom methods reach
 * through DEFAULT_INSTANCE. An empty string counts as unset: it is never written, adds nothing to
 * the serialized size, and is what a message without the field parses to. The builder changes the
 * string only through copyOnWrite followed by setReadedUID.
 */
package message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Protobuf type {@code ReadedMessage}
 */
public  final  class MessageOuterClass$ReadedMessage extends
        GeneratedMessageLite<MessageOuterClass$ReadedMessage,
        MessageOuterClass$ReadedMessage.ReadedMessageBuilder >
        implements MessageLiteOrBuilder {

    /**
     * Dispatches on the request's ordinal: 0 and 6 return the default instance, 1 merges, 2 parses
     * a stream into this instance, 4 and 5 create a message or builder, 7 returns the parser, and
     * any other ordinal throws.
     */
    @Override
    public final Object dynamicMethod(MethodToInvoke method,
                                      Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0: {
                return DEFAULT_INSTANCE;
            }
            case 1: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$ReadedMessage other = (MessageOuterClass$ReadedMessage) arg1;
                // The flags tell the visitor which side is set, an empty string counting as unset,
                // so merging an empty other keeps the current value.
                readedUID_= visitor.visitString(!readedUID_.isEmpty(),  readedUID_,
                        !other.readedUID_.isEmpty(),  other.readedUID_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // Loops until readTag returns 0 at end of input or skipField signals a
                        // group end.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not stored.
                                if (!input.skipField(tag)) done = true;
                                break;
                            }
                            // Tag 10 is field 1, length-delimited; if the field appears twice the
                            // last value wins because each read overwrites readedUID_.
                            case 10: {
                                // Invalid UTF-8 makes this throw InvalidProtocolBufferException,
                                // handled by the catch below.
                                String s = input.readStringRequireUtf8();

                                readedUID_= s;
                                break;
                            }
                        }
                    }
                } catch ( InvalidProtocolBufferException e) {
                    // Rethrown unchecked with the partly read instance attached.
                    throw new RuntimeException(e.setUnfinishedMessage(this) );
                } catch ( IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException (
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case 3: {
                // A String field has nothing to freeze, so this only returns null.
                return null;
            }
            case 4: {
                return new MessageOuterClass$ReadedMessage();
            }
            case 5: {
                return new ReadedMessageBuilder (null);
            }
            case 6: {
                break;
            }
            case 7: {
                // Double-checked lazy creation; the volatile field lets later calls skip the lock.
                if ( PARSER == null) {
                    synchronized (MessageOuterClass$ReadedMessage.class) {
                        if ( PARSER == null) {
                            PARSER =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<> (
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER ;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static final int READEDUID_FIELD_NUMBER = 1;
    /**
     * Never null: the setters reject null and the parse branch stores only strings it read; empty
     * means unset.
     */
    public String readedUID_ = "";
    /**
     * <code>string readedUID = 1;</code>
     */
    public String getReadedUID() {
        return readedUID_;
    }
    /**
     * <code>string readedUID = 1;</code>
     */
    public ByteString
    getReadedUIDBytes() {
        // Encodes anew on each call; a character such as é takes two bytes, so the ByteString can
        // be longer than the string.
        return ByteString.copyFromUtf8(readedUID_);
    }
    /**
     * <code>string readedUID = 1;</code>
     */
    public final void setReadedUID(
            String value) {
        // Null is rejected before assignment, leaving the old value in place.
        if (value == null) {
            throw new NullPointerException ();
        }

        readedUID_ = value;
    }
    /**
     * <code>string readedUID = 1;</code>
     */
    private void clearReadedUID() {

        // Resets to the default instance's value, the empty string, which marks the field unset.
        readedUID_ = getDefaultInstance().getReadedUID();
    }
    /**
     * <code>string readedUID = 1;</code>
     */
    private void setReadedUIDBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException ();
        }
        // Invalid UTF-8 is rejected before the assignment, so the field keeps its old value on
        // failure.
        checkByteStringIsUtf8(value);

        readedUID_ = value.toStringUtf8();
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Skipping the empty string writes nothing for an unset field, and parsing that output
        // yields "" again.
        if (!readedUID_.isEmpty()) {
            output.writeString(1, getReadedUID());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means not yet computed; the first result is stored and reused.
        int size = memoizedSerializedSize ;
        if (size != -1) return size ;

        size = 0;
        if (!readedUID_.isEmpty()) {
            // For "abc": 1 tag byte + 1 length byte + 3 bytes = 5; a 200-byte string needs a
            // 2-byte length, giving 203.
            size += CodedOutputStream
                    .computeStringSize(1, getReadedUID());
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static MessageOuterClass$ReadedMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(
            ByteString data,
                ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(
            byte[] data,
                    ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(
            java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageOuterClass$ReadedMessage parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix, then that many bytes as one message; returns null at end
        // of stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$ReadedMessage parseDelimitedFrom(
            java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$ReadedMessage parseFrom(
            CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ReadedMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static ReadedMessageBuilder newBuilder(MessageOuterClass$ReadedMessage prototype) {
        // Merging into an empty builder takes the prototype's string if it is non-empty.
        ReadedMessageBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    /**
     * Protobuf type {@code ReadedMessage}
     */
    public static final class ReadedMessageBuilder extends
            GeneratedMessageLite.Builder<MessageOuterClass$ReadedMessage,
                    ReadedMessageBuilder>
            implements MessageLiteOrBuilder {

        public ReadedMessageBuilder setReadedUID(String value) {
            // Copies the instance first if a built message may still share it, then delegates to
            // the instance's null-checked setter.
            copyOnWrite();
            instance.setReadedUID(value);
            return this;
        }

        public ReadedMessageBuilder() {
            super(MessageOuterClass$ReadedMessage.DEFAULT_INSTANCE);
        }

        // used by dynamicMethod
        public ReadedMessageBuilder(Void marker) {
            // The Void argument carries no data; the body matches the no-argument constructor.
            super(MessageOuterClass$ReadedMessage.DEFAULT_INSTANCE);
        }
    }

    public static final MessageOuterClass$ReadedMessage DEFAULT_INSTANCE = new MessageOuterClass$ReadedMessage();
    static {
        // makeImmutable reaches dynamicMethod's freeze branch, which does nothing for a string
        // field.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MessageOuterClass$ReadedMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until dynamicMethod's parser branch first runs.
     */
    public static volatile Parser<MessageOuterClass$ReadedMessage> PARSER;

    public static Parser<MessageOuterClass$ReadedMessage> parser() {
        // getParserForType reaches dynamicMethod's parser branch, so the first call creates
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
