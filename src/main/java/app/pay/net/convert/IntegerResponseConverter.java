/*
 * Parses the whole response body as a decimal int with no whitespace trimming, so "42\n" or the
 * out-of-range "3000000000" throws NumberFormatException.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class IntegerResponseConverter implements Converter<ResponseBody, Integer> {

    public static final IntegerResponseConverter INSTANCE = new IntegerResponseConverter();

    @Override
    public Integer convert(ResponseBody value) throws IOException {
        return Integer.valueOf(value.string());
    }
}
