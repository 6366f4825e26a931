/*
 * Keeps the device's gid (a server-issued id stored in preferences) up to date and tells listeners
 * when it changes. gidProvider and obtainGidInfo read the stored value through a weak cache, and
 * refresh decides whether to start an update. If it does, it posts the updater runnable of a fresh
 * instance to TaskExecutor. The updater syncs local device ids, skips the network when the stored
 * gid is still valid, and otherwise posts an encrypted request and saves the answer through
 * saveGidInfo. Static fields (cache, timestamps, the updating flag, retry counters) are shared by
 * every instance and task, and scheduleRetry adds retries with growing delays.
 */
package app.gid;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.renvozo.library.analytics.gid.GidInfo;
import com.renvozo.library.analytics.sdk.content.PrivacyControl;

import analytics.api.AgentFacade;
import analytics.api.MainClient.SessionState;
import app.analytics.provider.GidProvider;
import app.analytics.provider.GidSource;
import app.sdk.library.analytics.core.spi.Tracker;
import app.analytics.store.EventDeviceInfoHelper;
import app.task.TaskExecutor;
import app.core2.TeemoContext;
import i.a.c.d.u.n.intent.RouteInfo.RouteParam;
import app.http.HttpClient;
import app.http.HttpClientProvider;
import app.log.LogFacade;
import i.a.c.d.u.permission.PermissionChecker;
import app.sdk.helper.SdkHelper;
import i.a.c.d.u.storage.PrefsKey;
import device.info.DeviceIds;
import device.info.HexUtils;
import device.info.SafeJsonObject;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import org.json.JSONObject;

public class GidHelper {
    /**
     * Returns the known gid info at once; any refresh runs later on TaskExecutor, so the caller
     * does not see its result.
     */
    public static final GidSource gidProvider = new GidSource() {
        @Override
        public GidProvider fetch(TeemoContext context, boolean refresh) {
            // A refresh is started only when the caller asks for one and the context also allows
            // auto refresh.
            boolean autoRefresh = refresh && context.autoRefresh;
            GidInfo gidInfo = obtainGidInfo(context);
            if (autoRefresh) {
                GidHelper.refresh(context);
            }
            return gidInfo;
        }
    };
    /**
     * Weakly held, so the garbage collector may drop it; obtainGidInfo then rebuilds it from
     * storage, and saveGidInfo nulls it so that the next read picks up the new value.
     */
    public static WeakReference<GidInfo> cachedGidInfo;
    /**
     * Set when an update is posted, when it starts and when it ends; refresh uses it to drop calls
     * that come less than 1000 ms later.
     */
    public static long lastUpdateTime;
    /**
     * Only read here, for the check log.
     */
    public static String startupAds;
    /**
     * True while an updater run is between its start and its end; refresh does not post a new
     * update while it is set.
     */
    public static boolean updating;


    public final TeemoContext config;
    /**
     * Stored gid info as read at the start of a run; skipGidFetch checks it.
     */
    public GidInfo localGidInfo;
    /**
     * Device info gathered fresh for this run; isGidValid compares the stored info against it, so
     * it must be set before that check.
     */
    public GidInfo currentGidInfo;
    /**
     * Static, so it carries over to the new instance scheduled for each android id retry; it is
     * also saved under androidUpdateCount and sent as android_update_count.
     */
    public static int androidIdRetryCount;

    public GidHelper(TeemoContext context) {
        this.config = context;
    }

    /**
     * Uses the cached object while it is still reachable; otherwise parses the stored GID string
     * with the context's gidParams and caches the result.
     */
    public static GidInfo obtainGidInfo(TeemoContext context) {
        GidInfo gidInfo;
        if (cachedGidInfo != null) {
            gidInfo = cachedGidInfo.get();
            if (gidInfo != null) {
                return gidInfo;
            }
        }
        String gidStr = context.storage.get(PrefsKey.GID);
        gidInfo = new GidInfo(gidStr, context.gidParams);
        cachedGidInfo = new WeakReference<GidInfo>(gidInfo);
        return gidInfo;
    }

