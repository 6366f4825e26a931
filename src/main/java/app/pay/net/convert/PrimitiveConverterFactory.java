/*
 * Treats String and the eight primitive kinds, boxed or not, as plain text, and returns null for
 * every other type so Retrofit moves on to the next factory, here the JSON one. The checks use ==,
 * so only those exact types match; a parameterized type such as List<String> falls through.
 * Because NetworkClient adds this factory first, a String response arrives raw: a quoted body
 * keeps its quotes instead of being parsed as a JSON string.
 */
package app.pay.net.convert;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 为字符串和基本类型提供请求体与响应体转换器
 */
public final class PrimitiveConverterFactory extends Converter.Factory {

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // All accepted request types share one converter that sends String.valueOf of the value,
        // so an Integer 7 is sent as the text 7.
        if (type == String.class
                || type == Boolean.TYPE
                || type == Boolean.class
                || type == Byte.TYPE
                || type == Byte.class
                || type == Character.TYPE
                || type == Character.class
                || type == Double.TYPE
                || type == Double.class
                || type == Float.TYPE
                || type == Float.class
                || type == Integer.TYPE
                || type == Integer.class
                || type == Long.TYPE
                || type == Long.class
                || type == Short.TYPE
                || type == Short.class) {
            return StringRequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // Each response type has its own converter that parses the whole body; an int return with
        // body "12" yields 12, while a Short return with body "70000" throws inside the converter.
        if (type == String.class) {
            return StringResponseConverter.INSTANCE;
        } else if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanResponseConverter.INSTANCE;
        } else if (type == Byte.class || type == Byte.TYPE) {
            return ByteResponseConverter.INSTANCE;
        } else if (type == Character.class || type == Character.TYPE) {
            return CharacterResponseConverter.INSTANCE;
        } else if (type == Double.class || type == Double.TYPE) {
            return DoubleResponseConverter.INSTANCE;
        } else if (type == Float.class || type == Float.TYPE) {
            return FloatResponseConverter.INSTANCE;
        } else if (type == Integer.class || type == Integer.TYPE) {
            return IntegerResponseConverter.INSTANCE;
        } else if (type == Long.class || type == Long.TYPE) {
            return LongResponseConverter.INSTANCE;
        } else if (type == Short.class || type == Short.TYPE) {
            return ShortResponseConverter.INSTANCE;
        }
        return null;
    }
}
