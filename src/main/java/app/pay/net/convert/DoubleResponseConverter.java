/*
 * Parses the whole response body with Double.valueOf, which trims surrounding whitespace and
 * accepts forms like "1e3", "NaN" or "Infinity"; other text throws NumberFormatException.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class DoubleResponseConverter implements Converter<ResponseBody, Double> {

    public static final DoubleResponseConverter INSTANCE = new DoubleResponseConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