    public static void refresh(TeemoContext context) {
        // With GDPR enabled no update is ever started, and no failure is reported.
        if (context.gdprEnabled) return;


        GidInfo gidInfo = obtainGidInfo(context);
        // Stored info with a version above 1 is left alone, and no update is posted.
        if (gidInfo.getVersion() > 1) {
            LogFacade.infoFormat("GidHelper", "Cancel refresh current version(%s) less than local(%s).",
                    1, gidInfo.getVersion());
            return;
        }
        boolean isInRetryNow = false;
        // A count from 1 to 4 means scheduleRetry has a retry pending, so refresh does not post a
        // second update on top of it.
        if (RetryState.getInstance().retryCount >= 1 && RetryState.getInstance().retryCount <= 4) {
            isInRetryNow = true;
        }
        if (!updating && !isInRetryNow) {
            // Calls within one second of the last update are dropped. Failure 1002 is reported
            // only if there is still no gid id.
            if (System.currentTimeMillis() - lastUpdateTime < 1000) {
                if (TextUtils.isEmpty(gidInfo.getId())) {
                    SdkHelper.reportGidFailure(1002, 2, RetryState.getInstance().retryCount, "");
                }
                return;
            }
            lastUpdateTime = System.currentTimeMillis();
            // Each update runs on its own GidHelper, so its local and current info fields are not
            // shared with other runs.
            GidHelper updater = new GidHelper(context);
            TaskExecutor.INSTANCE.post(updater.updater);
        } else {
            if (TextUtils.isEmpty(gidInfo.getId())) {
                SdkHelper.reportGidFailure(1003, 2, RetryState.getInstance().retryCount, "");
            }
        }
    }

    /**
     * Counts one more failed attempt and schedules the runnable again. With a good network the
     * delay is always 2000 ms. Otherwise it grows with the count: 1000, 3000, 10000 and then 60000
     * ms. Example: the fourth failure on a poor network waits 60 s. The fifth failure takes the
     * count to 5, which schedules nothing and resets the count to 0, so a later refresh starts
     * over.
     */
    public static void scheduleRetry(final Runnable r) {
        RetryState.getInstance().retryCount++;
        boolean retryInLimit = false;
        if (RetryState.getInstance().retryCount >= 1 && RetryState.getInstance().retryCount <= 4) {
            retryInLimit = true;
        }
        if (retryInLimit) {
            LogFacade.debug("GidHelper", "retryGid currentNum:" + RetryState.getInstance().retryCount);
            int i = 0;
            switch (RetryState.getInstance().retryCount) {
                case 1:
                    if (!RetryState.getInstance().isGoodNetwork()) {
                        i = 1000;
                    } else {
                        i = 2000;
                    }
                    break;
                case 2:
                    if (!RetryState.getInstance().isGoodNetwork()) {
                        i = 3000;
                    } else {
                        i = 2000;
                    }
                    break;
                case 3:
                    if (!RetryState.getInstance().isGoodNetwork()) {
                        i = 10000;
                    } else {
                        i = 2000;
                    }
                    break;
                case 4:
                    if (!RetryState.getInstance().isGoodNetwork()) {
                        i = 60000;
                    } else {
                        i = 2000;
                    }
                    break;
            }
            TaskExecutor.INSTANCE.schedule(r, i);
        } else {
            RetryState.getInstance().retryCount = 0;
        }
    }

