/*
 * Parses the whole response body as a decimal long; a trailing newline, a decimal point or a value
 * beyond the long range throws NumberFormatException.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class LongResponseConverter implements Converter<ResponseBody, Long> {

    public static final LongResponseConverter INSTANCE = new LongResponseConverter();

    @Override
    public Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }
}
