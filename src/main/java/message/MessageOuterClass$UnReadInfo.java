package message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;


/**
 * One session of a Notify message: how many messages it holds (count = 1), how many of them are
 * unread (unReadCount = 2) and the newest of them (message = 3).
 */
public final class MessageOuterClass$UnReadInfo extends GeneratedMessageLite<MessageOuterClass$UnReadInfo, MessageOuterClass$UnReadInfo.UnReadInfoBuilder> implements MessageLiteOrBuilder {
    public static final MessageOuterClass$UnReadInfo DEFAULT_INSTANCE;
    public static volatile Parser<MessageOuterClass$UnReadInfo> PARSER;
    public int count_;
    public int unReadCount_;
    public MessageOuterClass$Message message_;

    public static final class UnReadInfoBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$UnReadInfo, UnReadInfoBuilder> implements MessageLiteOrBuilder {
        public UnReadInfoBuilder() {
            super(MessageOuterClass$UnReadInfo.DEFAULT_INSTANCE);
        }
    }

    static {
        MessageOuterClass$UnReadInfo instance = new MessageOuterClass$UnReadInfo();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    public static MessageOuterClass$UnReadInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UnReadInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<MessageOuterClass$UnReadInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageOuterClass$UnReadInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public int getCount() {
        return this.count_;
    }

    public int getUnReadCount() {
        return this.unReadCount_;
    }

    /**
     * An unset message reads as the default Message, never null.
     */
    public MessageOuterClass$Message getMessage() {
        return this.message_ == null ? MessageOuterClass$Message.getDefaultInstance() : this.message_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$UnReadInfo other = (MessageOuterClass$UnReadInfo) arg1;
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                this.unReadCount_ = visitor.visitInt(this.unReadCount_ != 0, this.unReadCount_, other.unReadCount_ != 0, other.unReadCount_);
                this.message_ = (MessageOuterClass$Message) visitor.visitMessage(this.message_, other.message_);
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
                            case 8:
                                this.count_ = input.readInt32();
                                break;
                            case 16:
                                this.unReadCount_ = input.readInt32();
                                break;
                            case 26:
                                this.message_ = input.readMessage(MessageOuterClass$Message.parser(), extensionRegistry);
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

                return null;
            case NEW_MUTABLE_INSTANCE:
                return new MessageOuterClass$UnReadInfo();
            case NEW_BUILDER:
                return new UnReadInfoBuilder();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MessageOuterClass$UnReadInfo.class) {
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
        if (this.count_ != 0) {
            size += CodedOutputStream.computeInt32Size(1, this.count_);
        }
        if (this.unReadCount_ != 0) {
            size += CodedOutputStream.computeInt32Size(2, this.unReadCount_);
        }
        if (this.message_ != null) {
            size += CodedOutputStream.computeMessageSize(3, this.message_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.count_ != 0) {
            output.writeInt32(1, this.count_);
        }
        if (this.unReadCount_ != 0) {
            output.writeInt32(2, this.unReadCount_);
        }
        if (this.message_ != null) {
            output.writeMessage(3, this.message_);
        }
    }
}
