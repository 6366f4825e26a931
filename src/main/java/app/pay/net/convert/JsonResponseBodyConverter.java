/*
 * Reads a response body as JSON into the declared type with its Gson adapter, and requires the
 * document to end right after that value.
 */
package app.pay.net.convert;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import retrofit2.Converter;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public JsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // Lenient mode accepts input that strict JSON rejects, such as single-quoted strings or
        // unquoted names.
        jsonReader.setLenient(true);

        try {
            T result = adapter.read(jsonReader);
            // A body like {"code":1} {"code":2} parses the first object and then finds more input,
            // so it is rejected rather than silently cut short.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            } else {
                return result;
            }
        } finally {
            // The body is closed whether reading succeeds or throws.
            value.close();
        }
    }
}
