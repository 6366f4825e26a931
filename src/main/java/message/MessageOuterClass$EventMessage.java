/*
 * Holds one event record of five fields (three id strings, an event type number and a raw payload)
 * and converts it to and from the protobuf binary wire format through the lite runtime. An
 * immutable default instance is built once when the class loads and serves as the prototype.
 * Builders start from it, every static parse method hands it to GeneratedMessageLite, and the
 * runtime calls back into dynamicMethod to create instances, merge, parse and fetch the parser.
 * Writing goes through getSerializedSize and writeTo. Both skip any field still at its default, so
 * an all-default message encodes to zero bytes.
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
import java.io.InputStream;

public final class MessageOuterClass$EventMessage extends GeneratedMessageLite<MessageOuterClass$EventMessage, MessageOuterClass$EventMessage.EventMessageBuilder> implements MessageLiteOrBuilder {
    /**
     * Shared empty message, assigned once in the static block and frozen there. The clear methods
     * read their defaults from it, and newBuilder starts from it.
     */
    public static final MessageOuterClass$EventMessage DEFAULT_INSTANCE;
    /**
     * Wire field numbers. Each tag the parser matches is the field number times 8 plus the wire
     * type; for example, field 3 with length-delimited type 2 gives 3*8+2 = 26.
     */
    public static final int MESSAGEID_FIELD_NUMBER = 3;
    /**
     * Created lazily in dynamicMethod under the class lock. It is volatile so that a parser
     * published by one thread is seen fully built by the others.
     */
    public static volatile Parser<MessageOuterClass$EventMessage> PARSER = null;
    public static final int PAYLOAD_FIELD_NUMBER = 5;
    public static final int RECEIVEID_FIELD_NUMBER = 2;
    public static final int SENDID_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 4;
    /**
     * Fields start at their proto3 defaults (empty strings, 0, empty bytes), which are exactly the
     * values writeTo leaves out.
     */
    public String sendID_ = "";
    public String receiveID_ = "";
    public String messageID_ = "";
    /**
     * Raw enum number, kept as an int so that a number not listed in
     * MessageOuterClass$EventMessageType survives a parse and a re-encode; getType maps it to a
     * constant.
     */
    public int type_ = 0;
    public ByteString payload_ = ByteString.EMPTY;

    /**
     * Mutable front end. Each setter calls copyOnWrite before changing the wrapped instance, so a
     * message already built is not altered by later sets, and each returns this for chaining.
     */
    public static final class EventMessageBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$EventMessage, EventMessageBuilder> implements MessageLiteOrBuilder {

        public EventMessageBuilder setSendID(String value) {
            copyOnWrite();
            instance.setSendID(value);
            return this;
        }

        public EventMessageBuilder setReceiveID(String value) {
            copyOnWrite();
            instance.setReceiveID(value);
            return this;
        }

        public EventMessageBuilder setMessageID(String value) {
            copyOnWrite();
            instance.setMessageID(value);
            return this;
        }

        /**
         * Stores the constant's number, so passing UNRECOGNIZED stores -1.
         */
        public EventMessageBuilder setType(MessageOuterClass$EventMessageType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public EventMessageBuilder setPayload(ByteString value) {
            copyOnWrite();
            instance.setPayload(value);
            return this;
        }

        /**
         * Starts from the default instance, so a builder with nothing set builds an all-default
         * message.
         */
        public EventMessageBuilder() {
            super(MessageOuterClass$EventMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Made once at class load; makeImmutable freezes it so it can be shared as the default and
        // as the parse prototype.
        MessageOuterClass$EventMessage instance = new MessageOuterClass$EventMessage();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    /**
     * Resets to the default instance's value, the empty string, which also drops the field from
     * the encoded form.
     */
    private void clearMessageID() {
        this.messageID_ = getDefaultInstance().getMessageID();
    }

    private void clearPayload() {
        this.payload_ = getDefaultInstance().getPayload();
    }

    private void clearReceiveID() {
        this.receiveID_ = getDefaultInstance().getReceiveID();
    }

    private void clearSendID() {
        this.sendID_ = getDefaultInstance().getSendID();
    }

    /**
     * 0 is the number of DelMessage, the type's default.
     */
    private void clearType() {
        this.type_ = 0;
    }

    public static MessageOuterClass$EventMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EventMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Reads a length prefix and then exactly that many bytes as one message, so several messages
     * can follow one another on one stream.
     */
    public static MessageOuterClass$EventMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<MessageOuterClass$EventMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * A null argument throws NullPointerException through throw null. An empty string is accepted
     * and means the field is not written.
     */
    public final void setMessageID(String str) {
        if (str != null) {
            this.messageID_ = str;
            return;
        }
        throw null;
    }

    /**
     * Checks that the bytes are valid UTF-8 before decoding, so bad input fails here instead of
     * being turned into replacement characters.
     */
    private void setMessageIDBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.messageID_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    /**
     * Keeps the given ByteString as is; an empty one means field 5 is left out when writing.
     */
    public final void setPayload(ByteString byteString) {
        if (byteString != null) {
            this.payload_ = byteString;
            return;
        }
        throw null;
    }

    public final void setReceiveID(String str) {
        if (str != null) {
            this.receiveID_ = str;
            return;
        }
        throw null;
    }

    private void setReceiveIDBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.receiveID_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    public final void setSendID(String str) {
        if (str != null) {
            this.sendID_ = str;
            return;
        }
        throw null;
    }

    private void setSendIDBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.sendID_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    public final void setType(MessageOuterClass$EventMessageType type) {
        if (type != null) {
            this.type_ = type.getNumber();
            return;
        }
        throw null;
    }

    /**
     * Any int is accepted with no range check; getType later reports numbers it does not know as
     * UNRECOGNIZED.
     */
    private void setTypeValue(int value) {
        this.type_ = value;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The runtime picks an operation by the ordinal of its request. Ordinal 0 returns the
        // default instance, 1 merges, 2 parses from a stream, 3 returns null, 4 and 5 make an
        // empty message or builder, 6 falls through to the default instance, and 7 returns the
        // shared parser. Any other ordinal throws.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            case 1:
                // field-by-field visit of another message
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                // Each visit call gets a has-flag for both sides: non-empty for strings, nonzero
                // for type, and not the shared EMPTY instance for payload. The visitor returns the
                // value to keep.
                MessageOuterClass$EventMessage other = (MessageOuterClass$EventMessage) arg1;
                this.sendID_ = visitor.visitString(!this.sendID_.isEmpty(), this.sendID_, !other.sendID_.isEmpty(), other.sendID_);
                this.receiveID_ = visitor.visitString(!this.receiveID_.isEmpty(), this.receiveID_, !other.receiveID_.isEmpty(), other.receiveID_);
                this.messageID_ = visitor.visitString(!this.messageID_.isEmpty(), this.messageID_, !other.messageID_.isEmpty(), other.messageID_);
                this.type_ = visitor.visitInt(this.type_ != 0, this.type_, other.type_ != 0, other.type_);
                this.payload_ = visitor.visitByteString(this.payload_ != ByteString.EMPTY, this.payload_, other.payload_ != ByteString.EMPTY, other.payload_);
                return this;
            case 2:
                // reads tagged fields until the end tag or an unskippable field
                CodedInputStream input = (CodedInputStream) arg0;
                // Tag 32 is field 4 with varint type 0 (4*8+0); the string and bytes tags use type
                // 2. An unmatched tag is skipped, and the loop ends at tag 0 or when skipField
                // returns false.
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.sendID_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.receiveID_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.messageID_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            this.type_ = input.readEnum();
                        } else if (tag == 42) {
                            this.payload_ = input.readBytes();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Errors leave as a RuntimeException wrapping an
                        // InvalidProtocolBufferException that carries this partly filled message.
                        // A plain IOException is converted first and keeps its text.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case 3:
                return null;
            case 4:
                return new MessageOuterClass$EventMessage();
            case 5:
                return new EventMessageBuilder();
            case 6:
                break;
            case 7:
                // Double-checked: the unlocked test skips the lock once the parser exists, and the
                // locked test keeps two racing threads from each making one.
                if (PARSER == null) {
                    synchronized (MessageOuterClass$EventMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by break from ordinals 2 and 6, so a parse call also returns the default
        // instance rather than this.
        return DEFAULT_INSTANCE;
    }

    public String getMessageID() {
        return this.messageID_;
    }

    /**
     * Encodes the current string into a new UTF-8 ByteString on every call.
     */
    public ByteString getMessageIDBytes() {
        return ByteString.copyFromUtf8(this.messageID_);
    }

    public ByteString getPayload() {
        return this.payload_;
    }

    public String getReceiveID() {
        return this.receiveID_;
    }

    public ByteString getReceiveIDBytes() {
        return ByteString.copyFromUtf8(this.receiveID_);
    }

    public String getSendID() {
        return this.sendID_;
    }

    public ByteString getSendIDBytes() {
        return ByteString.copyFromUtf8(this.sendID_);
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed. The first call stores the total in
        // memoizedSerializedSize, and later calls return that stored value.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // Each present field adds its tag, its length prefix and its content; for example, sendID
        // "ab" adds 1 + 1 + 2 = 4 bytes.
        int size = this.sendID_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getSendID());
        if (!this.receiveID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getReceiveID());
        }
        if (!this.messageID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getMessageID());
        }
        // DelMessage's number is 0, so this is the same not-default test that writeTo uses; a type
        // of 2 adds 1 tag byte + 1 varint byte = 2.
        if (this.type_ != MessageOuterClass$EventMessageType.DelMessage.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, this.type_);
        }
        if (!this.payload_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, this.payload_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public MessageOuterClass$EventMessageType getType() {
        // forNumber gives null for numbers outside 0 to 4, such as a 9 read off the wire. That
        // case is reported as UNRECOGNIZED, while getTypeValue still returns 9.
        MessageOuterClass$EventMessageType type = MessageOuterClass$EventMessageType.forNumber(this.type_);
        return type == null ? MessageOuterClass$EventMessageType.UNRECOGNIZED : type;
    }

    public int getTypeValue() {
        return this.type_;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // Fields go out in field-number order and only when not default, matching what
        // getSerializedSize counted.
        if (!this.sendID_.isEmpty()) {
            codedOutputStream.writeString(1, getSendID());
        }
        if (!this.receiveID_.isEmpty()) {
            codedOutputStream.writeString(2, getReceiveID());
        }
        if (!this.messageID_.isEmpty()) {
            codedOutputStream.writeString(3, getMessageID());
        }
        if (this.type_ != MessageOuterClass$EventMessageType.DelMessage.getNumber()) {
            codedOutputStream.writeEnum(4, this.type_);
        }
        // An empty payload ends the write here; otherwise field 5 is written last.
        if (this.payload_.isEmpty()) {
            return;
        }
        codedOutputStream.writeBytes(5, this.payload_);
    }

    /**
     * Copies the given message's fields into a fresh builder through mergeFrom.
     */
    public static EventMessageBuilder newBuilder(MessageOuterClass$EventMessage message) {
        EventMessageBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFrom(message);
        return builder;
    }

    public static MessageOuterClass$EventMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * These overloads differ only in input type and in whether an extension registry is passed.
     * Each parses against the default instance, and malformed bytes surface as
     * InvalidProtocolBufferException.
     */
    public static MessageOuterClass$EventMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MessageOuterClass$EventMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static MessageOuterClass$EventMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MessageOuterClass$EventMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static MessageOuterClass$EventMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MessageOuterClass$EventMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MessageOuterClass$EventMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$EventMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
