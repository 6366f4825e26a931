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
 * One entry of PullMessage's list: how many messages to pull (count = 1) between minMessageID (2)
 * and maxMessageID (3), tagged with pullID (4) so the answer can be matched to the request.
 */
public final class MessageOuterClass$PullInfo extends GeneratedMessageLite<MessageOuterClass$PullInfo, MessageOuterClass$PullInfo.PullInfoBuilder> implements MessageLiteOrBuilder {
    public static final MessageOuterClass$PullInfo DEFAULT_INSTANCE;
    public static volatile Parser<MessageOuterClass$PullInfo> PARSER;
    public int count_;
    public String minMessageID_ = "";
    public String maxMessageID_ = "";
    public String pullID_ = "";

    public static final class PullInfoBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$PullInfo, PullInfoBuilder> implements MessageLiteOrBuilder {

        public PullInfoBuilder setCount(int value) {
            copyOnWrite();
            instance.setCount(value);
            return this;
        }

        public PullInfoBuilder setMinMessageID(String value) {
            copyOnWrite();
            instance.setMinMessageID(value);
            return this;
        }

        public PullInfoBuilder setMaxMessageID(String value) {
            copyOnWrite();
            instance.setMaxMessageID(value);
            return this;
        }

        public PullInfoBuilder setPullID(String value) {
            copyOnWrite();
            instance.setPullID(value);
            return this;
        }

        public PullInfoBuilder() {
            super(MessageOuterClass$PullInfo.DEFAULT_INSTANCE);
        }
    }

    static {
        MessageOuterClass$PullInfo instance = new MessageOuterClass$PullInfo();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    public static MessageOuterClass$PullInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PullInfoBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<MessageOuterClass$PullInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageOuterClass$PullInfo parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public int getCount() {
        return this.count_;
    }

    public void setCount(int count) {
        this.count_ = count;
    }

    public String getMinMessageID() {
        return this.minMessageID_;
    }

    public void setMinMessageID(String str) {
        if (str == null) {
            throw null;
        }
        this.minMessageID_ = str;
    }

    public String getMaxMessageID() {
        return this.maxMessageID_;
    }

    public void setMaxMessageID(String str) {
        if (str == null) {
            throw null;
        }
        this.maxMessageID_ = str;
    }

    public String getPullID() {
        return this.pullID_;
    }

    public void setPullID(String str) {
        if (str == null) {
            throw null;
        }
        this.pullID_ = str;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$PullInfo other = (MessageOuterClass$PullInfo) arg1;
                this.count_ = visitor.visitInt(this.count_ != 0, this.count_, other.count_ != 0, other.count_);
                this.minMessageID_ = visitor.visitString(!this.minMessageID_.isEmpty(), this.minMessageID_, !other.minMessageID_.isEmpty(), other.minMessageID_);
                this.maxMessageID_ = visitor.visitString(!this.maxMessageID_.isEmpty(), this.maxMessageID_, !other.maxMessageID_.isEmpty(), other.maxMessageID_);
                this.pullID_ = visitor.visitString(!this.pullID_.isEmpty(), this.pullID_, !other.pullID_.isEmpty(), other.pullID_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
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
                            case 18:
                                this.minMessageID_ = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.maxMessageID_ = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.pullID_ = input.readStringRequireUtf8();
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
                return new MessageOuterClass$PullInfo();
            case NEW_BUILDER:
                return new PullInfoBuilder();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MessageOuterClass$PullInfo.class) {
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
        if (!this.minMessageID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, this.minMessageID_);
        }
        if (!this.maxMessageID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, this.maxMessageID_);
        }
        if (!this.pullID_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, this.pullID_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.count_ != 0) {
            output.writeInt32(1, this.count_);
        }
        if (!this.minMessageID_.isEmpty()) {
            output.writeString(2, this.minMessageID_);
        }
        if (!this.maxMessageID_.isEmpty()) {
            output.writeString(3, this.maxMessageID_);
        }
        if (!this.pullID_.isEmpty()) {
            output.writeString(4, this.pullID_);
        }
    }
}
