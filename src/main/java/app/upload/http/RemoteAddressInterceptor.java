/*
 * Measures each network-level exchange and records the remote socket address of the connection
 * used into the RemoteAddressHolder that execute attached as the request tag.
 */
package app.upload.http;

import java.io.IOException;

import app.lib.upload.log.PuffLogger;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RemoteAddressInterceptor implements Interceptor {

    public RemoteAddressInterceptor(OkHttpUploader uploader) {
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final long tNow = System.currentTimeMillis();
        final Request request = chain.request();
        Response response = null;
        IOException ioe = null;

        try {
            Response resp = chain.proceed(request);
            response = resp;
        } catch (IOException e) {
            ioe = e;
        }
        final long tCost = System.currentTimeMillis() - tNow;

        final OkHttpUploader.RemoteAddressHolder holder = (OkHttpUploader.RemoteAddressHolder) chain.request().tag();

        String remoteAddress = "";
        try {
            // As a network interceptor, a connection exists here; any failure to read the address
            // is logged and leaves it empty.
            remoteAddress = chain.connection().socket().getRemoteSocketAddress().toString();
        } catch (Exception e) {
            PuffLogger.logException(e);
        }

        holder.remoteAddress = remoteAddress;

        // The address is stored even when the exchange failed, then the original IOException is
        // rethrown.
        if (ioe != null) {
            throw ioe;
        }

        return response;
    }
}
