/*
 * Holds a single client id string and converts it to and from the protobuf binary wire format
 * through the lite runtime, where it is field 1. An immutable default instance made at class load
 * is the prototype for builders and for every static parse method. The runtime calls dynamicMethod
 * to create instances, merge, parse and fetch the parser. An empty id is the default, so it is
 * left out when writing, and the message then encodes to zero bytes.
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

public final class MessageOuterClass$KickMessage extends GeneratedMessageLite<MessageOuterClass$KickMessage, MessageOuterClass$KickMessage.KickMessageBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENTID_FIELD_NUMBER = 1;
    /**
     * Frozen empty message, used as both the default and the parse prototype.
     */
    public static final MessageOuterClass$KickMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in dynamicMethod under the class lock. It is volatile so that other threads
     * see it fully built.
     */
    public static volatile Parser<MessageOuterClass$KickMessage> PARSER;
    public String clientID_ = "";

    /**
     * Builder with no setters of its own. It starts from the default instance and can be filled
     * through mergeFrom, as newBuilder(message) does.
     */
    public static final class KickMessageBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$KickMessage, KickMessageBuilder> implements MessageLiteOrBuilder {
        public KickMessageBuilder() {
            super(MessageOuterClass$KickMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Made once at class load and marked immutable before any builder or parser can use it.
        MessageOuterClass$KickMessage instance = new MessageOuterClass$KickMessage();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    /**
     * Resets to the default instance's id, the empty string.
     */
    private void clearClientID() {
        this.clientID_ = getDefaultInstance().getClientID();
    }

    public static MessageOuterClass$KickMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static KickMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static MessageOuterClass$KickMessage parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Parser<MessageOuterClass$KickMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * A null argument throws NullPointerException through throw null. An empty string is accepted
     * and means the id is not written.
     */
    private void setClientID(String str) {
        if (str != null) {
            this.clientID_ = str;
            return;
        }
        throw null;
    }

    /**
     * Rejects bytes that are not valid UTF-8 before decoding, so such input fails instead of being
     * turned into replacement characters.
     */
    private void setClientIDBytes(ByteString byteString) {
        if (byteString != null) {
            checkByteStringIsUtf8(byteString);
            this.clientID_ = byteString.toStringUtf8();
            return;
        }
        throw null;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        // The operation is chosen by request ordinal. Ordinals 0 and 6 give the default instance,
        // 1 merges, 2 parses, 3 returns null, 4 and 5 make an empty message or builder, and 7
        // gives the parser. Any other ordinal throws.
        switch (methodToInvoke.ordinal()) {
            case 0:
                return DEFAULT_INSTANCE;
            // The other message's id counts as set when it is not empty (true ^ isEmpty equals
            // !isEmpty), and the visitor decides which of the two ids is kept.
            case 1:
                // field-by-field visit of another message
                this.clientID_ = ((GeneratedMessageLite.Visitor) arg0).visitString(!this.clientID_.isEmpty(), this.clientID_, true ^ ((MessageOuterClass$KickMessage) arg1).clientID_.isEmpty(), ((MessageOuterClass$KickMessage) arg1).clientID_);
                return this;
            case 2:
                // reads tagged fields until the end tag or an unskippable field
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = ((CodedInputStream) arg0).readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag != 10) {
                            if (!((CodedInputStream) arg0).skipField(tag)) {
                                done = true;
                            }
                        } else {
                            this.clientID_ = ((CodedInputStream) arg0).readStringRequireUtf8();
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Failures leave as a RuntimeException around an
                        // InvalidProtocolBufferException holding this partly read message. A plain
                        // IOException is converted first and keeps its text.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case 3:
                return null;
            case 4:
                return new MessageOuterClass$KickMessage();
            case 5:
                return new KickMessageBuilder();
            case 6:
                break;
            case 7:
                // Double-checked locking: the unlocked test skips the lock once the parser is set,
                // and the locked test keeps racing threads from making two parsers.
                if (PARSER == null) {
                    synchronized (MessageOuterClass$KickMessage.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        // Reached by break from ordinals 2 and 6, so parsing also returns the default instance
        // rather than this.
        return DEFAULT_INSTANCE;
    }

    public String getClientID() {
        return this.clientID_;
    }

    /**
     * Builds a new UTF-8 ByteString from the id on every call.
     */
    public ByteString getClientIDBytes() {
        return ByteString.copyFromUtf8(this.clientID_);
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed; the first result is stored and returned on later
        // calls. For example, id "ab" gives 1 tag byte + 1 length byte + 2 content bytes = 4.
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        int size = this.clientID_.isEmpty() ? 0 : 0 + CodedOutputStream.computeStringSize(1, getClientID());
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        // An empty id writes nothing, matching a computed size of 0.
        if (this.clientID_.isEmpty()) {
            return;
        }
        codedOutputStream.writeString(1, getClientID());
    }

    /**
     * Copies the given message into a new builder through mergeFrom.
     */
    public static KickMessageBuilder newBuilder(MessageOuterClass$KickMessage message) {
        KickMessageBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFrom(message);
        return builder;
    }

    /**
     * Reads a length prefix and then that many bytes as one message, so messages can be stacked on
     * one stream.
     */
    public static MessageOuterClass$KickMessage parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    /**
     * These overloads differ in input type and in the optional extension registry. Each parses
     * against the default instance, and malformed bytes surface as InvalidProtocolBufferException.
     */
    public static MessageOuterClass$KickMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static MessageOuterClass$KickMessage parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistry);
    }

    public static MessageOuterClass$KickMessage parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static MessageOuterClass$KickMessage parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistry);
    }

    public static MessageOuterClass$KickMessage parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static MessageOuterClass$KickMessage parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static MessageOuterClass$KickMessage parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static MessageOuterClass$KickMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
