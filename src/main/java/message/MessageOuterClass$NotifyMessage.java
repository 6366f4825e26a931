package message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Unread state per session, keyed by session id (info = 1, map<string, UnReadInfo>).
 */
public final class MessageOuterClass$NotifyMessage extends GeneratedMessageLite<MessageOuterClass$NotifyMessage, MessageOuterClass$NotifyMessage.NotifyMessageBuilder> implements MessageLiteOrBuilder {
    public static final MessageOuterClass$NotifyMessage DEFAULT_INSTANCE;
    public static volatile Parser<MessageOuterClass$NotifyMessage> PARSER;
    public static final MapEntryLite<String, MessageOuterClass$UnReadInfo> INFO_DEFAULT_ENTRY =
            MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, MessageOuterClass$UnReadInfo.getDefaultInstance());
    public MapFieldLite<String, MessageOuterClass$UnReadInfo> info_ = MapFieldLite.emptyMapField();

    public static final class NotifyMessageBuilder extends GeneratedMessageLite.Builder<MessageOuterClass$NotifyMessage, NotifyMessageBuilder> implements MessageLiteOrBuilder {
        public NotifyMessageBuilder() {
            super(MessageOuterClass$NotifyMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        MessageOuterClass$NotifyMessage instance = new MessageOuterClass$NotifyMessage();
        DEFAULT_INSTANCE = instance;
        instance.makeImmutable();
    }

    public static MessageOuterClass$NotifyMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NotifyMessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Parser<MessageOuterClass$NotifyMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static MessageOuterClass$NotifyMessage parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public Map<String, MessageOuterClass$UnReadInfo> getInfoMap() {
        return Collections.unmodifiableMap(this.info_);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke) {
            case IS_INITIALIZED:
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                MessageOuterClass$NotifyMessage other = (MessageOuterClass$NotifyMessage) arg1;
                this.info_ = visitor.visitMap(this.info_, other.info_);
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
                                if (!this.info_.isMutable()) {
                                    this.info_ = this.info_.mutableCopy();
                                }
                                INFO_DEFAULT_ENTRY.parseInto(this.info_, input, extensionRegistry);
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
                this.info_.makeImmutable();
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new MessageOuterClass$NotifyMessage();
            case NEW_BUILDER:
                return new NotifyMessageBuilder();
            case GET_PARSER:
                if (PARSER == null) {
                    synchronized (MessageOuterClass$NotifyMessage.class) {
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
        for (Map.Entry<String, MessageOuterClass$UnReadInfo> entry : this.info_.entrySet()) {
            size += INFO_DEFAULT_ENTRY.computeMessageSize(1, entry.getKey(), entry.getValue());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        for (Map.Entry<String, MessageOuterClass$UnReadInfo> entry : this.info_.entrySet()) {
            INFO_DEFAULT_ENTRY.serializeTo(output, 1, entry.getKey(), entry.getValue());
        }
    }
}
