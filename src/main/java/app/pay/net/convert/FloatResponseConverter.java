/*
 * Parses the response body with Float.valueOf, which trims surrounding whitespace; "3.5" gives
 * 3.5f, while "abc" throws NumberFormatException.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class FloatResponseConverter implements Converter<ResponseBody, Float> {

    public static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

    @Override
    public Float convert(ResponseBody value) throws IOException {
        return Float.valueOf(value.string());
    }
}
