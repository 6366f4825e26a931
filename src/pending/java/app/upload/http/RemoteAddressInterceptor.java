package app.upload.http;

import java.io.IOException;

import app.upload2.PuffLogger;
import m1.a0;
import m1.f0;
import m1.h0;
import m1.k0.h.f;

public class RemoteAddressInterceptor implements a0 {

    public RemoteAddressInterceptor(OkHttpUploader uploader) {
    }

    @Override
    public h0 a(a0.a chain) throws IOException {
        final long tNow = System.currentTimeMillis();
        final f0 request = ((f) chain).e;
        h0 response = null;
        IOException ioe = null;

        try {
            h0 resp = ((f) chain).b(request);
            response = resp;
        } catch (IOException e) {
            ioe = e;
        }
        final long tCost = System.currentTimeMillis() - tNow;

        // The request tag must be a RemoteAddressHolder. OkHttpUploader.execute always attaches
        // one.
        final OkHttpUploader.RemoteAddressHolder holder = (OkHttpUploader.RemoteAddressHolder) ((f) chain).e.b();

        String remoteAddress = "";
        // If the address can't be read, the empty string is stored, and execute skips it.
        try {
            remoteAddress = ((m1.k0.g.f) ((f) chain).a()).e_3.getRemoteSocketAddress().toString();
        } catch (Exception e) {
            PuffLogger.logException(e);
        }

        holder.remoteAddress = remoteAddress;

        if (ioe != null) {
            throw ioe;
        }

        return response;
    }
}
