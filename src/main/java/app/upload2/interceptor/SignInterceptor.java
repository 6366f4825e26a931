package app.upload2.interceptor;

import com.renvozo.puff.Puff;
import com.renvozo.puff.PuffBean;
import com.renvozo.puff.interceptor.PuffCommand;
import com.renvozo.puff.meitu.MPuffBean;

import org.json.JSONObject;

import app.lib.upload.log.PuffLogger;
import app.upload2.UploadCall;
import puff.cache.TokenStore;

/**
 * Gives the call its upload tokens from the token store (the newest valid row of the bean's
 * module, file type and extension; a used row is dropped). With none stored, a bean that carries
 * the user's access token has the client factory fetch one. Without one the call fails in the
 * "token" step. A preload command only looks, and succeeds when a row is there.
 */
public class SignInterceptor implements Interceptor {

    @Override
    public Puff.Response2 intercept(InterceptorChain chain) throws Exception {
        UploadCall call = chain.call;
        PuffBean bean = call.bean;
        String suffix = bean.getFileExtension();
        if (suffix != null && suffix.startsWith(".")) {
            suffix = suffix.substring(1);
        }
        call.stats.tokenStartTimeMillis = System.currentTimeMillis();
        TokenStore store = TokenStore.getInstance();
        TokenStore.TokenItem item = bean instanceof PuffCommand
                ? store.queryToken(bean.module, bean.fileType, suffix, false)
                : store.getValidToken(bean.module, bean.fileType, suffix, false);
        if (item == null && bean instanceof MPuffBean && PuffLogger.clientFactory != null) {
            PuffLogger.clientFactory.fetchTokens((MPuffBean) bean);
            item = store.getValidToken(bean.module, bean.fileType, suffix, false);
        }
        call.stats.tokenEndTimeMillis = System.currentTimeMillis();
        if (item == null) {
            return new Puff.Response2(new Puff.Error("token", "no valid token for " + bean.module + "-" + bean.fileType.value, -1));
        }
        if (bean instanceof PuffCommand) {
            return new Puff.Response2(200, new JSONObject());
        }
        call.setFiles(item.tokens);
        return chain.proceed(call);
    }
}
