/*
 * Parses the whole response body as a decimal byte; text outside -128 to 127, such as "200", or
 * text with spaces throws NumberFormatException.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ByteResponseConverter implements Converter<ResponseBody, Byte> {

    public static final ByteResponseConverter INSTANCE = new ByteResponseConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }
}
