/*
 * Builds the Retrofit instance and MTApiService proxy that callers share through getInstance,
 * which creates them lazily with double-checked locking on the volatile field. The base URL is
 * read from ApiCaller.baseUrl only during construction, so a later change to that static does not
 * reach an existing instance.
 */
package app.pay.net;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.pay.network.api.MTApiService;
import retrofit2.Retrofit;

import app.pay.net.convert.JsonConverterFactory;
import app.pay.net.convert.PrimitiveConverterFactory;
import app.pay.json.IntegerJsonAdapter;
import app.pay.net.request.ApiCaller;
import okhttp3.OkHttpClient;

public class NetworkClient {

    public Retrofit retrofit;
    public MTApiService service;
    public static volatile NetworkClient instance;


    public NetworkClient() {

        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = okHttpBuilder.build();

        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ApiCaller.baseUrl);

        // Retrofit asks factories in the order they were added and uses the first non-null
        // converter, so String and primitive types get plain-text handling here and never reach
        // the JSON factory added below.
        builder.addConverterFactory(new PrimitiveConverterFactory());

        // JSON keys use lower case with underscores, so a field named orderId maps to the key
        // order_id; both Integer and int go through IntegerJsonAdapter.
        Gson gson = new GsonBuilder()
                .setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(Integer.class, new IntegerJsonAdapter())
                .registerTypeAdapter(Integer.TYPE, new IntegerJsonAdapter())
                .create();
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }

        this.retrofit = builder.addConverterFactory(new JsonConverterFactory(gson))
                .client(okHttpClient).build();

        this.service = this.retrofit.create(MTApiService.class);

        this.retrofit.baseUrl();
    }

    public static NetworkClient getInstance() {
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient();
                }
            }
        }
        return instance;
    }

}
