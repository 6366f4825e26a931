package app.account.params2;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.secret.SigEntity;

import app.account.core.MeltaZaManager;
import app.account.ui.DeviceInfoUtils;
import app.http2.HttpManager;
import app.http2.HttpRequest;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The account host's request parameters: the common fields of every account request, the
 * Access-Token header and the request signature (sig, sigVersion, sigTime over the path and the
 * parameter values).
 */
public final class CommonParams {
    public static final String SIG_APP_ID = "YOUR_SIG_APP_ID";

    public static HttpManager getInstance() {
        return HttpManager.getInstance();
    }

    public static HttpManager getHttpManager() {
        return HttpManager.getInstance();
    }

    public static HashMap<String, String> buildCommonParams(String clientId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", clientId == null ? "" : clientId);
        params.put("client_os", "android");
        params.put("client_os_version", Build.VERSION.RELEASE);
        params.put("client_model", Build.MODEL);
        params.put("client_language", Locale.getDefault().toString());
        params.put("client_channel_id", DeviceInfoUtils.getChannel());
        params.put("client_app_version", DeviceInfoUtils.getAppVersion());
        params.put("sdk_version", MeltaZaManager.getSdkVersion());
        params.put("client_imei", DeviceInfoUtils.getImei(BaseApplication.getApplication(), ""));
        return params;
    }

    public static HashMap<String, String> buildDefaultParams() {
        return buildCommonParams(MeltaZaManager.getClientId());
    }

    public static HashMap<String, String> getCommonParams() {
        return buildDefaultParams();
    }

    public static HashMap<String, String> buildDefaultCommonParams() {
        return buildDefaultParams();
    }

    /** The request's token: the given one, else the signed-in user's. */
    public static String resolveAccessToken(String accessToken) {
        return TextUtils.isEmpty(accessToken) ? MeltaZaManager.getAccessToken() : accessToken;
    }

    /** Takes the device id out of the parameters of a request that must not carry it. */
    public static void removeImei(HttpRequest request, Map<String, String> params) {
        params.remove("client_imei");
    }

    /**
     * Signs the parameters (with the token, when there is one) for the url's path and adds
     * sig, sigVersion and sigTime to them.
     */
    public static void addSignParams(String url, String accessToken, Map<String, String> params, boolean withToken) {
        if (TextUtils.isEmpty(url) || params == null) {
            return;
        }
        boolean addedToken = false;
        if (withToken && !TextUtils.isEmpty(accessToken) && !params.containsKey("Access-Token")) {
            params.put("Access-Token", accessToken);
            addedToken = true;
        }
        String path = Uri.parse(url).getPath();
        String signPath = TextUtils.isEmpty(path) ? url : path.substring(1);
        SigEntity entity = SigEntity.generatorSig(signPath, params.values().toArray(new String[0]), SIG_APP_ID);
        if (addedToken) {
            params.remove("Access-Token");
        }
        params.put("sig", entity.sig);
        params.put("sigVersion", entity.sigVersion);
        params.put("sigTime", entity.sigTime);
    }

    /**
     * Fills an account request: the Access-Token header (the given token, or with useSessionToken
     * the signed-in user's), the signature, and the parameters as form fields.
     */
    public static void addHeaders(HttpRequest request, boolean useSessionToken, String accessToken,
                                  Map<String, String> params, boolean signWithToken) {
        String token = useSessionToken ? resolveAccessToken(accessToken) : accessToken;
        if (!TextUtils.isEmpty(token)) {
            request.addHeader("Access-Token", token);
        }
        addSignParams(request.url, token, params, signWithToken);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addFormField(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
    }

    public static void applyParams(HttpRequest request, boolean useSessionToken, String accessToken,
                                   Map<String, String> params, boolean signWithToken) {
        addHeaders(request, useSessionToken, accessToken, params, signWithToken);
    }

    public static void addCommonParams(HttpRequest request, boolean useSessionToken, String accessToken,
                                       Map<String, String> params, boolean signWithToken) {
        addHeaders(request, useSessionToken, accessToken, params, signWithToken);
    }
}
