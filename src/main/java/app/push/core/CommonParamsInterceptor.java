/*
 * OkHttp interceptor that adds a shared set of parameters to each outgoing GET query string or
 * POST form body, then passes the request on. createCommonParam builds the static device and app
 * fields once and caches them in commonParams. Each intercept call copies that map and adds
 * per-request values read from PushConfig and the current language. Requests with other methods,
 * or POST bodies that are not forms, are rebuilt unchanged. getRequestParam reads one parameter
 * back out of a response's request, for the same two request shapes.
 */
package app.push.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.common.util.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CommonParamsInterceptor implements Interceptor {

    /**
     * Lazily built cache of the static parameters. It is created on the first intercept under the
     * class lock, and intercept only copies it afterwards.
     */
    public HashMap<String, String> commonParams;

    /**
     * Returns the first value of key from a GET query or a POST form body. It returns null for a
     * null response, an empty key, other methods or body types, or an absent key. Example: for a
     * GET to ...?uid=7&uid=9 with key "uid", it returns "7".
     */
    public static String getRequestParam(Response response, String key) {
        if (response == null || response.request() == null) {
            return null;
        }
        Request request = response.request();
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String requestMethod = request.method();
        if ("GET".equals(requestMethod)) {
            HttpUrl url = request.url();
            for (int i = 0, size = url.querySize(); i < size; i++) {
                if (key.equals(url.queryParameterName(i))) {
                    return url.queryParameterValue(i);
                }
            }
        } else if ("POST".equals(requestMethod) && request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0, size = body.size(); i < size; i++) {
                String nKey = body.name(i);
                if (key.equals(nKey)) {
                    return body.value(i);
                }
            }
        }

        return null;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request mRawRequest;
        Request.Builder builder;
        Request request;
        HashMap<String, String> requestParams;

        Interceptor.Chain chain2 = chain;
        mRawRequest = chain2.request();
        if (mRawRequest == null) {
            throw null;
        }
        builder = mRawRequest.newBuilder();
        // The lazy build and the copy both run under the class lock, so no thread copies a
        // half-filled map while another thread builds it. The copy keeps the per-request puts
        // below out of the cached map.
        synchronized (CommonParamsInterceptor.class) {
            if (this.commonParams == null) {
                this.commonParams = createCommonParam();
            }
            requestParams = new HashMap<>(this.commonParams);
        }
        // A zero bind time, or a zero uid below, means unset, so the parameter is left out rather
        // than sent as "0".
        long lastBindTime = PushConfig.getInstance().getBindTokenLastTime();
        if (lastBindTime != 0L) {
            requestParams.put("last_bind", Long.toString(lastBindTime));
        }

        requestParams.put("lang", PushManager.getLanguage(PushContext.appContext));

        String country = PushConfig.getInstance().getCountry();
        // An empty configured country falls back to the country code of the device locale.
        requestParams.put("country", TextUtils.isEmpty(country) ? Locale.getDefault().getCountry() : country);

        String imei = PushConfig.getInstance().getImei();
        if (!TextUtils.isEmpty(imei)) {
            requestParams.put("imei", imei);
        }

        String _gid = PushConfig.getInstance().getGid();
        if (!TextUtils.isEmpty(_gid)) {
            requestParams.put("gid", _gid);
        }

        long uid = PushConfig.getInstance().getUid();
        if (uid != 0L) {
            requestParams.put("uid", Long.toString(uid));
        }

        request = mRawRequest;
        String url = request.url().encodedPath();
        // The map is logged only when its string form differs from the last one logged, so
        // repeated requests with identical parameters produce a single log line.
        String pmStr = requestParams.toString();
        if (!TextUtils.isEmpty(pmStr) && !pmStr.equals(this.lastLoggedParams)) {
            this.lastLoggedParams = pmStr;
            int pos = url.lastIndexOf("/");

            // Shortens the path to its last segment for the log. "/v1/token/bind" becomes "bind",
            // while a path ending in "/" is kept whole.
            if (pos >= 0 && pos + 1 < url.length()) {
                url = url.substring(pos + 1);
            }
            PushLog.getLogger().d(url + " -> " + this.lastLoggedParams);
        }
        Iterator iterator = requestParams.keySet().iterator();

        String requestMethod = mRawRequest.method();
        // addQueryParameter appends each parameter, so a name already in the URL appears twice in
        // the query. The order follows HashMap iteration and is not fixed.
        if ("GET".equals(requestMethod)) {
            HttpUrl.Builder builderUrl = request.url().newBuilder();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = requestParams.get(key);
                builderUrl.addQueryParameter(key, value);
            }

            builder.url(builderUrl.build());
        } else if ("POST".equals(requestMethod) && request.body() instanceof FormBody) {
            // A form body cannot be edited in place, so a new one is built with the original
            // fields first and the common parameters after them. Duplicate names are kept, not
            // replaced.
            FormBody.Builder bodyBuilder = new FormBody.Builder();

            /* 保留原有的参数 */
            FormBody rawBody = ((FormBody) request.body());
            for (int j = 0, size = rawBody.size(); j < size; j++) {
                String key = rawBody.name(j);
                bodyBuilder.add(key, rawBody.value(j));
            }

            /* 加参数 */
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                String value = requestParams.get(key);
                bodyBuilder.add(key, value);
            }

            builder.method("POST", bodyBuilder.build());
        }


        request= builder.build();

        return chain2.proceed(request);
    }

    /**
     * Builds the parameters that stay fixed for the process: the app id, a persistent device id,
     * the source from preferences, and the device, OS and app version fields.
     */
    private HashMap<String, String> createCommonParam() {
        HashMap<String, String> common = new HashMap<>();
        Context context = PushContext.appContext;
        String appId = PushLog.getPushKitAppId(context);
        common.put("app_id", appId);

        // On first run the stored id is empty, so a random UUID is generated and saved in
        // "InnerConfig". Later calls and later process starts reuse it.
        String deviceId = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            CommonUtils.putStringPref(PushContext.appContext, "InnerConfig", "key_device_id", deviceId);
        }
        common.put("device_id", deviceId);

        String sdkVersion = "2.3.17";
        common.put("sdk_version", sdkVersion);

        String source = CommonUtils.getStringPref(PushContext.appContext, "InnerConfig", "key_flavor", "");
        common.put("source", source);

        common.put("manufacturer", Build.MANUFACTURER);
        common.put("device_model", Build.MODEL);
        common.put("os_version", Integer.toString(Build.VERSION.SDK_INT));
        common.put("os_type", Integer.toString(2));

        String systemVersion = PushApi.getSystemVersion(context, appId);
        common.put("version", systemVersion);
        PackageInfo packageInfo = PushLog.getPackageInfo4(context);
        // version_code is "-1" when package info cannot be read.
        int versionCode = packageInfo != null ? app.common.util2.CommonUtils.getVersionCodeFromInfo(packageInfo) : -1;
        common.put("version_code", Integer.toString(versionCode));

        return common;
    }

    /**
     * String form of the parameter map last written to the log; intercept compares against it to
     * skip duplicate log lines.
     */
    public String lastLoggedParams;
}