    /**
     * One full update attempt, run on TaskExecutor. Every path that ends in failure either reports
     * the failure or schedules a retry through scheduleRetry.
     */
    public Runnable updater = new Runnable() {
        @Override
        public void run() {
            LogFacade.debug("GidHelper", "Gid updater started with LAST_ACTIVE_TIME:" + lastUpdateTime);

            // The run needs the global context instance; without it the retry count is reset and
            // no retry is scheduled.
            TeemoContext config = TeemoContext.getInstance();
            if (config == null) {
                SdkHelper.reportGidFailure(1004, 2, RetryState.getInstance().retryCount, "");
                RetryState.getInstance().retryCount = 0;
                return;
            }

            GidHelper updater = GidHelper.this;
            // A missing permission or a withheld gid privacy consent both count as a failed
            // attempt and go through the normal retry schedule.
            if (!PermissionChecker.canRefresh(config, "GidHelper")) {
                SdkHelper.reportGidFailure(1001, 2, RetryState.getInstance().retryCount, "");
                scheduleRetry(updater.updater);
                return;
            } else if (!config.isPrivacyAllowed(PrivacyControl.C_GID)) {
                SdkHelper.reportGidFailure(1005, 2, RetryState.getInstance().retryCount, "");
                scheduleRetry(updater.updater);
                return;
            }
            // The android id is checked only when its privacy control allows it and device info
            // reporting is on. If either is off, the count stays as it was.
            if (config.isPrivacyAllowed(PrivacyControl.C_ANDROID_ID)
                    && EventDeviceInfoHelper.sReportEnabled) {

                String androidId = DeviceIds.getAndroidId(updater.config.context, null);
                if (androidId == null || androidId.equals("")) {
                    // An empty android id gets up to three extra tries on new instances, with
                    // linear delays of 1000, 2000 and 3000 ms. While a try is pending the count is
                    // non-zero, so this run stops below. After the third try the count goes back
                    // to 0 and the update goes ahead without an android id.
                    if (androidIdRetryCount < 3) {
                        androidIdRetryCount++;
                        updater.config.storage.put(PrefsKey.androidUpdateCount, String.valueOf(androidIdRetryCount));
                        LogFacade.error("GidHelper", "mUpdater Android id == null updateCount = " + androidIdRetryCount + "delayTime = " + androidIdRetryCount * 1000);
                        GidHelper androidIdGidHelper = new GidHelper(updater.config);
                        TaskExecutor.INSTANCE.schedule(androidIdGidHelper.updater, androidIdRetryCount * 1000);
                    } else {
                        androidIdRetryCount = 0;
                    }
                } else {
                    androidIdRetryCount = 0;
                    if (!androidId.equals(updater.config.storage.get(PrefsKey.androidId))) {
                        updater.config.storage.put(PrefsKey.androidId, androidId);
                    }
                    LogFacade.error("GidHelper", "mUpdater Android id != null updateCount = " + androidIdRetryCount);
                }
            }
            // androidIdRetryCount == 0: android id obtained, or the retries are used up
            if (androidIdRetryCount == 0) {

                // Stored IMEI and ICCID are written only when the fresh value differs, and empty
                // defaults are used when a value cannot be read.
                if (updater.config != null) {
                    String imeiFromFile = updater.config.storage.get(PrefsKey.imei);
                    String imei = DeviceIds.getImei(updater.config.context, "");
                    if (!TextUtils.equals(imei, imeiFromFile)) {
                        LogFacade.debug("GidHelper", "IMEI change!");
                        updater.config.storage.put(PrefsKey.imei, imei);
                    }
                    String iccidFromFile = updater.config.storage.get(PrefsKey.iccId);
                    String iccid = DeviceIds.getIccid(updater.config.context, "");
                    if (!TextUtils.equals(iccidFromFile, iccid)) {
                        LogFacade.debug("GidHelper", "ICC_ID change!");
                        updater.config.storage.put(PrefsKey.iccId, iccid);
                    }

                    GidInfo gid = obtainGidInfo(updater.config);
                    // A stored model that is not empty and differs from Build.MODEL is read as a
                    // new device, so a new g_uuid is created and stored before the current info is
                    // built.
                    if (!TextUtils.isEmpty(gid.mDeviceModel)
                            && !TextUtils.equals(gid.mDeviceModel, Build.MODEL)) {
                        LogFacade.debug("GidHelper", "Guuid change!");
                        String guuid = DeviceIds.getOrCreateUuid(updater.config.context, null, true);
                        updater.config.storage.put(PrefsKey.gUuid, guuid);
                    }
                }


                LogFacade.debug("GidHelper", "====== updateCount == 0");
                // Marks the run as in progress before any network work; it is cleared only at the
                // very end of this block.
                updating = true;
                GidHelper.lastUpdateTime = System.currentTimeMillis();
                updater.localGidInfo = obtainGidInfo(updater.config);
                LogFacade.debug("GidHelper", "mLocalGidInfo -> " + updater.localGidInfo);

                // Built after the IMEI, ICCID and g_uuid writes above, so it holds the values just
                // stored.
                updater.currentGidInfo = new GidInfo(updater.config);
                LogFacade.debug("GidHelper", "mCurGidInfo -> " + updater.currentGidInfo);

                // True means the stored gid is still valid, so no request is sent and the retry
                // count is reset.
                boolean skipGidFetch = updater.skipGidFetch(updater.config);
                if (!skipGidFetch) {
                    LogFacade.info("GidHelper", "Post: started.");
                    boolean success = true;
                    GidNetWrapper wrapper = new GidNetWrapper(updater.config,
                            updater.currentGidInfo, updater.localGidInfo);

                    // request body: old and current device info as JSON
                    GidInfo oldInfo = wrapper.localInfo;
                    GidInfo currentInfo = wrapper.currentInfo;
                    String gidId = oldInfo.getId();
                    JSONObject oldInfoJson;
                    // Without a stored gid id, old_info is sent as an empty object and gid as an
                    // empty value.
                    if (TextUtils.isEmpty(gidId)) {
                        oldInfoJson = new JSONObject();
                    } else {
                        SafeJsonObject oldInfoObject = new SafeJsonObject(new JSONObject());
                        oldInfoObject.putString("imei", oldInfo.mImei);
                        oldInfoObject.putString("iccid", oldInfo.mIccId);
                        oldInfoObject.putString("android_id", oldInfo.mAndroidId);
                        oldInfoObject.putString("mac_addr", oldInfo.mMac);
                        oldInfoObject.putString("advertising_id", oldInfo.mAdsId);
                        oldInfoObject.putString("g_uuid", oldInfo.mGuuId);
                        oldInfoObject.putString("vaid", oldInfo.mVaid);
                        oldInfoObject.putString("oaid", oldInfo.mOaid);
                        oldInfoObject.putString("aaid", oldInfo.mAaid);
                        oldInfoObject.putString("model", oldInfo.mDeviceModel);
                        oldInfoJson = oldInfoObject.getJson();
                    }
                    SafeJsonObject currentInfoObject = new SafeJsonObject(new JSONObject());
                    currentInfoObject.putString("imei", currentInfo.mImei);
                    currentInfoObject.putString("iccid", currentInfo.mIccId);
                    currentInfoObject.putString("android_id", currentInfo.mAndroidId);
                    currentInfoObject.putString("mac_addr", currentInfo.mMac);
                    currentInfoObject.putString("advertising_id", currentInfo.mAdsId);
                    currentInfoObject.putString("g_uuid", currentInfo.mGuuId);
                    currentInfoObject.putString("vaid", currentInfo.mVaid);
                    currentInfoObject.putString("oaid", currentInfo.mOaid);
                    currentInfoObject.putString("aaid", currentInfo.mAaid);
                    currentInfoObject.putString("model", currentInfo.mDeviceModel);
                    JSONObject currentInfoJson = currentInfoObject.getJson();
                    SafeJsonObject requestObject = new SafeJsonObject(new JSONObject());
                    requestObject.putString("gid", gidId);
                    requestObject.putString("sdk_version", "5.3.0");
                    requestObject.putJson("old_info", oldInfoJson);
                    requestObject.putJson("current_info", currentInfoJson);
                    requestObject.putJson("device_info", wrapper.deviceInfo);
                    // The android id retry count, sent as a string alongside the device info.
                    requestObject.putString("android_update_count", wrapper.androidUpdateCount);
                    String jsonData = requestObject.getJson().toString();
                    LogFacade.debug("GidNetWrapper", "Gid info jsonData ->" + jsonData);

                    byte[] data = null;
                    if (TextUtils.isEmpty(jsonData)) {
                        LogFacade.error("GidNetWrapper", "Failed call buildRequestData, jsonData isnull.");
                    } else {
                        byte[] bodyData = null;
                        byte[] jsonBytes = null;
                        try {
                            jsonBytes = jsonData.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            LogFacade.error("GidNetWrapper", "Failed call encryptWithAes, UnsupportedEncodingException.");
                        }
                        if (jsonBytes != null) {
                            // The JSON is encrypted with the wrapper's AES key. That key is then
                            // RSA-encrypted into the header so the receiver can decrypt the body.
                            bodyData = SdkHelper.aesEncrypt(wrapper.aesKey, jsonBytes);
                        }
                        if (bodyData == null) {
                            LogFacade.error("GidNetWrapper", "Failed call buildRequestData, bodyData isnull.");
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            // The sign is the MD5 of the 8-byte timestamp followed by the
                            // encrypted body; the same timestamp is written into the header so the
                            // sign can be checked.
                            ByteBuffer signBuffer = ByteBuffer.allocate(bodyData.length + 8);
                            signBuffer.putLong(currentTimeMillis);
                            signBuffer.put(bodyData);
                            byte[] bodySign = SdkHelper.md5(signBuffer.array());
                            if (bodySign == null) {
                                LogFacade.error("GidNetWrapper", "Failed call buildRequestData, bodySign isnull.");
                            } else {
                                // header: version, app key, timestamp, body sign, RSA-encrypted AES key
                                byte[] header = null;
                                boolean keyEncrypted = true;
                                byte[] encryptedKey = null;
                                try {
                                    encryptedKey = SdkHelper.rsaEncrypt(wrapper.rsaPublicKey, wrapper.aesKey);
                                } catch (Exception e) {
                                    LogFacade.error("GidNetWrapper",
                                            "Failed call generateHeader, RsaCipher.encryptByPublicKey:" + e.getMessage());
                                    keyEncrypted = false;
                                }
                                if (keyEncrypted) {
                                    // The 34 fixed header bytes are 2 for the short version, 8 for
                                    // the app key, 8 for the timestamp and 16 for the sign,
                                    // followed by the encrypted AES key.
                                    byte[] headerData = new byte[encryptedKey.length + 34];
                                    ByteBuffer headerBuffer = ByteBuffer.wrap(headerData);
                                    headerBuffer.putShort(wrapper.protocolVersion);
                                    byte[] appKeyBytes = HexUtils.hexStringToBytes(wrapper.appKeyHex);
                                    // The app key must decode to exactly 8 bytes. Any other length
                                    // leaves the header null, and the run fails with code 1007.
                                    if (appKeyBytes.length == 8) {
                                        headerBuffer.put(appKeyBytes);
                                        headerBuffer.putLong(currentTimeMillis);
                                        headerBuffer.put(bodySign);
                                        headerBuffer.put(encryptedKey);
                                        header = headerData;
                                    } else {
                                        LogFacade.error("GidNetWrapper",
                                                "Failed call generateHeader, appKey hex byte len:" + appKeyBytes.length);
                                    }
                                }
                                if (header != null) {
                                    // Frame layout, big-endian by ByteBuffer default: 1 marker
                                    // byte, a 4-byte total length, a 2-byte header length, then
                                    // the header and the body. Example: a 128-byte encrypted key
                                    // gives a 162-byte header, and with a 48-byte body the total
                                    // is 7 + 162 + 48 = 217.
                                    short headerLength = (short) header.length;
                                    int totalLength = headerLength + 7 + bodyData.length;
                                    byte[] prefix = new byte[7];
                                    ByteBuffer prefixBuffer = ByteBuffer.wrap(prefix);
                                    prefixBuffer.put((byte) 1);
                                    prefixBuffer.putInt(totalLength);
                                    prefixBuffer.putShort(headerLength);
                                    data = new byte[totalLength];
                                    ByteBuffer dataBuffer = ByteBuffer.wrap(data);
                                    dataBuffer.put(prefix);
                                    dataBuffer.put(header);
                                    dataBuffer.put(bodyData);
                                } else {
                                    LogFacade.error("GidNetWrapper", "Failed call buildRequestData, header isnull.");
                                }
                            }
                        }
                    }

                    // Data stays null if any step fails: JSON encoding, AES, MD5, RSA or the app
                    // key length.
                    if (data == null || data.length == 0) {
                        success = false;
                        SdkHelper.reportGidFailure(1007, 2, RetryState.getInstance().retryCount, "");
                        LogFacade.error("GidHelper", "Post: failed build request data.");
                    } else {
                        LogFacade.debug("GidHelper", "Post: request data len:" + data.length);
                        String url = updater.config.config.gidUrl;

                        HttpClient httpClient = HttpClientProvider.newClient();
                        HttpClient.HttpResponse httpResponse = httpClient.execute(url, data);
                        byte[] responseData = httpResponse.body;
                        if (responseData != null) {
                            LogFacade.debug("GidHelper", "Post: http response code:" + httpResponse.code);
                            GidInfo gidInfo = null;
                            try {
                                gidInfo = wrapper.parse(responseData);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A response that cannot be parsed is reported as 1009 along with the
                            // response length.
                            if (gidInfo == null) {
                                SdkHelper.reportGidFailure(1009, 1, RetryState.getInstance().retryCount, "Post: http response data parse error, length=" + responseData.length);
                                LogFacade.error("GidHelper", "Post: http response data parse error, length=" + responseData.length);
                            } else {
                                int status = gidInfo.getStatus();
                                LogFacade.debug("GidHelper", "Post: http response gid status:" + status);
                                // Status 1 or 2 is a usable gid, so it is saved, which updates
                                // storage and the cache and notifies listeners.
                                if (status == 1 || status == 2) { // normal
                                    updater.saveGidInfo(gidInfo);
                                    LogFacade.debug("GidHelper", "Post: updated local info:" + gidInfo.toString());
                                } else { // others: not found / error / other errors
                                    switch (status) {
                                        case 100:
                                            success = false;
                                            SdkHelper.reportGidFailure(100, 1, RetryState.getInstance().retryCount, "");
                                            break;
                                        case 202: {
                                            // Status 202 wipes the stored gid before the retry, so
                                            // the next attempt sends no gid and empty old_info.
                                            updater.saveGidInfo(null);
                                            success = false;
                                            LogFacade.info("GidHelper", "Post: cleared local info and try again.");
                                            SdkHelper.reportGidFailure(202, 1, RetryState.getInstance().retryCount, "");
                                            break;
                                        }
                                        default:
                                            success = false;
                                            SdkHelper.reportGidFailure(1008, 1, RetryState.getInstance().retryCount, "http code: " + httpResponse.code);
                                            LogFacade.error("GidHelper", "Post: other error, do self~~");
                                            break;
                                    }
                                }
                            }
                        } else {
                            // An empty response body counts as a failure and is retried, but it is
                            // not reported.
                            success = false;
                            LogFacade.error("GidHelper", "Post: h ttp response data is null. code:" + httpResponse.code);
                        }
                    }
                    // Failure goes through scheduleRetry; success resets the retry count so the
                    // next failure starts from the shortest delay.
                    if (!success) {
                        LogFacade.error("GidHelper", "Gid update Failed! try refresh.");
                        scheduleRetry(updater.updater);
                    } else {
                        RetryState.getInstance().retryCount = 0;
                        LogFacade.info("GidHelper", "Gid update completed.");
                    }
                } else {
                    LogFacade.info("GidHelper", "Gid need not update on check.");
                    RetryState.getInstance().retryCount = 0;
                }

                // Also moves lastUpdateTime to the end of the run, so the one-second limit in
                // refresh is measured from when the run finished.
                updating = false;
                lastUpdateTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Valid means the gid id is present, it was updated no longer ago than the age limit, and it
     * matches currentGidInfo on IMEI, ICCID, MAC, android id, ads id, model and g_uuid. vaid, oaid
     * and aaid are not compared.
     */
    private boolean isGidValid(TeemoContext context, GidInfo gidInfo) {
        LogFacade.info("GidHelper", "Check: started with ads:" + startupAds);
        if (TextUtils.isEmpty(gidInfo.getId())) {
            LogFacade.info("GidHelper", "Check: not find!");
            return false;
        }
        if (context.config.testMode) {
            // The age limit is 5 minutes (300000 ms) in test mode and 24 hours (86400000 ms)
            // otherwise.
            if (System.currentTimeMillis() - gidInfo.getUpdateAt() > 1000 * 60 * 5) {
                LogFacade.info("GidHelper", "Check: timed out!");
                return false;
            }
        } else {
            if (System.currentTimeMillis() - gidInfo.getUpdateAt() > 1000 * 60 * 60 * 24) {
                LogFacade.info("GidHelper", "Check: timed out!");
                return false;
            }
        }
        // The checks stop at the first field that differs, and that single difference is enough to
        // refetch.
        boolean changed = false;
        if (!SdkHelper.stringEquals(currentGidInfo.mImei, gidInfo.mImei)) {
            changed = true;
        } else if (!SdkHelper.stringEquals(currentGidInfo.mIccId, gidInfo.mIccId)) {
            changed = true;
        } else if (!SdkHelper.stringEquals(currentGidInfo.mMac, gidInfo.mMac)) {
            changed = true;
        } else if (!SdkHelper.stringEquals(currentGidInfo.mAndroidId, gidInfo.mAndroidId)) {
            changed = true;
        } else if (!SdkHelper.stringEquals(currentGidInfo.mAdsId, gidInfo.mAdsId)) {
            changed = true;
        } else if (!SdkHelper.stringEquals(currentGidInfo.mDeviceModel, gidInfo.mDeviceModel)) {
            changed = true;
        } else if (!SdkHelper.stringEquals(currentGidInfo.mGuuId, gidInfo.mGuuId)) {
            changed = true;
        }

        if (changed) {
            LogFacade.info("GidHelper", "Check: device changed!");
        }

        return !changed;
    }

    /**
     * A valid stored gid means the network fetch can be skipped.
     */
    private boolean skipGidFetch(TeemoContext context) {
        return isGidValid(context, localGidInfo);
    }

    /**
     * Saves the new info, or removes it when given null. It then tells the session tracker and
     * local broadcast listeners about the change.
     */
    public final void saveGidInfo(final GidInfo gidInfo) {
        String gidStr = gidInfo == null ? null : gidInfo.getBinaryString();
        config.storage.put(PrefsKey.GID, gidStr);
        // Dropping the cache makes the next obtainGidInfo parse the value just stored.
        cachedGidInfo = null;

        if (config.tracker != null) {
            Tracker stateListener = config.tracker;


            String gid = gidInfo == null ? null : gidInfo.getId();
            int status = gidInfo == null ? 0 : gidInfo.getStatus();
            // The tracker that MainClient builds (its SessionState).
            SessionState state = (SessionState) stateListener;
            // Listeners are notified only when the gid or the status really changes. For null info
            // the gid is null and the status is 0.
            if (!SdkHelper.stringEquals(state.gid, gid) || state.status != status) {
                String oldGid = state.gid;
                TeemoContext ctx = TeemoContext.getInstance();
                if (ctx != null) {
                    Intent abTestingIntent = new Intent("com.renvozo.library.abtesting.ACTION_REQUEST_ABTESTING_CODE");
                    abTestingIntent.putExtra("REQUEST_PARAM_FORCE", true);
                    LocalBroadcastManager.getInstance(ctx.context).sendBroadcast(abTestingIntent);
                    // The gid_change event is sent only when the id itself differs; a change of
                    // status alone sends only the abtesting request.
                    if (!TextUtils.equals(oldGid, gid)) {
                        AgentFacade.trackEvent(3, 1, "gid_change",
                                new RouteParam("old_gid", oldGid == null ? "" : oldGid),
                                new RouteParam("new_gid", gid != null ? gid : ""));
                    }
                }
                state.gid = gid;
                state.status = status;
                // The callback receives the new gid and status after the state has been updated.
                if (state.callback != null) {
                    state.callback.onEvent(gid, status);
                }
            }
        }
        TeemoContext ctx = TeemoContext.getInstance();
        if (ctx != null && ctx.context != null) {
            // Both broadcasts carry the same Gson JSON. For null info Gson writes the text "null".
            String gidInfoStr = new Gson().toJson(gidInfo);
            Intent backIntent = new Intent();
            backIntent.setAction("T_GID_INFO_CHANGED_EVENT");
            backIntent.putExtra("T_GID_INFO_CHANGED_EVENT", gidInfoStr);
            LocalBroadcastManager.getInstance(ctx.context).sendBroadcast(backIntent);

            Intent openIntent = new Intent("com.renvozo.library.analytics.gid.GID_INFO_CHANGED");
            openIntent.putExtra("T_GID_INFO_CHANGED_EVENT", gidInfoStr);
            LocalBroadcastManager.getInstance(ctx.context).sendBroadcast(openIntent);
        }
    }

}
