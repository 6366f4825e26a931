/*
 * Base for requests that carry OAuth credentials. The static block loads the native secret library
 * when the class is loaded. The constructor stores the OauthBean and reads the access token,
 * language, version code, device model and OS release into local variables.
 */
package app.net.request;

import android.content.Context;
import android.os.Build;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.medical.common.oauth.OauthBean;
import com.renvozo.secret.MtSecret;

import app.device.util.LanguageConfig;
import app.device.util.PackageInfoHolder;

/**
 * 验证请求
 */
public abstract class BaseOauthRequest {

    static {
        MtSecret.loadMtSecretLibrary(BaseApplication.getApplication());
    }

    //权鉴实体类
    public OauthBean oauthBean;

    public BaseOauthRequest(OauthBean oauthBean) {
        this.oauthBean = oauthBean;
        String token = "";
        // A null oauthBean leaves the token empty.
        if (oauthBean != null) {
            token = oauthBean.getAccess_token();
        }

        LanguageConfig languageConfig = LanguageConfig.Holder.INSTANCE;
        Context context = BaseApplication.getApplication();
        boolean isoLanguageType = true;
        int language = languageConfig.getLanguage(isoLanguageType);
        int versionCode = PackageInfoHolder.getVersionCode();
        String model = Build.MODEL;
        String sdk = Build.VERSION.RELEASE;
    }

}
