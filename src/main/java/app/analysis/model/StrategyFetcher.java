/*
 * Fetches the collection strategy for one business from a server and turns it into a
 * StrategyResult. fetchStrategy posts signed form fields built from ProxyConfig and passes the
 * parsed response object to CollectionConfig. It then reads the model map from ModelConfigCache
 * and derives the job types to run. The public strategy field doubles as a cache: once set, later
 * calls do nothing, and every failure is logged and swallowed with strategy left null.
 */
package app.analysis.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.renvozo.library.mtpicturecollection.core.entity.AlgModel;
import com.renvozo.library.mtpicturecollection.job.detect.JobType;
import com.renvozo.mtlab.MTAiInterface.MeituAiEngine;
import com.renvozo.secret.SigEntity;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.collection.cache.CollectionConfig;
import app.analysis.cache.ModelConfigCache;
import app.common.util.PictureLog;
import app.common.util2.CommonUtils;
import app.detect.job.RatioSource;
import app.http2.HttpManager;
import app.http2.HttpRequest;
import camera.sdk.device.PictureUtils;

public final class StrategyFetcher implements StrategySource {
    private static final String TAG = "LabAnalysisUtils";
    /** The strategy server of a release build (a setting points it elsewhere). */
    static String strategyHost = "http://cloudcollect.example/";

    public final ProxyConfig config;
    /**
     * Stays null until a fetch yields a non-empty model map; while null, each fetchStrategy call
     * sends a new request.
     */
    public RatioSource strategy;

    public StrategyFetcher(ProxyConfig config, RatioSource _defaultStrategy) {
        this.config = config;
    }

