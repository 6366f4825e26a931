/*
 * Supplies Gson-backed converters for request and response bodies of any type, using the Gson that
 * NetworkClient configured. It never returns null, so it takes every type the primitive factory
 * declined, and a factory registered after it would never be asked.
 */
package app.pay.net.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public final class JsonConverterFactory extends Converter.Factory {

    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // The adapter is looked up from the declared type, so a generic type such as List<Foo>
        // keeps its element type; Gson caches adapters per type.
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonRequestBodyConverter<Object>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations,
                                                            Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseBodyConverter<Object>(gson, adapter);
    }
}
