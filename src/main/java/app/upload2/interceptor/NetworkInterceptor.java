package app.upload2.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffOption;

import app.net.util.NetworkUtils;
import puff.upload.BaseUploader;

/**
 * While the network is down, waits once through the bean's ready listener (or RetryDelay, about
 * 3 seconds) before the upload goes on.
 */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Puff.Response2 intercept(InterceptorChain chain) throws Exception {
        if (!NetworkUtils.isNetworkAvailable()) {
            PuffOption option = chain.call.bean.puffOption;
            PuffOption.ReadyListener listener = option != null && option.listener != null
                    ? option.listener : new BaseUploader.RetryDelay();
            listener.onReady();
        }
        return chain.proceed(chain.call);
    }
}
