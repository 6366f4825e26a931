package message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Unread messages handed out after a pull: the messages (list = 1), whether more wait on the server
 * (hasMore = 2) and the total unread count (unReadCount = 3).
 */
public final class MessageOuterClass$UnReadMessage extends GeneratedMessageLite<MessageOuterClass$UnReadMessage, MessageOuterClass$UnReadMessage.UnReadMessageBuilder> implements MessageLiteOrBuilder {
    public static final MessageOuterClass$UnReadMessage DEFAULT_INSTANCE;
    public static volatile Parser<MessageOuterClass$UnReadMessage> PARSER;
    public Internal.ProtobufList<MessageOuterClass$Message> list_ = GeneratedMessageLite.emptyProtobufList();
    public boolean hasMore_;
    public int unReadCount_;

    public static final class UnReadMessageBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$UnReadMessage, UnReadMessageBuilder> implements MessageLiteOrBuilder {
        public UnReadMessageBuilder() {
            super(MessageOuterClass$UnReadMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        MessageOuterClass$UnReadMessage instance = new MessageOuterClass$UnReadMessage();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    public static MessageOuterClass$UnReadMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UnReadMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<MessageOuterClass$UnReadMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageOuterClass$UnReadMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public List<MessageOuterClass$Message> getListList() {
        return this.list_;
    }

    public boolean getHasMore() {
        return this.hasMore_;
    }

    public int getUnReadCount() {
        return this.unReadCount_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$UnReadMessage other = (MessageOuterClass$UnReadMessage) arg1;
                this.list_ = visitor.visitList(this.list_, other.list_);
                this.hasMore_ = visitor.visitBoolean(this.hasMore_, this.hasMore_, other.hasMore_, other.hasMore_);
                this.unReadCount_ = visitor.visitInt(this.unReadCount_ != 0, this.unReadCount_, other.unReadCount_ != 0, other.unReadCount_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                if (!this.list_.isModifiable()) {
                                    this.list_ = GeneratedMessageLite.mutableCopy(this.list_);
                                }
                                this.list_.add(input.readMessage(MessageOuterClass$Message.parser(), extensionRegistry));
                                break;
                            case 16:
                                this.hasMore_ = input.readBool();
                                break;
                            case 24:
                                this.unReadCount_ = input.readInt32();
                                break;
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE:
                this.list_.makeImmutable();
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new MessageOuterClass$UnReadMessage();
            case NEW_BUILDER:
                return new UnReadMessageBuilder();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MessageOuterClass$UnReadMessage.class) {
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

    @Override
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.list_.size(); i++) {
            size += CodedOutputStream.computeMessageSize(1, this.list_.get(i));
        }
        if (this.hasMore_) {
            size += CodedOutputStream.computeBoolSize(2, this.hasMore_);
        }
        if (this.unReadCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(3, this.unReadCount_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (int i = 0; i < this.list_.size(); i++) {
            output.writeMessage(1, this.list_.get(i));
        }
        if (this.hasMore_) {
            output.writeBool(2, this.hasMore_);
        }
        if (this.unReadCount_ != 0) {
            output.writeInt32(3, this.unReadCount_);
        }
    }
}
