/*
 * Holds a protobuf message whose only field is a repeated list of PullInfo entries under field
 * number 1, with code to read it from bytes, write it back, merge it and build it. dynamicMethod
 * is the single entry the protobuf lite runtime calls for parsing, merging, freezing, creating
 * instances and builders, and getting the parser; the static parseFrom methods start from
 * DEFAULT_INSTANCE and reach it that way. Reads and writes share list_: each mutator first calls
 * ensureListIsMutable so a frozen list is copied, and the builder changes data only through
 * copyOnWrite followed by the private mutators.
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
import com.google.protobuf.Internal;

import java.io.IOException;

/**
 * Protobuf type {@code PullMessage}
 */
public  final  class MessageOuterClass$PullMessage extends
        GeneratedMessageLite<MessageOuterClass$PullMessage,
        MessageOuterClass$PullMessage.PullMessageBuilder >
        implements MessageLiteOrBuilder {

    /**
     * Dispatches on the ordinal of the runtime's request: 0 and 6 return the shared default
     * instance, 1 merges another message into this one, 2 parses a stream into this instance, 3
     * freezes list_, 4 and 5 create a fresh message or builder, and 7 returns the parser; any
     * other ordinal throws UnsupportedOperationException.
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
                MessageOuterClass$PullMessage other = (MessageOuterClass$PullMessage) arg1;
                // The visitor decides how both lists combine and its result is stored back, so
                // list_ may become a different list object here.
                list_= visitor.visitList(list_,
                        other.list_);
                return this;
            }
            case 2: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    // Reads tags until readTag returns 0 at end of input or skipField reports a
                    // group end; every PullInfo found is appended, so entries keep their wire
                    // order and duplicates are kept.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown fields are skipped and not stored, so they do not
                                // survive a parse followed by a write.
                                if (!input.skipField(tag)) done = true;
                                break;
                            }
                            // Tag 10 is field 1 with wire type 2, (1 << 3) | 2, meaning one
                            // length-delimited PullInfo.
                            case 10: {
                                // A fresh instance starts with the shared empty list, which is not
                                // modifiable, so the first element read forces a copy.
                                if (!list_.isModifiable()) {
                                    list_ = GeneratedMessageLite.mutableCopy(list_);
                                }
                                list_.add(
                                        input.readMessage(
                                                MessageOuterClass$PullInfo. parser(),
                                                extensionRegistry));
                                break;
                            }
                        }
                    }
                } catch ( InvalidProtocolBufferException e) {
                    // Parse errors are rethrown unchecked, carrying this partly filled instance so
                    // the entries read so far stay reachable.
                    throw new RuntimeException(e.setUnfinishedMessage(this) );
                } catch ( IOException e) {
                    // Plain I/O failures are first turned into InvalidProtocolBufferException, so
                    // callers see one exception kind with the unfinished message attached.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException (
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // Falls through to the final return of DEFAULT_INSTANCE; the parsed data lives in
                // this instance, not in the returned value.
                break;
            }
            case 3: {
                // flag checked by ensureListIsMutable
                list_.makeImmutable();
                return null;
            }
            case 4: {
                return new MessageOuterClass$PullMessage();
            }
            case 5: {
                return new PullMessageBuilder (null);
            }
            case 6: {
                break;
            }
            case 7: {
                // Double-checked lazy creation: the volatile PARSER lets the unlocked read skip
                // the lock once set, and the second check stops two threads from each creating
                // one.
                if ( PARSER == null) {
                    synchronized (MessageOuterClass$PullMessage.class) {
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

    public static final int LIST_FIELD_NUMBER = 1;
    /**
     * Starts as the shared empty unmodifiable list; any write path must call ensureListIsMutable
     * first.
     */
    public Internal.ProtobufList<MessageOuterClass$PullInfo> list_ = GeneratedMessageLite.emptyProtobufList();
    /**
     * <code>repeated PullInfo list = 1;</code>
     */
    public java.util.List<MessageOuterClass$PullInfo> getListList () {
        // Returns list_ itself, so the caller sees later changes made through this instance.
        return list_;
    }
    /**
     * <code>repeated PullInfo list = 1;</code>
     */
    public java.util.List<? extends MessageLiteOrBuilder >
    getListOrBuilderList() {
        return list_;
    }
    /**
     * <code>repeated PullInfo list = 1;</code>
     */
    public int getListCount() {
        return list_.size();
    }
    /**
     * <code>repeated PullInfo list = 1;</code>
     */
    public MessageOuterClass$PullInfo getList(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getListCount() - 1.
        return list_.get(index);
    }
    /**
     * <code>repeated PullInfo list = 1;</code>
     */
    public MessageLiteOrBuilder getListOrBuilder (
            int index) {
        return list_.get(index);
    }
    /**
     * Copies list_ when it is not modifiable, so a shared or frozen list is never changed in place.
     */
    private void ensureListIsMutable() {
        if (!list_.isModifiable()) {
            list_ = GeneratedMessageLite.mutableCopy(list_);
        }
    }
    private void setList(
            int index, MessageOuterClass$PullInfo value) {
        // Null is rejected before the list is touched, so a failed call leaves list_ unchanged and
        // uncopied.
        if (value == null) {
            throw new NullPointerException ();
        }
        ensureListIsMutable();
        list_.set(index, value);
    }
    private void setList(
            int index, MessageOuterClass$PullInfo.PullInfoBuilder builderForValue) {
        ensureListIsMutable();
        // The builder is built at call time; later changes to builderForValue do not reach the
        // stored element.
        list_.set(index, builderForValue.build());
    }
    private void addList(MessageOuterClass$PullInfo value) {
        if (value == null) {
            throw new NullPointerException ();
        }
        ensureListIsMutable();
        list_.add(value);
    }
    private void addList(
            int index, MessageOuterClass$PullInfo value) {
        if (value == null) {
            throw new NullPointerException ();
        }
        ensureListIsMutable();
        list_.add(index, value);
    }
    private void addList(
            MessageOuterClass$PullInfo.PullInfoBuilder builderForValue) {
        ensureListIsMutable();
        list_.add(builderForValue.build());
    }
    private void addList(
            int index, MessageOuterClass$PullInfo.PullInfoBuilder builderForValue) {
        ensureListIsMutable();
        list_.add(index, builderForValue.build());
    }
    private void addAllList(
            Iterable<? extends MessageOuterClass$PullInfo> values) {
        ensureListIsMutable();
        // The inherited addAll helper appends each value to list_ in iteration order.
        addAll(values, list_);
    }
    private void clearList() {
        // Replaces the list instead of emptying it, so a list earlier returned by getListList
        // keeps its elements.
        list_ = GeneratedMessageLite.emptyProtobufList();
    }
    private void removeList(int index) {
        ensureListIsMutable();
        list_.remove(index);
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        // Writes each entry as field 1 in list order; an empty list writes nothing, matching a
        // size of 0 from getSerializedSize.
        for (int i = 0; i < list_.size(); i++) {
            output.writeMessage(1, list_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until computed; the first call stores the total so later
        // calls return it directly.
        int size = memoizedSerializedSize ;
        if (size != -1) return size ;

        size = 0;
        for (int i = 0; i < list_.size(); i++) {
            // Each entry costs one tag byte, a varint length and its body: two 3-byte PullInfo
            // entries give (1 + 1 + 3) * 2 = 10.
            size += CodedOutputStream
                    .computeMessageSize(1, list_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static MessageOuterClass$PullMessage parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        // Each parseFrom overload hands DEFAULT_INSTANCE to the runtime, which parses into a new
        // instance through dynamicMethod.
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$PullMessage parseFrom(
            ByteString data,
                ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$PullMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static MessageOuterClass$PullMessage parseFrom(
            byte[] data,
                    ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MessageOuterClass$PullMessage parseFrom(java.io.InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$PullMessage parseFrom(
            java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageOuterClass$PullMessage parseDelimitedFrom(java.io.InputStream input)
            throws IOException {
        // Reads a varint length prefix, then exactly that many bytes as one message; returns null
        // when the stream is already at its end.
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$PullMessage parseDelimitedFrom(
            java.io.InputStream input,
                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MessageOuterClass$PullMessage parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static MessageOuterClass$PullMessage parseFrom(
            CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PullMessageBuilder newBuilder() {
        // toBuilder on the empty default instance yields an empty builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static PullMessageBuilder newBuilder(MessageOuterClass$PullMessage prototype) {
        // Merging into an empty builder copies the prototype's entries through dynamicMethod's
        // merge branch.
        PullMessageBuilder builder = DEFAULT_INSTANCE.toBuilder();
        builder.mergeFrom(prototype);
        return builder;
    }

    /**
     * Protobuf type {@code PullMessage}
     */
    public static final class PullMessageBuilder extends
            GeneratedMessageLite.Builder<MessageOuterClass$PullMessage,
                    PullMessageBuilder>
            implements MessageLiteOrBuilder {

        /**
         * copyOnWrite copies the builder's instance before the first change after a build, so
         * messages already built keep their list; the private addList then applies the null check.
         */
        public PullMessageBuilder addList(MessageOuterClass$PullInfo value) {
            copyOnWrite();
            instance.addList(value);
            return this;
        }

        /**
         * Reads the builder's current instance without copying it.
         */
        public MessageOuterClass$PullInfo getList(int index) {
            return instance.getList(index);
        }

        public PullMessageBuilder() {
            super(MessageOuterClass$PullMessage.DEFAULT_INSTANCE);
        }

        // used by dynamicMethod
        public PullMessageBuilder(Void marker) {
            // The Void argument carries no data; the body matches the no-argument constructor.
            super(MessageOuterClass$PullMessage.DEFAULT_INSTANCE);
        }
    }

    public static final MessageOuterClass$PullMessage DEFAULT_INSTANCE = new MessageOuterClass$PullMessage();
    static {
        // Freezing the shared default keeps its empty list from being changed through any instance
        // that still shares it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static MessageOuterClass$PullMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until dynamicMethod's parser branch first runs.
     */
    public static volatile Parser<MessageOuterClass$PullMessage> PARSER;

    public static Parser<MessageOuterClass$PullMessage> parser() {
        // getParserForType reaches dynamicMethod's parser branch, so the first call creates
        // PARSER.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
