/*
 * Base for fetching hotfix instructions from the remote service: it builds the fetch URL and the
 * JSON request body, while subclasses perform the actual request in fetch. The body combines
 * device and app identity fields with the hotfix section from HotfixContext, and handleResponse
 * passes the fetched result back to that same HotfixContext to act on. The signing certificate
 * hash is cached in the static AppIdentity.androidCert and shared by every instance.
 */
package app.hotfix.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;

import app.remote.AppConfig;
import app.sdk.remote.util.info.AppIdentity;
import app.sdk.remote.util.locale.LocaleHelper;

import com.renvozo.remote.hotfix.exception.RemoteHotfixClientException;
import com.renvozo.remote.hotfix.exception.RemoteHotfixException;

import java.security.MessageDigest;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.json.JSONObject;

public abstract class HotfixFetcher {

    public final Context context;

    public final String appId;

    public final String fetchUrl;

    public final HotfixContext config;

    public HotfixFetcher(Context context, AppConfig appConfig, long connectTimeoutMillis, long readTimeoutMillis,
                         HotfixContext config) {
        this.context = context;
        appId = appConfig.appId;
        // For example a projectId of "p1" gives "<baseUrl>/v1/projects/p1/fetch".
        fetchUrl = String.format("%s/v1/projects/%s/fetch", appConfig.baseUrl, appConfig.projectId);
        this.config = config;
    }

    /**
     * Fills a map with instance, app, locale, device and app-version fields and converts it to
     * JSON; the hotfix object is added last as a nested JSONObject.
     */
    @SuppressLint("RestrictedApi")
    public JSONObject buildRequestBody(String instanceId, String remoteConfigAccount) throws RemoteHotfixClientException {
        HashMap<String, Object> hashMap = new HashMap<>(18);
        // A null instance id fails before any field is collected.
        if (instanceId == null) {
            throw new RemoteHotfixClientException("Fetch failed: instance id is null.");
        }
        hashMap.put("appInstanceId", instanceId);
        hashMap.put("appId", appId);

        // Country and language come from the resources' current configuration locale, not from the
        // default JVM locale.
        Locale locale = context.getResources().getConfiguration().locale;
        hashMap.put("countryCode", locale.getCountry());
        hashMap.put("languageCode", LocaleHelper.wrap(locale).locale.toLanguageTag());

        hashMap.put("platformVersion", Integer.toString(Build.VERSION.SDK_INT));
        hashMap.put("timeZone", TimeZone.getDefault().getID());
        hashMap.put("modelCode", AppIdentity.getModelCode());
        hashMap.put("appVersion", AppIdentity.getAppVersion(context));
        hashMap.put("packageName", AppIdentity.getPackageName(context));
        hashMap.put("sdkVersion", "1.0");
        // The channel field is left out entirely when no account is given.
        if (remoteConfigAccount != null) {
            hashMap.put("channel", remoteConfigAccount);
        }
        // 签名证书的 SHA1 只计算一次并缓存
        if (AppIdentity.androidCert == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
                // The hash is only computed when exactly one signature is present; otherwise
                // androidCert stays null and the check runs again on the next call.
                if (packageInfo.signatures != null && packageInfo.signatures.length == 1) {
                    MessageDigest digest = AppIdentity.getMessageDigest("SHA1");
                    if (digest != null) {
                        // The SHA1 digest is Base64 encoded URL-safe, on one line and without '='
                        // padding.
                        AppIdentity.androidCert = Base64.encodeToString(
                                digest.digest(packageInfo.signatures[0].toByteArray()),
                                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // 取不到签名时不上报证书
            }
        }
        String androidCert = AppIdentity.androidCert;
        if (androidCert != null) {
            hashMap.put("androidCert", androidCert);
        }

        // Calls into HotfixContext, which reads the current patch and Tinker ids each time the
        // body is built.
        JSONObject hotfixJsonObject = config.buildRequestBody();
        hashMap.put("hotfix", hotfixJsonObject);
        return new JSONObject(hashMap);
    }

    public abstract ChatIdConverter.HotfixResultData fetch(String instanceId,
                                                              String remoteConfigAccount,
                                                              Map<String, String> customAttributes,
                                                              Date lastFetchTimeDate)
            throws RemoteHotfixException;

    /**
     * Checked exceptions from the WorkManager lookup inside HotfixContext are rethrown unchanged
     * without being declared here.
     */
    public void handleResponse(ChatIdConverter.HotfixResultData hotfixResultData) {
        try {
            config.handleResponse(hotfixResultData.hotfixResponse);
        } catch (ExecutionException | InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The unchecked cast erases to Throwable, so the original exception is thrown as-is; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(e)" so the compiler
     * sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
