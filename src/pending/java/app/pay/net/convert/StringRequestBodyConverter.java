package app.pay.net.convert;

import com.renvozo.pay.network.retrofit2.Converter;

import java.io.IOException;

import m1.MediaType;
import m1.RequestBody;

public final class StringRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final StringRequestBodyConverter<Object> INSTANCE = new StringRequestBodyConverter<Object>();

    public static final MediaType MEDIA_TYPE
            = MediaType.c("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(T value) throws IOException {
        // String.valueOf writes a null value as the text "null". Numbers and booleans use their
        // toString form.
        return RequestBody.create(MEDIA_TYPE, String.valueOf(value));
    }
}
