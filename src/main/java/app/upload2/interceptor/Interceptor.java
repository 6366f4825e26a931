package app.upload2.interceptor;

import com.renvozo.puff.Puff;

/**
 * One step of an upload call. It passes the call on with chain.proceed, or answers it itself.
 */
public interface Interceptor {

    Puff.Response2 intercept(InterceptorChain chain) throws Exception;
}
