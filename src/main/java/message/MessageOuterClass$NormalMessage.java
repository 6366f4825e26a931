/*
 * Defines a protobuf-lite message carrying three text identifiers, a numeric type code and a byte
 * payload, and converts it to and from the protobuf wire format. Values live in five public fields
 * that the setters and the nested Builder fill. writeTo and getSerializedSize emit only fields
 * holding non-default values. The static parse methods hand input to the library, which calls back
 * into dynamicMethod to create a fresh instance and read it tag by tag. One immutable
 * DEFAULT_INSTANCE serves as the prototype for builders, parsers and the clear methods.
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

/**
 * Implements MessageLiteOrBuilder, so the same getters serve both built messages and the Builder's
 * working copy.
 */
public final class MessageOuterClass$NormalMessage extends
        GeneratedMessageLite<MessageOuterClass$NormalMessage, MessageOuterClass$NormalMessage.Builder> implements
        MessageLiteOrBuilder {
    /**
     * Every field starts at its proto3 default, empty text or empty bytes, with type_ left at 0,
     * so the isEmpty and zero checks in writeTo and getSerializedSize never see null.
     */
    public MessageOuterClass$NormalMessage() {
        sendID_ = "";
        receiveID_ = "";
        sessionID_ = "";
        payload_ = ByteString.EMPTY;
    }

    public static final int SENDID_FIELD_NUMBER = 1;
    /**
     * Holds the decoded text of field 1; an empty string counts as unset and is not written.
     */
    public String sendID_;

    public String getSendID() {
        return sendID_;
    }

    public ByteString getSendIDBytes() {
        // Encodes the string to UTF-8 on every call, so callers that need the bytes repeatedly
        // should keep the result.
        return ByteString.copyFromUtf8(sendID_);
    }

    public final void setSendID(
            String value) {
        if (value == null) {
            // Rejects null with a NullPointerException before the field is touched.
            throw null;
        }

        sendID_ = value;
    }

    private void clearSendID() {

        // Resets to the default instance's value, the empty string, which writeTo then omits.
        sendID_ = getDefaultInstance().getSendID();
    }

    private void setSendIDBytes(
            ByteString value) {
        if (value == null) {
            throw null;
        }
        // Rejects byte strings that are not valid UTF-8 before decoding, so the field only ever
        // holds text that round-trips through the wire format.
        checkByteStringIsUtf8(value);
        sendID_ = value.toStringUtf8();

    }

    public static final int RECEIVEID_FIELD_NUMBER = 2;
    public String receiveID_;

    public String getReceiveID() {
        return receiveID_;
    }

    public ByteString getReceiveIDBytes() {
        return ByteString.copyFromUtf8(receiveID_);
    }

    public final void setReceiveID(
            String value) {
        if (value == null) {
            throw null;
        }

        receiveID_ = value;
    }

    private void clearReceiveID() {

        receiveID_ = getDefaultInstance().getReceiveID();
    }

    private void setReceiveIDBytes(
            ByteString value) {
        if (value == null) {
            throw null;
        }
        checkByteStringIsUtf8(value);
        receiveID_ = value.toStringUtf8();

    }

    public static final int SESSIONID_FIELD_NUMBER = 3;
    public String sessionID_;

    public String getSessionID() {
        return sessionID_;
    }

    public ByteString getSessionIDBytes() {
        return ByteString.copyFromUtf8(sessionID_);
    }

    private void setSessionID(
            String value) {
        if (value == null) {
            throw null;
        }

        sessionID_ = value;
    }

    private void clearSessionID() {

        // Restores the empty-string default taken from DEFAULT_INSTANCE.
        sessionID_ = getDefaultInstance().getSessionID();
    }

    private void setSessionIDBytes(
            ByteString value) {
        if (value == null) {
            throw null;
        }
        checkByteStringIsUtf8(value);
        sessionID_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 4;
    /**
     * Raw wire number of the type enum; it may hold numbers with no matching constant, which are
     * kept rather than dropped.
     */
    public int type_;

    public int getTypeValue() {
        // Returns the stored number unchanged, even when getType would report UNRECOGNIZED.
        return type_;
    }

    private void setTypeValue(int value) {
        // Accepts any int without checking it against the enum.
        type_ = value;
    }

    public MessageOuterClass$NormalMessageType getType() {
        // For example, a parsed value of 9 has no constant, so forNumber returns null and the
        // method answers UNRECOGNIZED while getTypeValue still yields 9.
        MessageOuterClass$NormalMessageType result = MessageOuterClass$NormalMessageType.forNumber(type_);
        return result == null ? MessageOuterClass$NormalMessageType.UNRECOGNIZED : result;
    }

    public final void setType(MessageOuterClass$NormalMessageType value) {
        if (value == null) {
            throw null;
        }

        // Stores the constant's wire number, so Picture becomes 1.
        type_ = value.getNumber();
    }

    private void clearType() {

        // Zero is the number of Text, the value writeTo treats as unset.
        type_ = 0;
    }

    public static final int PAYLOAD_FIELD_NUMBER = 5;
    /**
     * Payload bytes of field 5; the empty ByteString counts as unset.
     */
    public ByteString payload_;

    public ByteString getPayload() {
        return payload_;
    }


    public final void setPayload(ByteString value) {
        if (value == null) {
            throw null;
        }

        payload_ = value;
    }

    private void clearPayload() {

        // Resets to the empty ByteString held by the default instance.
        payload_ = getDefaultInstance().getPayload();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Fields are written in ascending field-number order, and each is skipped when it equals
        // its default.
        if (!sendID_.isEmpty()) {
            output.writeString(1, getSendID());
        }
        if (!receiveID_.isEmpty()) {
            output.writeString(2, getReceiveID());
        }
        if (!sessionID_.isEmpty()) {
            output.writeString(3, getSessionID());
        }
        // Text has number 0, so a Text message writes no type at all; Picture writes tag byte 32
        // followed by value 1, two bytes in total.
        if (type_ != MessageOuterClass$NormalMessageType.Text.getNumber()) {
            output.writeEnum(4, type_);
        }
        if (!payload_.isEmpty()) {
            output.writeBytes(5, payload_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first computation, after which the cached
        // total is returned without rescanning the fields.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        // Each term covers tag, length prefix and content; for example, a sendID of "abc" costs
        // one tag byte, one length byte and three data bytes, five in total.
        size = 0;
        if (!sendID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getSendID());
        }
        if (!receiveID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getReceiveID());
        }
        if (!sessionID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getSessionID());
        }
        // Mirrors the skip rule in writeTo so the computed size matches the bytes actually
        // written.
        if (type_ != MessageOuterClass$NormalMessageType.Text.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, type_);
        }
        if (!payload_.isEmpty()) {
            size += CodedOutputStream.computeBytesSize(5, payload_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static MessageOuterClass$NormalMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // The library parses into a new instance created through dynamicMethod and throws
        // InvalidProtocolBufferException on malformed input.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$NormalMessage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$NormalMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$NormalMessage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$NormalMessage parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$NormalMessage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$NormalMessage parseDelimitedFrom(InputStream input)
            throws IOException {
        // Reads a varint length prefix first and then exactly that many bytes, so several messages
        // can share one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$NormalMessage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$NormalMessage parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$NormalMessage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Starts from the immutable default, so a fresh builder holds empty fields and type number
        // 0.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MessageOuterClass$NormalMessage prototype) {
        Builder builder = DEFAULT_INSTANCE.toBuilder();
        // Merges the prototype's non-default fields into the builder's copy.
        builder.mergeFrom(prototype);
        return builder;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MessageOuterClass$NormalMessage, Builder> implements
            MessageLiteOrBuilder {

        public Builder setSendID(String value) {
            // Copies the instance before changing it, so any message already built from this
            // builder keeps its values.
            copyOnWrite();
            instance.setSendID(value);
            return this;
        }

        public Builder setReceiveID(String value) {
            copyOnWrite();
            instance.setReceiveID(value);
            return this;
        }

        public Builder setType(MessageOuterClass$NormalMessageType value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public Builder setPayload(ByteString value) {
            copyOnWrite();
            instance.setPayload(value);
            return this;
        }


        public Builder() {
            // Binds the builder to DEFAULT_INSTANCE as its starting point.
            super(DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageOuterClass$NormalMessage();
            }
            case IS_INITIALIZED: {
                // There are no required fields to check, so the default instance is returned for
                // every message.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // The visitor decides each field from whether this side and the other side hold a
                // non-default value; the payload test compares references against
                // ByteString.EMPTY, not contents.
                GeneratedMessageLite.Visitor visitor =
                        (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$NormalMessage other = (MessageOuterClass$NormalMessage) arg1;
                sendID_ = visitor.visitString(
                        !sendID_.isEmpty(), sendID_,
                        !other.sendID_.isEmpty(), other.sendID_);
                receiveID_ = visitor.visitString(
                        !receiveID_.isEmpty(), receiveID_,
                        !other.receiveID_.isEmpty(), other.receiveID_);
                sessionID_ = visitor.visitString(
                        !sessionID_.isEmpty(), sessionID_,
                        !other.sessionID_.isEmpty(), other.sessionID_);
                type_ = visitor.visitInt(type_ != 0, type_,
                        other.type_ != 0, other.type_);
                payload_ = visitor.visitByteString(payload_ != ByteString.EMPTY,
                        payload_, other.payload_ != ByteString.EMPTY, other.payload_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tags until tag 0 marks the end of input or skipField reports an end-group
                // tag.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped rather than stored, so they are
                                // dropped when the message is written again.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // Tags combine field number and wire type as number times 8 plus type:
                            // field 1 with length-delimited type 2 gives 10, and fields 2 and 3
                            // give 18 and 26.
                            case 10: {
                                // Throws on invalid UTF-8, which the catch below turns into an
                                // exception carrying the partly filled message.
                                String s = input.readStringRequireUtf8();

                                sendID_ = s;
                                break;
                            }
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                receiveID_ = s;
                                break;
                            }
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                sessionID_ = s;
                                break;
                            }
                            // Tag 32 is field 4 with varint type 0; the raw number is stored even
                            // when no constant matches.
                            case 32: {
                                int rawValue = input.readEnum();

                                type_ = rawValue;
                                break;
                            }
                            // Tag 42 is field 5 with length-delimited type 2.
                            case 42: {

                                payload_ = input.readBytes();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Checked parse errors are wrapped in RuntimeException, with this partly
                        // filled instance attached, for the library to unwrap.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures are first converted into a protobuf parse exception
                        // so callers see a single failure type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // After the parse loop ends, control falls through to this case and returns
            // DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the class builds the parser at most once; the volatile
                // PARSER field makes the finished parser visible to other threads.
                if (PARSER == null) {
                    synchronized (MessageOuterClass$NormalMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<MessageOuterClass$NormalMessage>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final MessageOuterClass$NormalMessage DEFAULT_INSTANCE = new MessageOuterClass$NormalMessage();

    static {
        // Freezing the shared default keeps builders and the clear methods from altering the
        // values they copy from it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MessageOuterClass$NormalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static volatile Parser<MessageOuterClass$NormalMessage> PARSER;

    public static Parser<MessageOuterClass$NormalMessage> parser() {
        // Goes through dynamicMethod with GET_PARSER, so the first call creates the shared parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
