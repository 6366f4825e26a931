/*
 * Holds one protobuf-lite reply with four UTF-8 strings (messageID, packageID, sessionID as fields
 * 1–3 and reason as field 5) and an integer code (field 4), and converts it to and from the
 * protobuf wire format. The static parseFrom overloads pass DEFAULT_INSTANCE to
 * GeneratedMessageLite, which fills a new instance through the stream-reading branch of
 * dynamicMethod. The Builder starts from DEFAULT_INSTANCE and merges values through the visitor
 * branch. writeTo emits each field only when it is not at its default, and getSerializedSize
 * applies the same tests to compute and cache the byte count.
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

public final class MessageOuterClass$ReplyMessage extends GeneratedMessageLite<MessageOuterClass$ReplyMessage, MessageOuterClass$ReplyMessage.Builder> implements MessageLiteOrBuilder {
    public static final int CODE_FIELD_NUMBER = 4;
    /**
     * Static fields initialize in source order, so this is built before the static block at the
     * end freezes it; parsing and building copy it, so it has to stay unchanged.
     */
    public static final MessageOuterClass$ReplyMessage DEFAULT_INSTANCE = new MessageOuterClass$ReplyMessage();
    public static final int MESSAGEID_FIELD_NUMBER = 1;
    public static final int PACKAGEID_FIELD_NUMBER = 2;
    /**
     * Filled on first use in the parser branch of dynamicMethod; volatile makes the double-checked
     * locking there publish a fully built parser to other threads.
     */
    public static volatile Parser<MessageOuterClass$ReplyMessage> PARSER = null;
    public static final int REASON_FIELD_NUMBER = 5;
    public static final int SESSIONID_FIELD_NUMBER = 3;
    /**
     * Written as an enum on the wire but kept as a plain int, so any number a peer sends is read,
     * kept and written back without a lookup.
     */
    public int code_;
    public String messageID_ = "";
    public String packageID_ = "";
    public String reason_ = "";
    public String sessionID_ = "";

    public String getMessageID() {
        return this.messageID_;
    }

    public ByteString getMessageIDBytes() {
        // Builds a new ByteString on each call rather than caching one.
        return ByteString.copyFromUtf8(this.messageID_);
    }

    private void setMessageID(String value) {
        if (value != null) {
            this.messageID_ = value;
            return;
        }
        // throw null raises a NullPointerException, so a null never replaces the stored string.
        throw null;
    }

    private void setMessageIDBytes(ByteString value) {
        if (value != null) {
            // Bytes that are not valid UTF-8 throw here before the field is touched, so messageID_
            // stays encodable.
            checkByteStringIsUtf8(value);
            this.messageID_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void clearMessageID() {
        // Restores the default instance's empty value, after which writeTo leaves field 1 out.
        this.messageID_ = getDefaultInstance().getMessageID();
    }

    public String getPackageID() {
        return this.packageID_;
    }

    public ByteString getPackageIDBytes() {
        return ByteString.copyFromUtf8(this.packageID_);
    }

    private void setPackageID(String value) {
        if (value != null) {
            this.packageID_ = value;
            return;
        }
        throw null;
    }

    private void setPackageIDBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.packageID_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void clearPackageID() {
        this.packageID_ = getDefaultInstance().getPackageID();
    }

    public String getSessionID() {
        return this.sessionID_;
    }

    public ByteString getSessionIDBytes() {
        return ByteString.copyFromUtf8(this.sessionID_);
    }

    private void setSessionID(String value) {
        if (value != null) {
            this.sessionID_ = value;
            return;
        }
        throw null;
    }

    private void setSessionIDBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.sessionID_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void clearSessionID() {
        this.sessionID_ = getDefaultInstance().getSessionID();
    }

    public int getCode() {
        return this.code_;
    }

    private void setCode(int value) {
        // Any int is accepted; negative values cost the most on the wire (see getSerializedSize).
        this.code_ = value;
    }

    private void clearCode() {
        // With code_ at zero, writeTo skips field 4 and the merge branch treats it as unset.
        this.code_ = 0;
    }

    public String getReason() {
        return this.reason_;
    }

    public ByteString getReasonBytes() {
        return ByteString.copyFromUtf8(this.reason_);
    }

    private void setReason(String value) {
        if (value != null) {
            this.reason_ = value;
            return;
        }
        throw null;
    }

    private void setReasonBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.reason_ = value.toStringUtf8();
            return;
        }
        throw null;
    }

    private void clearReason() {
        this.reason_ = getDefaultInstance().getReason();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Empty strings are the proto3 default and are not written; a reader gets the same empty
        // value back.
        if (!this.messageID_.isEmpty()) {
            output.writeString(1, getMessageID());
        }
        if (!this.packageID_.isEmpty()) {
            output.writeString(2, getPackageID());
        }
        if (!this.sessionID_.isEmpty()) {
            output.writeString(3, getSessionID());
        }
        // The field is copied into a local once, and that copy is used for both the test and the
        // write.
        int i = this.code_;
        if (i != 0) {
            output.writeEnum(4, i);
        }
        if (!this.reason_.isEmpty()) {
            output.writeString(5, getReason());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means no size has been computed yet; otherwise the cached count in the inherited
        // field is returned as is.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (!this.messageID_.isEmpty()) {
            // A string field costs a tag byte, a varint length and its UTF-8 bytes: messageID
            // "abc" gives 1 + 1 + 3 = 4.
            size2 = 0 + CodedOutputStream.computeStringSize(1, getMessageID());
        }
        if (!this.packageID_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(2, getPackageID());
        }
        if (!this.sessionID_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(3, getSessionID());
        }
        int i = this.code_;
        if (i != 0) {
            // writeEnum and computeInt32Size both use the int32 varint form, so this matches what
            // writeTo emits. A code of 300 takes 1 tag byte plus 2 varint bytes, 3 in all; a
            // negative code is sign-extended to 10 varint bytes, 11 in all.
            size2 += CodedOutputStream.computeInt32Size(4, i);
        }
        if (!this.reason_.isEmpty()) {
            size2 += CodedOutputStream.computeStringSize(5, getReason());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    public static MessageOuterClass$ReplyMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        // Bad input, including non-UTF-8 strings, ends in InvalidProtocolBufferException; the
        // fields are read in the stream branch of dynamicMethod.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$ReplyMessage parseDelimitedFrom(InputStream input) throws IOException {
        // Expects a varint byte count before the message and reads no further than that count, so
        // replies can be sent one after another on a stream.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$ReplyMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$ReplyMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(MessageOuterClass$ReplyMessage prototype) {
        // The merge copies every non-empty field of prototype, and a non-zero code, over the
        // builder's empty defaults.
        Builder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    public static MessageOuterClass$ReplyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<MessageOuterClass$ReplyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Declares no setters; the base GeneratedMessageLite.Builder owns a working copy made from
     * DEFAULT_INSTANCE.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<MessageOuterClass$ReplyMessage, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(MessageOuterClass$ReplyMessage.DEFAULT_INSTANCE);
        }
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        // cases follow the ordinals of MethodToInvoke
        switch (method.ordinal()) {
            case 4:
                return new MessageOuterClass$ReplyMessage();
            case 0:
                return DEFAULT_INSTANCE;
            case 3:
                return null;
            case 5:
                return new Builder();
            case 1: {
                GeneratedMessageLite.Visitor mergeVisitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$ReplyMessage other = (MessageOuterClass$ReplyMessage) arg1;
                // While merging, a non-empty string from other replaces the current one, and an
                // empty one leaves it unchanged, so a merge never blanks a field that is already
                // set.
                this.messageID_ = mergeVisitor.visitString(!this.messageID_.isEmpty(), this.messageID_, !other.messageID_.isEmpty(), other.messageID_);
                this.packageID_ = mergeVisitor.visitString(!this.packageID_.isEmpty(), this.packageID_, !other.packageID_.isEmpty(), other.packageID_);
                this.sessionID_ = mergeVisitor.visitString(!this.sessionID_.isEmpty(), this.sessionID_, !other.sessionID_.isEmpty(), other.sessionID_);
                // For code, non-zero counts as present: merging a reply whose code is 0 keeps the
                // current code.
                this.code_ = mergeVisitor.visitInt(this.code_ != 0, this.code_, other.code_ != 0, other.code_);
                this.reason_ = mergeVisitor.visitString(!this.reason_.isEmpty(), this.reason_, !other.reason_.isEmpty(), other.reason_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag packs the field number shifted left three bits with the wire
                        // type: 10, 18, 26 and 42 are fields 1, 2, 3 and 5 as length-delimited
                        // (type 2), and 32 is field 4 as a varint (type 0). A tag of 0 signals the
                        // end of input.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 10) {
                            this.messageID_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            this.packageID_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.sessionID_ = input.readStringRequireUtf8();
                        } else if (tag == 32) {
                            // readEnum returns the raw number without checking it against any
                            // enum, so every value is kept.
                            this.code_ = input.readEnum();
                        } else if (tag == 42) {
                            // When a field repeats, each later occurrence overwrites the earlier
                            // one, so the last value read wins.
                            this.reason_ = input.readStringRequireUtf8();
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod declares no checked exceptions, so the error is wrapped;
                        // setUnfinishedMessage attaches the fields read up to the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException becomes an InvalidProtocolBufferException carrying
                        // the same message, so callers handle a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The values read are stored in this instance, not in the returned object.
                return DEFAULT_INSTANCE;
            }
            case 6:
                return DEFAULT_INSTANCE;
            case 7:
                // The first null test skips the lock once the parser exists; the second, under the
                // lock, keeps two racing threads from both creating one.
                if (PARSER == null) {
                    synchronized (MessageOuterClass$ReplyMessage.class) {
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
        // Marks the shared default immutable once, after its field assignment has run, before any
        // parse or builder copies it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
