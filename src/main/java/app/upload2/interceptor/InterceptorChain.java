package app.upload2.interceptor;

import com.renvozo.puff.Puff;

import java.util.List;

import app.upload2.UploadCall;

/**
 * Runs a call through the client's interceptors in order. Past the last one proceed returns null.
 */
public class InterceptorChain {
    public final List<Interceptor> interceptors;
    public UploadCall call;
    public int index = 0;

    public InterceptorChain(List<Interceptor> interceptors, UploadCall call) {
        this.interceptors = interceptors;
        this.call = call;
    }

    public Puff.Response2 proceed(UploadCall call) throws Exception {
        this.call = call;
        if (index >= interceptors.size()) {
            return null;
        }
        return interceptors.get(index++).intercept(this);
    }
}
