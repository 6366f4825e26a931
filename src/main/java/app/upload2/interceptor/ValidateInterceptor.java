package app.upload2.interceptor;

import android.text.TextUtils;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;

/**
 * Refuses a call whose bean lacks a module, a file type or a path: tokens are stored per module
 * and file type, and the uploaders read the path.
 */
public class ValidateInterceptor implements Interceptor {

    @Override
    public Puff.Response2 intercept(InterceptorChain chain) throws Exception {
        PuffBean bean = chain.call.bean;
        if (TextUtils.isEmpty(bean.module) || bean.fileType == null || TextUtils.isEmpty(bean.filePath)) {
            return new Puff.Response2(new Puff.Error("upload", "invalid argument: " + bean, -4));
        }
        return chain.proceed(chain.call);
    }
}
