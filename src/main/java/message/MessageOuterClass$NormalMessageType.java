package message;

import com.google.protobuf.Internal;

/**
 * Protobuf enum {@code NormalMessageType}
 */
public enum MessageOuterClass$NormalMessageType
        implements Internal.EnumLite {
    /**
     * <pre>
     * 文本类型
     * </pre>
     * <p>
     * <code>Text = 0;</code>
     */
    Text(0),
    /**
     * <pre>
     * 图片类型
     * </pre>
     * <p>
     * <code>Picture = 1;</code>
     */
    Picture(1),
    /**
     * <pre>
     * 语音类型
     * </pre>
     * <p>
     * <code>Audio = 2;</code>
     */
    Audio(2),
    /**
     * <pre>
     * 视频类型
     * </pre>
     * <p>
     * <code>Video = 3;</code>
     */
    Video(3),
    /**
     * <pre>
     * 表情类型
     * </pre>
     * <p>
     * <code>Emoticon = 4;</code>
     */
    Emoticon(4),
    /**
     * <pre>
     * 名片类型
     * </pre>
     * <p>
     * <code>Card = 5;</code>
     */
    Card(5),
    /**
     * -1 is not a wire value; forNumber never returns this constant, and getType substitutes it
     * for unknown numbers.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * 文本类型
     * </pre>
     * <p>
     * <code>Text = 0;</code>
     */
    public static final int Text_VALUE = 0;
    /**
     * <pre>
     * 图片类型
     * </pre>
     * <p>
     * <code>Picture = 1;</code>
     */
    public static final int Picture_VALUE = 1;
    /**
     * <pre>
     * 语音类型
     * </pre>
     * <p>
     * <code>Audio = 2;</code>
     */
    public static final int Audio_VALUE = 2;
    /**
     * <pre>
     * 视频类型
     * </pre>
     * <p>
     * <code>Video = 3;</code>
     */
    public static final int Video_VALUE = 3;
    /**
     * <pre>
     * 表情类型
     * </pre>
     * <p>
     * <code>Emoticon = 4;</code>
     */
    public static final int Emoticon_VALUE = 4;
    /**
     * <pre>
     * 名片类型
     * </pre>
     * <p>
     * <code>Card = 5;</code>
     */
    public static final int Card_VALUE = 5;


    @Override
    public final int getNumber() {
        return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static MessageOuterClass$NormalMessageType valueOf(int value) {
        // Forwards to forNumber, so it also returns null for unknown numbers.
        return forNumber(value);
    }

    /**
     * Returns null for any number outside 0–5 rather than throwing; callers must handle null.
     */
    public static MessageOuterClass$NormalMessageType forNumber(int value) {
        switch (value) {
            case 0:
                return Text;
            case 1:
                return Picture;
            case 2:
                return Audio;
            case 3:
                return Video;
            case 4:
                return Emoticon;
            case 5:
                return Card;
            default:
                return null;
        }
    }

    public static Internal.EnumLiteMap<MessageOuterClass$NormalMessageType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Lookup delegates to forNumber, so unknown numbers give null here too.
     */
    public static final Internal.EnumLiteMap<
            MessageOuterClass$NormalMessageType> internalValueMap =
            new Internal.EnumLiteMap<MessageOuterClass$NormalMessageType>() {
                @Override
                public MessageOuterClass$NormalMessageType findValueByNumber(int number) {
                    return MessageOuterClass$NormalMessageType.forNumber(number);
                }
            };


    public final int value;

    private MessageOuterClass$NormalMessageType(int value) {
        this.value = value;
    }
}
