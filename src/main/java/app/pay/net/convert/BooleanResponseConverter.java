/*
 * Converts a whole response body to Boolean; Boolean.valueOf yields true only for "true" in any
 * letter case, and any other text, including "1" or " true", gives false.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class BooleanResponseConverter implements Converter<ResponseBody, Boolean> {

    public static final BooleanResponseConverter INSTANCE = new BooleanResponseConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        return Boolean.valueOf(value.string());
    }
}
