package com.renvozo.hubble;

import com.renvozo.hubble.handler.BuildConnectionListener;

import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the maker's connection warm-up library, which the tree lacks: it opens a connection
 * to each host through the given client (a HEAD request, answered or not) so that later requests
 * reuse it. A client is required.
 */
public final class Hubble {

    public static void buildConnection(OkHttpClient client, BuildConnectionListener listener, String[] hosts) {
        Objects.requireNonNull(client, "client");
        for (String host : hosts) {
            client.newCall(new Request.Builder().url(host).head().build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, java.io.IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        }
    }
}
