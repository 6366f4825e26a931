package app.push.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import app.push.base.util.prefs.PrefsUtils;
import app.push.core.util.CommonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import m1.a0;
import m1.f0;
import m1.h0;
import m1.w;
import m1.z;

public class CommonParamsInterceptor implements a0 {

    public HashMap<String, String> commonParams;

    /**
     * Finds key in the query of a GET request or the form body of a POST request. A null response,
     * empty key, other method or no match returns null.
     */
    public static String getRequestParam(h0 response, String key) {
        if (response == null || response.a == null) {
            return null;
        }
        f0 request = response.a;
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String requestMethod = request.b;
        if ("GET".equals(requestMethod)) {
            z url = request.a;
            for (int i = 0, size = url.u(); i < size; i++) {
                List<String> queryNamesAndValues = url.g;
                if (queryNamesAndValues == null) {
                    throw new IndexOutOfBoundsException();
                }
                // Names and values alternate in one list, so pair i sits at 2i and 2i+1. For
                // example, pair 1 has its name at index 2 and its value at index 3.
                if (key.equals(queryNamesAndValues.get(i * 2))) {
                    return queryNamesAndValues.get((i * 2) + 1);
                }
            }
        } else if ("POST".equals(requestMethod)) {
            w body = (w) request.d;
            for (int i = 0, size = body.d(); i < size; i++) {
                String nKey = body.a(i);
                if (key.equals(nKey)) {
                    String nValue = body.b(i);
                    return nValue;
                }
            }
        }

        return null;
    }

    @Override
    public h0 a(a0.a chain) throws IOException {
        f0 mRawRequest;
        f0.a builder;
        f0 request;
        HashMap<String, String> requestParams;

        m1.k0.h.f chain2 = (m1.k0.h.f) chain;
        mRawRequest = chain2.e;
        if (mRawRequest == null) {
            throw null;
        }
        builder = new f0.a(mRawRequest);
        // Common fields are built once and cached. Copying them keeps per-request values out of
        // the cache.
        if (this.commonParams == null) {
            this.commonParams = createCommonParam();
        }
        requestParams = new HashMap<>(this.commonParams);
        long lastBindTime = PushConfig.getInstance().getBindTokenLastTime();
        // Optional fields are left out when empty or zero rather than sent blank.
        if (lastBindTime != 0L) {
            requestParams.put("last_bind", Long.toString(lastBindTime));
        }

        requestParams.put("lang", PushManager2.getLanguage(PushContext.appContext));

        String country = PushConfig.getInstance().getCountry();
        // Falls back to the device locale's country when none is configured.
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
        String url = request.a.f();
        String pmStr = requestParams.toString();
        // Logs only when the parameter set differs from the last one logged, with the url trimmed
        // to its last path segment. For example, ".../push/bind" logs as "bind", while a url
        // ending in "/" is logged whole.
        if (!TextUtils.isEmpty(pmStr) && !pmStr.equals(this.lastLoggedParams)) {
            this.lastLoggedParams = pmStr;
            int pos = url.lastIndexOf("/");

            if (pos >= 0 && pos + 1 < url.length()) {
                url = url.substring(pos + 1);
            }
            PushLog.getLogger().d(url + " -> " + this.lastLoggedParams);
        }
        // HashMap order is unspecified, so the order of the appended parameters can vary.
        Iterator iterator = requestParams.keySet().iterator();

        String requestMethod = mRawRequest.b;
        if ("GET".equals(requestMethod)) {
            z.a builderUrl = request.a.l();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = requestParams.get(key);
                builderUrl.a(key, value);
            }

            builder.g(builderUrl.c());
        } else if ("POST".equals(requestMethod)) {
            w.a bodyBuilder = new w.a();

            /* 保留原有的参数 */
            w rawBody = ((w) request.d);
            // The original form fields are copied first, so the common ones are appended after
            // them rather than replacing them.
            for (int j = 0, size = rawBody.d(); j < size; j++) {
                String key = rawBody.c(j);
                bodyBuilder.a(key, rawBody.e(j));
            }

            /* 加参数 */
            while (iterator.hasNext()) {
                String key = (String)iterator.next();
                String value = requestParams.get(key);
                bodyBuilder.a(key, value);
            }

            builder.d("POST", bodyBuilder.c());
        }


        request= builder.a();

        return chain2.c(request, chain2.b, chain2.c);
    }

    private HashMap<String, String> createCommonParam() {
        HashMap<String, String> common = new HashMap<>();
        Context context = PushContext.appContext;
        String appId = PushLog.getPushKitAppId(context);
        common.put("app_id", appId);

        // The device id is generated once and persisted, so it stays the same across processes
        // until the preferences are cleared.
        String deviceId = PrefsUtils.getString(PushContext.appContext, "InnerConfig", "key_device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            PrefsUtils.putString(PushContext.appContext, "InnerConfig", "key_device_id", deviceId);
        }
        common.put("device_id", deviceId);

        String sdkVersion = "2.3.17";
        common.put("sdk_version", sdkVersion);

        String source = PrefsUtils.getString(PushContext.appContext, "InnerConfig", "key_flavor", "");
        common.put("source", source);

        common.put("manufacturer", Build.MANUFACTURER);
        common.put("device_model", Build.MODEL);
        common.put("os_version", Integer.toString(Build.VERSION.SDK_INT));
        common.put("os_type", Integer.toString(2));

        String systemVersion = PushApi.getSystemVersion(context, appId);
        common.put("version", systemVersion);
        PackageInfo packageInfo = PushLog.getPackageInfo4(context);
        // -1 marks package info that could not be read.
        int versionCode = packageInfo != null ? CommonUtils.getVersionCodeFromInfo(packageInfo) : -1;
        common.put("version_code", Integer.toString(versionCode));

        return common;
    }

    public String lastLoggedParams;
}
