/*
 * Holds one protobuf-lite message with two UTF-8 strings (sendID as field 1, groupID as field 2)
 * and an enum number (operation as field 3), and converts it to and from the protobuf wire format.
 * Data comes in through the static parseFrom overloads, which pass DEFAULT_INSTANCE to
 * GeneratedMessageLite and end in the stream-reading branch of dynamicMethod, or through the
 * Builder, which copies DEFAULT_INSTANCE and merges values through the visitor branch. Output goes
 * through writeTo, and getSerializedSize predicts and caches its byte count. Every new message and
 * builder starts from the shared default, which is frozen when the class loads.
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

public final class MessageOuterClass$RelationMessage extends GeneratedMessageLite<MessageOuterClass$RelationMessage, MessageOuterClass$RelationMessage.Builder> implements MessageLiteOrBuilder {
    /**
     * Static initializers run in source order, so this exists before the static block at the end
     * uses it; parsers and builders copy from it, so it has to stay unchanged.
     */
    public static final MessageOuterClass$RelationMessage DEFAULT_INSTANCE = new MessageOuterClass$RelationMessage();
    public static final int GROUPID_FIELD_NUMBER = 2;
    public static final int OPERATION_FIELD_NUMBER = 3;
    /**
     * Built lazily in the parser branch of dynamicMethod; volatile lets the double-checked locking
     * there hand a fully built parser to other threads.
     */
    public static volatile Parser<MessageOuterClass$RelationMessage> PARSER = null;
    public static final int SENDID_FIELD_NUMBER = 1;
    public String groupID_ = "";
    /**
     * Stored as the raw number, not the enum constant, so a number with no matching constant
     * survives a parse and a later write unchanged.
     */
    public int operation_;
    public String sendID_ = "";

    public String getSendID() {
        return this.sendID_;
    }

    public ByteString getSendIDBytes() {
        // Encodes a fresh ByteString on each call; for example, "ab" gives two bytes.
        return ByteString.copyFromUtf8(this.sendID_);
    }

    private void setSendID(String value) {
        if (value != null) {
            this.sendID_ = value;
            return;
        }
        // throw null raises a NullPointerException, so a null argument never reaches the field.
        throw null;
    }

    private void setSendIDBytes(ByteString value) {
        if (value != null) {
            // Invalid UTF-8 throws here before the field changes, so sendID_ always holds a string
            // that writeString can encode.
            checkByteStringIsUtf8(value);
            this.sendID_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void clearSendID() {
        // Resets to the default instance's value, the same empty string the field starts with, so
        // writeTo then leaves field 1 out.
        this.sendID_ = getDefaultInstance().getSendID();
    }

    public String getGroupID() {
        return this.groupID_;
    }

    public ByteString getGroupIDBytes() {
        return ByteString.copyFromUtf8(this.groupID_);
    }

    private void setGroupID(String value) {
        if (value != null) {
            this.groupID_ = value;
            return;
        }
        throw null;
    }

    private void setGroupIDBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.groupID_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void clearGroupID() {
        this.groupID_ = getDefaultInstance().getGroupID();
    }

    public int getOperationValue() {
        return this.operation_;
    }

    public MessageOuterClass$GroupOperationType getOperation() {
        MessageOuterClass$GroupOperationType result = MessageOuterClass$GroupOperationType.forNumber(this.operation_);
        // forNumber returns null for a number that has no declared constant, for example one sent
        // by a peer with a newer enum. Mapping that to UNRECOGNIZED keeps the result non-null,
        // while getOperationValue still returns the raw number.
        return result == null ? MessageOuterClass$GroupOperationType.UNRECOGNIZED : result;
    }

    private void setOperationValue(int value) {
        this.operation_ = value;
    }

    private void setOperation(MessageOuterClass$GroupOperationType value) {
        if (value != null) {
            this.operation_ = value.getNumber();
            return;
        }
        throw null;
    }

    private void clearOperation() {
        // Zero is also the value that the merge branch of dynamicMethod treats as unset.
        this.operation_ = 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings are the proto3 default, so they are left out of the output, and a reader
        // sees the empty default again.
        if (!this.sendID_.isEmpty()) {
            output.writeString(1, getSendID());
        }
        if (!this.groupID_.isEmpty()) {
            output.writeString(2, getGroupID());
        }
        // The enum is left out when it equals CreateGroup's number. getSerializedSize makes the
        // same test, and the two must match or the cached size will disagree with the bytes
        // written.
        if (this.operation_ != MessageOuterClass$GroupOperationType.CreateGroup.getNumber()) {
            output.writeEnum(3, this.operation_);
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks a size not yet computed; after the first call the inherited field holds the
        // count and it is returned without recounting.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.sendID_.isEmpty()) {
            // Each string costs a tag byte, a varint length and its UTF-8 bytes: a sendID of "ab"
            // gives 1 + 1 + 2 = 4.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getSendID());
        }
        if (!this.groupID_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getGroupID());
        }
        if (this.operation_ != MessageOuterClass$GroupOperationType.CreateGroup.getNumber()) {
            size2 += CodedOutputStream.computeEnumSize(3, this.operation_);
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static MessageOuterClass$RelationMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Malformed or non-UTF-8 input surfaces as InvalidProtocolBufferException; the field
        // reading itself happens in the stream branch of dynamicMethod.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$RelationMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$RelationMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$RelationMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$RelationMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$RelationMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$RelationMessage parseDelimitedFrom(InputStream input) throws IOException {
        // Reads a varint length prefix first and then only that many bytes, so several messages
        // can follow one another on one stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$RelationMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$RelationMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$RelationMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MessageOuterClass$RelationMessage prototype) {
        Builder builder = DEFAULT_INSTANCE.toBuilder();
        // During the merge, non-empty fields of prototype overwrite the builder's empty defaults,
        // so the builder ends up with the prototype's values.
        builder.mergeFrom(prototype);
        return builder;
    }

    public static MessageOuterClass$RelationMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageOuterClass$RelationMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Has no setters of its own; its state is a copy of DEFAULT_INSTANCE that the
     * GeneratedMessageLite.Builder base class manages.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass$RelationMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(MessageOuterClass$RelationMessage.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // cases follow the ordinals of MethodToInvoke
        switch (method.ordinal()) {
            case 4:
                return new MessageOuterClass$RelationMessage();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder();
            case 1: {
                GeneratedMessageLite.Visitor mergeVisitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$RelationMessage other = (MessageOuterClass$RelationMessage) arg1;
                // When merging, the current value is kept unless the other message's value is
                // non-empty, in which case the other's value wins; an empty string in other never
                // clears a field that is already set.
                this.sendID_ = mergeVisitor.visitString(!this.sendID_.isEmpty(), this.sendID_, !other.sendID_.isEmpty(), other.sendID_);
                this.groupID_ = mergeVisitor.visitString(!this.groupID_.isEmpty(), this.groupID_, !other.groupID_.isEmpty(), other.groupID_);
                // Here an operation counts as set when its number is non-zero.
                this.operation_ = mergeVisitor.visitInt(this.operation_ != 0, this.operation_, other.operation_ != 0, other.operation_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left three bits plus the wire type: 10
                        // is field 1 with type 2 (length-delimited), 18 is field 2 with type 2,
                        // and 24 is field 3 with type 0 (varint). A tag of 0 means the input has
                        // ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            // If a field appears again, its later value overwrites the earlier
                            // one, so the last value wins; non-UTF-8 bytes throw
                            // InvalidProtocolBufferException.
                            this.sendID_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.groupID_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.operation_ = input.readEnum();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped so that it can leave dynamicMethod,
                        // which declares none; setUnfinishedMessage attaches this partly filled
                        // message so the fields read before the failure can still be seen.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O failures become an InvalidProtocolBufferException with the
                        // same text, so callers deal with a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed values are stored in this instance, not in the returned object.
                return DEFAULT_INSTANCE;
            }
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // The first check avoids taking the lock once the parser exists; the second,
                // inside the lock, stops two racing threads from each creating one.
                if (PARSER == null) {
                    synchronized (MessageOuterClass$RelationMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Marks the shared default immutable; this runs after DEFAULT_INSTANCE is assigned because
        // of source order.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
