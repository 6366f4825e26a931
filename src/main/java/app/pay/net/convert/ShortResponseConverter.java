/*
 * Parses the whole response body as a decimal short; "70000" is outside -32768 to 32767 and throws
 * NumberFormatException, as does any non-numeric text.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ShortResponseConverter implements Converter<ResponseBody, Short> {

    public static final ShortResponseConverter INSTANCE = new ShortResponseConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        return Short.valueOf(value.string());
    }
}
