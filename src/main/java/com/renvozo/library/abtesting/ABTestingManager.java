/*
 * Keeps the process-wide AB testing snapshot and moves it between the network, memory, a disk file
 * and an event parameter. requestABTestingCode and refreshIfOnline check configuration, and
 * requestABTestingCode also throttles and checks for an in-flight request. Both then call
 * requestConfig, which either posts a fetch task or runs a blocking HTTP call and posts the
 * result, with RequestCallback retrying through requestConfig. setABTestingCodes merges JSON into
 * the current cache, seeding it from the fallback when empty. It publishes the cache, writes it to
 * "teemo_ab.dat" and to the "ab_info" event parameter, clears the fallback and stamps the request
 * time. getCurrentCodes returns null until initialized is true, so readers use fallbackConfig
 * instead.
 */
package com.renvozo.library.abtesting;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.renvozo.library.analytics.sdk.content.PrivacyControl;
import com.renvozo.library.analytics.sdk.content.Switcher;

import abtesting.ABTestingFallback;
import abtesting.ABTestingFetchTask;
import abtesting.ABTestingRequestBuilder;
import abtesting.ABTestingResponse;
import abtesting.ABTestingResultTask;
import abtesting.ABTestingSnapshot;
import abtesting.AbCode;
import abtesting.AbTestCache;
import app.analytics.store.EventStoreManager;
import app.codec.ChannelHandler;
import app.core2.TeemoContext;
import app.http.HttpClientProvider;
import app.log.LogFacade;
import app.net.SnsUtils;
import app.task.TaskExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ABTestingManager {

    /**
     * Three states: null before the first request attempt, true while a request is in flight,
     * false otherwise.
     */
    public static Boolean requestFlag = null;
    /**
     * Guards publication of currentCodes and the "ab_info" event parameter update in saveCodes.
     */
    public static final Object lock = new Object();
    public static AbTestCache currentCodes = null;
    public static ABTestingFallback fallbackConfig = null;
    public static INIT_MODES initMode = INIT_MODES.BLOCK_IN_MAIN;
    /**
     * Start time of the last request, used for the 10-second throttle in requestABTestingCode.
     */
    public static long lastRequestTime;
    /**
     * Gate for getCurrentCodes; while false every reader sees no current cache.
     */
    public static volatile boolean initialized = false;

    private static final String TAG = "ABTestingManager";

    public enum INIT_MODES {
        BLOCK_IN_MAIN,
        BLOCK_IN_BG,
        NON_BLOCK
    }

    /**
     * Background job that stores a snapshot's codes and reports newly joined groups, then runs an
     * optional follow-up.
     */
    public static class JoinTask implements Runnable {
        public Context context;
        public ABTestingSnapshot codes;
        public Integer[] newUserIds;
        public Integer[] hourlyUserIds;
        public boolean saveToDisk;
        public boolean forceFlag;
        public Runnable callback;

        public JoinTask(Context context, ABTestingSnapshot codes, Integer[] newUserIds, Integer[] hourlyUserIds, boolean saveToDisk, boolean forceFlag, Runnable callback) {
            this.context = context;
            this.codes = codes;
            this.newUserIds = newUserIds;
            this.hourlyUserIds = hourlyUserIds;
            this.saveToDisk = saveToDisk;
            this.forceFlag = forceFlag;
            this.callback = callback;
        }

        @Override
        public void run() {
            // The codes are read once so the saved value and every statistic come from the same
            // array: index 0 is reported, index 1 is saved by saveCodes.
            String[] s = codes.getCodes();
            if (saveToDisk) {
                saveCodes(context, s);
            }
            if (newUserIds != null) {
                for (int i = 0; i < newUserIds.length; i++) {
                    LogFacade.debug(TAG, "====== new joining: " + newUserIds[i]);
                    // New joins are reported with true and false; hourly joins further down use
                    // false and the task's forceFlag.
                    SnsUtils.sendAbTestingStatistics(context, s[0], newUserIds[i], true, false);
                }
            }
            if (hourlyUserIds != null) {
                for (int i = 0; i < hourlyUserIds.length; i++) {
                    LogFacade.debug(TAG, "====== new joining in this hour: " + hourlyUserIds[i]);
                    SnsUtils.sendAbTestingStatistics(context, s[0], hourlyUserIds[i], false, forceFlag);
                }
            }
            // The callback runs only after all statistics are sent; joinAbTestingGroups passes
            // writeToDiskTask here.
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Serializes the first code string of the current cache, parsed as JSON, through
     * ChannelHandler.toBytes into "teemo_ab.dat" in the app's files directory.
     */
    public static final Runnable writeToDiskTask = new Runnable() {
        @Override
        public void run() {
            TeemoContext context = TeemoContext.getInstance();
            if (context == null) {
                LogFacade.debug(TAG, "writeToDiskTask: failed, context is empty");
                return;
            }
            // Runs later on the executor, so it writes whatever cache is current at that moment,
            // or nothing if none is.
            AbTestCache codes = getCurrentCodes();
            if (codes == null) {
                return;
            }
            byte[] b = null;
            String s = codes.getCodes()[0];
            if (s != null) {
                try {
                    // If the string is null or not valid JSON, b stays null; the file is still
                    // opened below, which leaves it empty.
                    b = ChannelHandler.toBytes(new JSONObject(s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            File f = context.context.getFileStreamPath("teemo_ab.dat");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(f);
                if (b != null) {
                    fos.write(b, 0, b.length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        // Close failures are ignored.
                        fos.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    };

    public static ABTestingFallback getFallbackConfig() {
        // Synchronized on the class to pair with the clearing of fallbackConfig in
        // setABTestingCodes.
        synchronized (ABTestingManager.class) {
            return fallbackConfig;
        }
    }

    /**
     * Set AB testing codes from a JSON string.
     */
    public static void setABTestingCodes(Context context, String s) {
        if (context == null) {
            LogFacade.error(TAG, "setABTestingCodes context == null");
            return;
        }
        AbTestCache codes = getCurrentCodes();
        // No current cache, which includes the uninitialized case, so a new cache is built and
        // seeded with fresh AbCode objects made from the fallback's items.
        if (codes == null) {
            codes = new AbTestCache();
            ABTestingSnapshot snapshot = getFallbackConfig();
            if (snapshot != null) {
                synchronized (codes) {
                    if (snapshot.abItems != null && snapshot.abItems.length > 0) {
                        codes.abItems = new AbCode[snapshot.abItems.length];
                        for (int i = 0; i < codes.abItems.length; i++) {
                            codes.abItems[i] = new AbCode(
                                    snapshot.abItems[i].abCode,
                                    snapshot.abItems[i].hitCount,
                                    snapshot.abItems[i].status,
                                    snapshot.abItems[i].experimentType);
                        }
                        // The seeded cache is marked enabled only when the fallback had at least
                        // one item.
                        codes.enabled = true;
                    }
                }
            }
        }
        try {
            // A parse or update failure is only logged; the cache is still published below, so bad
            // JSON leaves the seeded or previous contents in place.
            codes.updateFromJson(new JSONObject(s), System.currentTimeMillis());
        } catch (Exception e) {
            LogFacade.error(TAG, e.toString());
        }
        synchronized (lock) {
            currentCodes = codes;
        }
        final String[] array = codes.getCodes(); // get new array
        // The disk write reads getCurrentCodes when it runs, so it skips writing if the manager is
        // not initialized.
        TaskExecutor.INSTANCE.post(writeToDiskTask); // save in TeemoContext's folder

        saveCodes(context, array); // save to eventParams
        synchronized (ABTestingManager.class) {
            // Cleared after a live cache exists, so readers stop using the fallback.
            fallbackConfig = null;
        }
        // The timestamp goes to the "sp_ab_testing" preferences with MODE_MULTI_PROCESS.
        context.getApplicationContext()
                .getSharedPreferences("sp_ab_testing", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS)
                .edit()
                .putLong("last_request_time", System.currentTimeMillis())
                .apply();
    }

    /**
     * Get AB code list.
     *
     * @param syncLastTime make this snapshot valid for another time period.
     */
    public static String getABTestingCodeString(Context context, boolean syncLastTime) {
        // Returns "" for a null context, the fallback's first code or "" when no cache exists,
        // otherwise the cache's first code.
        final String s;
        if (context == null) {
            LogFacade.error(TAG, "getABTestingCodeString context == null");
            return "";
        }
        final AbTestCache cache = getCurrentCodes();
        if (cache == null) {
            ABTestingFallback fb = getFallbackConfig();
            return fb == null ? "" : fb.getCodes()[0];
        }
        if (syncLastTime) {
            // When syncLastTime is set, the access time and enabled flag change under the cache's
            // monitor, and a disk write is then posted to persist them.
            synchronized (cache) {
                cache.lastAccessTime = System.currentTimeMillis();
                cache.enabled = true;
            }
            s = cache.getCodes()[0];
            TaskExecutor.INSTANCE.post(writeToDiskTask);
        } else {
            s = cache.getCodes()[0];
        }
        return s;
    }

    public static AbTestCache getCurrentCodes() {
        if (!initialized) {
            Log.e(TAG, "ABSDK is not initialized");
            return null;
        }
        return currentCodes;
    }

    /**
     * Checks run in order and stop at the first failure. The app key must be exactly 16
     * characters, the AES key exactly 32 and the key version at least 1. A GDPR-enabled context
     * fails silently, with no warning logged.
     */
    public static boolean isConfigValid() {
        TeemoContext context = TeemoContext.getInstance();
        if (context == null) {
            LogFacade.warn(TAG, "ABTesting " + "teemoContext=null");
            return false;
        }
        if (context.gdprEnabled) {
            return false;
        }
        if (!context.isSwitchOn(Switcher.NETWORK)) {
            LogFacade.warn(TAG, "ABTesting " + "cancelled refreshing since current NETWORK switcher is Off");
            return false;
        }
        if (TextUtils.isEmpty(context.config.appKey) || context.config.appKey.length() != 16) {
            LogFacade.warn(TAG, "ABTesting " + "appKey is invalid");
            return false;
        }
        if (TextUtils.isEmpty(context.config.abAesKey) || context.config.abAesKey.length() != 32) {
            LogFacade.warn(TAG, "ABTesting " + "encryptKey is invalid");
            return false;
        }
        if (context.config.abAesVersion < 1) {
            LogFacade.warn(TAG, "ABTesting " + "appKeyVersion input error");
            return false;
        }
        // Requires both privacy permission for the gid and a non-empty id from the session
        // factory.
        if (!context.isPrivacyAllowed(PrivacyControl.C_GID) || TextUtils.isEmpty(context.sessionFactory.fetch(context, false).getId())) {
            LogFacade.warn(TAG, "ABTesting " + "gid is not allowed or empty");
            return false;
        }
        return true;
    }

    /**
     * A retryCount below 0 clears requestFlag and stops. Example: requestABTestingCode passes 1,
     * so one failure retries with 0, and a second failure reaches onError with 0, which calls
     * setRequestFailed.
     */
    public static void requestConfig(final ABTestingRequestBuilder abTestingRequestBuilder, Context context, boolean refresh, int retryCount) {
        if (retryCount < 0) {
            requestFlag = false;
            return;
        }
        requestFlag = true;
        final RequestCallback callback = new RequestCallback(retryCount, abTestingRequestBuilder, context, refresh);
        if (!isConfigValid()) {
            callback.onError(new IllegalArgumentException("AB config is not valid!"));
            return;
        }
        // Without refresh the work is handed to an ABTestingFetchTask on the executor with the
        // same callback.
        if (!refresh) {
            TaskExecutor.INSTANCE.post(new ABTestingFetchTask(abTestingRequestBuilder, callback));
            return;
        }
        Request request = abTestingRequestBuilder.buildRequest();
        if (request == null) {
            callback.onError(new IllegalStateException("AB request is null"));
            return;
        }
        OkHttpClient okClient = HttpClientProvider.sharedClient();
        Call call;
        try {
            call = okClient.newCall(request);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
            return;
        }
        try {
            // The refresh path executes the HTTP call synchronously on the calling thread.
            Response rps = call.execute();
            int code = rps.code();
            final byte[] destBody = rps.body().bytes();
            if (code == 200) {
                // On status 200 the body is decoded by ABTestingResponse and its data is handed,
                // with the callback, to a posted ABTestingResultTask.
                String responseString = new ABTestingResponse(destBody).data;
                TaskExecutor.INSTANCE.post(new ABTestingResultTask(callback, responseString));
                return;
            }
            // A non-200 status clears requestFlag without retrying; only exceptions go through
            // onError and its retries.
            callback.setRequestFailed(false);
            LogFacade.error(TAG, "httpResponse.code()=" + code);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    public static void requestABTestingCode(Context context, boolean refresh) {
        if (context == null) {
            LogFacade.error(TAG, "requestABTestingCode context == null");
            return;
        }
        if (!isConfigValid()) {
            return;
        }
        // Skips while a request is in flight or when the last attempt started under 10000 ms ago.
        if (requestFlag != null && requestFlag) {
            return;
        }
        if (System.currentTimeMillis() - lastRequestTime < 10000L) {
            return;
        }
        // Stamped before the connectivity check, so an offline first attempt still starts the
        // 10-second window.
        lastRequestTime = System.currentTimeMillis();
        // The first ever call sets the flag to false and, if there is no network, returns without
        // requesting.
        if (requestFlag == null) {
            requestFlag = false;
            if (!SnsUtils.isNetworkConnected(context)) {
                LogFacade.debug(TAG, "requestABTestingCode: no connection & first startup");
                return;
            }
        }

        ABTestingRequestBuilder builder = new ABTestingRequestBuilder();
        // The application context is what RequestCallback keeps for retries; a budget of 1 allows
        // up to two attempts.
        requestConfig(builder, context.getApplicationContext(), refresh, 1);
    }

    public static boolean refreshIfOnline(Context context) {
        // Unlike requestABTestingCode, this skips the in-flight and throttle checks and always
        // takes the fetch-task path.
        if (!SnsUtils.isNetworkConnected(context) || !isConfigValid()) {
            return false;
        }
        requestConfig(
                new ABTestingRequestBuilder(),
                context.getApplicationContext(),
                false,
                1);
        return true;

    }

    /**
     * join groups and send statistics
     * <p>
     * 1. read snapshot from memory, or from the fallback config when memory is empty;
     * 2. collect the newly joined groups;
     * 3. if there are any, post a task that saves the codes and reports the joined groups;
     * 4. the disk file is rewritten only when the in-memory snapshot was used.
     */
    public static void joinAbTestingGroups(Context context, SparseBooleanArray userIds) {
        ArrayList<Integer> newCodes = new ArrayList<Integer>();
        ArrayList<Integer> hourlyCodes = new ArrayList<Integer>();
        ABTestingSnapshot snap = getCurrentCodes();
        ABTestingSnapshot ret = null;
        if (snap != null) {
            // collectChangedCodes fills the two lists; ret stays null when it reports no change,
            // so nothing is posted.
            if (snap.collectChangedCodes(userIds, newCodes, hourlyCodes)) {
                ret = snap;
            }
        } else {
            ABTestingSnapshot fallback = getFallbackConfig();
            if (fallback != null) {
                if (fallback.collectChangedCodes(userIds, newCodes, hourlyCodes)) {
                    ret = fallback;
                }
            }
        }
        if (ret != null) {
            // saveToDisk is true and forceFlag false; the disk rewrite is chained only when ret is
            // the live cache.
            TaskExecutor.INSTANCE.post(new JoinTask(context, ret,
                    newCodes.toArray(new Integer[newCodes.size()]),
                    hourlyCodes.toArray(new Integer[hourlyCodes.size()]),
                    true, false,
                    ret == snap ? writeToDiskTask : null));
        }
    }

    public static void saveCodes(Context context, String[] s) {
        // s must hold at least two entries; index 1 is stored as "ab_info" under the same lock
        // that guards currentCodes.
        synchronized (lock) {
            EventStoreManager.updateEventParam(context, "ab_info", s[1]);
        }
    }
}