    @Override
    public void fetchStrategy() {
        if (strategy != null) {
            return;
        }

        HttpRequest request = new HttpRequest("POST");

        // The test switch selects a fixed pre-release host; otherwise the path is appended to
        // strategyHost.
        String url = (config.testEnv) ? "http://precloudcollect.example/strategy/collect/get" : strategyHost + "strategy/collect/get";
        try {
            request.setUrl(url);
            request.addFormField("pic_source", config.picSource + "");
            request.addFormField("version", "2.0.7");
            request.addFormField("os_type", "Android");
            String gids = config.gid;
            if (!TextUtils.isEmpty(gids)) {
                request.addFormField("gid", gids);
            }
            // whiteList holds the AI engine's version string. It is signed and also sent as the
            // engineVersion field.
            int businessValue = config.business.getValue();
            String whiteList = MeituAiEngine.GetMeituAiEngineVersion();
            request.addFormField("businessId", String.valueOf(businessValue)); // 业务线 id
            PackageManager packageManager = config.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(config.context.getPackageName(), 0);
            request.addFormField("appVersion", String.valueOf(CommonUtils.getVersionCodeFromInfo(packageInfo))); // app 版本
            int code = 0;

            // The signed values must match the form fields in this order: picture source, SDK
            // version, app version code, OS, gid when present, business id and engine version.
            // That gives 7 entries with a gid and 6 without.
            String[] params;
            if (!TextUtils.isEmpty(gids)) {
                params = new String[7];
                params[0] = "" + config.picSource;
                params[1] = "2.0.7";
                code = CommonUtils.getVersionCodeFromInfo(packageInfo);
                params[2] = String.valueOf(code);
                params[3] = "Android";
                if (gids == null) {
                    Intrinsics.throwNpe();
                }

                params[4] = gids;
                params[5] = String.valueOf(businessValue);
                params[6] = whiteList;
            } else {
                params = new String[6];
                params[0] = "" + config.picSource;
                params[1] = "2.0.7";
                code = CommonUtils.getVersionCodeFromInfo(packageInfo);
                params[2] = String.valueOf(code);
                params[3] = "Android";
                params[4] = String.valueOf(businessValue);
                params[5] = whiteList;
            }

            String message = String.valueOf(config.business);
            message = "Init! " + message;
            message = message + " request url " + url;
            message = message + " , params=" + Arrays.toString(params);
            PictureLog.error(TAG, message);

            // The signature covers the request path plus params under the configured app id; its
            // three parts go out as separate form fields.
            SigEntity sig = SigEntity.generatorSig("strategy/collect/get", params, config.signLibraryAppId);
            request.addFormField("sig", sig.sig);
            request.addFormField("sigTime", sig.sigTime);
            request.addFormField("sigVersion", sig.sigVersion);

            // Any failure adding this field is swallowed so the request still goes out.
            try {
                request.addFormField("engineVersion", whiteList);
            } catch (Throwable e) {
                // Print Nothing.
            }
            Context appContext = this.config.context.getApplicationContext();
            HttpManager instance = HttpManager.getInstance();
            // A null body ends the call with strategy still null.
            ResponseBody body = instance.executeRequest(request, instance.client).body();
            JSONObject response = (body != null) ? new JSONObject(body.string()) : null;
            if (response == null) {
                return;
            }

            if (PictureLog.enabled) {
                PictureLog.debug(TAG, "Strategy Result: " + response);
            }

            // Only a "response" value whose text starts with "{" and ends with "}" is read as an
            // object. Anything else, or a missing value, leaves json null, and the call still
            // carries on to the caches.
            String respStr = response.optString("response", "");
            JSONObject json;
            if (!TextUtils.isEmpty(respStr)) {
                Intrinsics.checkNotNullExpressionValue(respStr, "responseString");
                json = respStr.startsWith("{")
                        && respStr.endsWith("}")
                        ? response.optJSONObject("response") : null;
            } else {
                json = null;
            }

            if (json != null) {
                if (PictureLog.enabled) {
                    PictureLog.printLong(TAG, "Business " + config.business + " Response:\n " + json.toString());
                }

                // optInt gives 0 when resCode is absent, so a missing code counts as success; any
                // non-zero code ends the call without a strategy.
                if (json.optInt("resCode") != 0) {
                    strategy = null;
                    return;
                }
            }
            // 保存业务端的模型下载配置
            CollectionConfig descCache = CollectionConfig.getInstance(config.business);
            // Stores the response object for this business, including a null json when the
            // response was not an object.
            descCache.applyJson(appContext, json);

            ModelConfigCache configCache = ModelConfigCache.getInstance(this.config.context, this.config.business);
            Intrinsics.checkNotNullExpressionValue(configCache, "AlgorithmManager.getInst\u2026context, config.business)");
            // The model map comes from the config cache, not directly from this response.
            Map<String, List<AlgModel>> models = PictureUtils.buildAlgModels(configCache.parseModelMap());
            Intrinsics.checkNotNullExpressionValue(models, "AlgModelFactory.create(A\u2026g.business).detectModels)");

            HashMap<String, List<AlgModel>> resultMap = new HashMap<>();
            // Face points are always requested; each known key adds at most one more job type.
            ArrayList<JobType> jobTypes = new ArrayList<>();
            jobTypes.add(JobType.basicFacePoints);
            // The cast requires the factory to return a ConcurrentHashMap; any other Map type
            // throws here and ends up in the catch below.
            ConcurrentHashMap<String, List<AlgModel>> results = (ConcurrentHashMap) models;
            Iterator e = results.entrySet().iterator();

            while (e.hasNext()) {
                Map.Entry one = (Map.Entry) e.next();
                List listModel = new ArrayList();
                listModel.addAll((Collection) one.getValue());
                String modelType = (String) one.getKey();
                Intrinsics.checkNotNullExpressionValue(modelType, "e.key");
                resultMap.put(modelType, listModel);

                // Keys "1", "3", "4", "5" and "6" add their job type; other keys are copied into
                // resultMap but add none. For example, keys {"1","2","3"} give basicFacePoints,
                // faceFeatures and skin, plus three map entries.
                if (Intrinsics.areEqual("1", one.getKey())) { // 人脸检测
                    if (!jobTypes.contains(JobType.faceFeatures)) {
                        jobTypes.add(JobType.faceFeatures);
                    }
                } else if (Intrinsics.areEqual("3", one.getKey())) { // 皮肤
                    if (!jobTypes.contains(JobType.skin)) {
                        jobTypes.add(JobType.skin);
                    }
                } else if (Intrinsics.areEqual("4", one.getKey())) { // 美妆
                    if (!jobTypes.contains(JobType.makeup)) {
                        jobTypes.add(JobType.makeup);
                    }
                } else if (Intrinsics.areEqual("5", one.getKey())) { // 配饰
                    if (!jobTypes.contains(JobType.accessory)) {
                        jobTypes.add(JobType.accessory);
                    }
                } else if (Intrinsics.areEqual("6", one.getKey())) { // 头发
                    if (!jobTypes.contains(JobType.hair)) {
                        jobTypes.add(JobType.hair);
                    }
                }
            }

            // An empty map leaves strategy null, so the next call asks the server again.
            if (!resultMap.isEmpty()) {
                strategy = new StrategyResult(resultMap, jobTypes);
            }
        } catch (Throwable e) {
            PictureLog.error(TAG, "Business " + config.business + " request " + url + " fail. error:" + e.getMessage());
            e.printStackTrace();
        }
    }
}
