/*
 * Sends any value as a text/plain UTF-8 body holding String.valueOf of it, so 42 becomes "42",
 * true becomes "true" and the char 'x' becomes "x". One stateless shared instance serves every
 * accepted type.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class StringRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<Object>();

    public static final MediaType MEDIA_TYPE
            = MediaType.get("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
