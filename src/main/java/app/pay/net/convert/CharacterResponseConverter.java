/*
 * Converts a response body to its single character. The length check counts UTF-16 units, so an
 * empty body, "ab", or one emoji made of a surrogate pair all throw an IOException that names the
 * length found.
 */
package app.pay.net.convert;

import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class CharacterResponseConverter implements Converter<ResponseBody, Character> {

    public static final CharacterResponseConverter INSTANCE = new CharacterResponseConverter();

    @Override
    public Character convert(ResponseBody value) throws IOException {
        String string = value.string();
        if (string.length() != 1) {
            throw new IOException("Expected body of length 1 for Character conversion but was "
                    + string.length());

        }
        return string.charAt(0);
    }
}
