/*
 * Exposes an analytics core's device data and settings to other processes through a
 * ContentProvider whose authority is the host package name plus ".analytics.zipper". onCreate
 * fills the UriMatcher with four paths. query serves two kinds of result: a packed, encoded
 * snapshot of identifiers and settings, and a numbered internal bridge of small lookups. update
 * flips two debug flags. Packed data and updates pass hasValidPermission, which uses the authority
 * string as a permission name, then isEnvReady, which waits for TeemoContext and the event store
 * log level. Bridge calls are limited instead to callers whose uid maps to this app's own process
 * name, and insert and delete are rejected.
 */
package com.renvozo.library.analytics.zipper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.renvozo.library.analytics.gid.GidRelatedInfo;
import com.renvozo.library.analytics.sdk.content.Switcher;

import app.sdk.helper.SdkHelper;
import analytics.api.AgentFacade;
import analytics.api.BaseAnalytics;
import app.core2.TeemoContext;
import app.http.HttpClient;
import app.http.HttpClientProvider;
import app.log.LogFacade;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;
import app.analytics.store.EventStoreManager;
import device.info.DeviceIds;
import device.info.GsonHelper;
import device.info.HexUtils;
import device.info.SafeJsonObject;
import app.cursor.ObjectCursor;
import app.cursor.StringCursor;
import internal.analytics.library.sdk.gid.GidRequestData;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPC Service Provider
 */
public final class ZipperProvider extends ContentProvider {

    /**
     * Also serves as the monitor in update, so the two debug-flag writes cannot interleave within
     * this process.
     */
    public static final String TAG = ZipperProvider.class.getSimpleName();
    /**
     * get debug switch the internal
     */
    private static final int DEBUG_SWITCH = 2;
    /**
     * get the pack encode data
     */
    private static final int PACK_DATA = 1;
    /**
     * internal debug test env
     */
    private static final int DEBUG_TEST_ENV_SWITCH = 3;
    /**
     * get some internal bridge data
     */
    private static final int INTERNAL_BRIDGE = 4;
    /**
     * Filled once in onCreate and read by query and update. Any URI outside the four registered
     * paths yields NO_MATCH and falls to the default branch.
     */
    public final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Set in onCreate to the package name plus ".analytics.zipper". It also serves as the
     * permission name checked in hasValidPermission, so if onCreate failed and left it null, every
     * permission check fails.
     */
    public String authority;

    /**
     * Reports whether the shared core is usable. Off the main thread it polls up to six times, 500
     * ms apart, until both TeemoContext.getInstance() and EventStoreManager.logLevel are non-null.
     * A caller that arrives too early can therefore block about three seconds before getting
     * false.
     */
    public final boolean isEnvReady() {
        // On the main thread it never sleeps and only checks that the core instance exists,
        // ignoring the log level.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            LogFacade.warn(TAG, "YOU SHOULD NOT USE THIS IN MAIN PROCESS AND IN MAIN THREAD!!!");
            return TeemoContext.getInstance() != null;
        }
        int repeatTime = 0;
        // Example: if the core appears during the third sleep, the loop breaks with repeatTime at
        // 3 and the method returns true. Only six failed checks in a row leave repeatTime at 6 and
        // give false.
        while (repeatTime < 6) {
            if (TeemoContext.getInstance() != null && EventStoreManager.logLevel != null) {
                break;
            }
            try {
                Thread.sleep(500);
            } catch (final InterruptedException e) {
                LogFacade.warn(TAG, "env check Thread Sleep Failed");
            }
            repeatTime++;
        }
        if (repeatTime >= 6) {
            return false;
        }
        return true;
    }

    /**
     * 权限校验是否是Teemo权限
     *
     * @return 有权限返回true, 无权限返回false.
     */
    public final boolean hasValidPermission() {
        // Requires both a context and the authority set in onCreate. If onCreate failed, every
        // guarded query and update is refused here.
        Context context = getContext();
        if (context == null || TextUtils.isEmpty(authority)) {
            LogFacade.error(TAG, "init data null!");
            return false;
        }
        // checkCallingPermission only grants while an incoming IPC call is being handled, so a
        // call made from this process outside a binder transaction is denied.
        int res = context.checkCallingPermission(authority);
        if (res != PackageManager.PERMISSION_GRANTED) {
            LogFacade.error(TAG, "You Don't Get the permission!");
            return false;
        }
        // Second stage: finds the permission this package declares under the authority name and
        // compares its declared protection level with the level the package manager has registered
        // for that name. A mismatch means the name is defined differently on the device, and the
        // check fails.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            PermissionInfo[] permissions = packageInfo.permissions;
            // If the package declares no permissions the array is null, the loop throws, and the
            // catch below turns that into false.
            for (int i = 0; i < permissions.length; i++) {
                if (authority.equals(permissions[i].name)) {
                    int level = packageManager.getPermissionInfo(permissions[i].name, 0).protectionLevel;
                    if (permissions[i].protectionLevel != level) {
                        return false;
                    }
                }
            }
        } catch (final Exception e) {
            LogFacade.error(TAG, "Permission deny， " + e.toString());
            return false;
        }
        return true;
    }

    /**
     * Row deletion is not offered; the exception reaches the caller instead of a row count.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        throw new UnsupportedOperationException("Not Support!");
    }

    /**
     * Every URI, matched or not, reports plain text.
     */
    @Override
    public String getType(final Uri uri) {
        return "text/plain";
    }

    /**
     * Inserting is rejected the same way as delete; state changes go through update only.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        throw new UnsupportedOperationException("Not Support!");
    }

    /**
     * Builds the authority from the package name, so each host app gets its own provider, then
     * registers the paths. internal_bridge requires a numeric last segment, which query reads as
     * the command code.
     */
    @Override
    public boolean onCreate() {
        try {
            authority = getContext().getPackageName() + ".analytics.zipper";
            // 以下是 content URI 的路径
            uriMatcher.addURI(authority, "pack_data", PACK_DATA);
            uriMatcher.addURI(authority, "debug_switch", DEBUG_SWITCH);
            uriMatcher.addURI(authority, "debug_test_env_switch", DEBUG_TEST_ENV_SWITCH);
            uriMatcher.addURI(authority, "internal_bridge/#", INTERNAL_BRIDGE);
            return true;
        } catch (final Exception e) {
            // A failure here, for example a null context, leaves authority unset and the matcher
            // empty, so later URIs match nothing.
            LogFacade.error(TAG, "Can't init the zipper! " + e.toString());
            return false;
        }
    }

    /**
     * Dispatches on the matched code and returns a one-value cursor. It returns null when a guard
     * fails, when a bridge command is unknown, or when command 401 gets no switch name. Only
     * projection is read, and only by command 401; selection, selectionArgs and sortOrder are
     * ignored.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection,
                        final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        // Stays null for unmatched URIs and unknown bridge commands, and that null is what the
        // caller receives.
        AbstractCursor res = null;
        int code = uriMatcher.match(uri);
        LogFacade.debugFormat(TAG, "On Query:%s with:%s", code, uri);
        switch (code) {
            case PACK_DATA: {
                // Permission is checked before readiness, so a refused caller returns at once
                // instead of waiting through the polling in isEnvReady.
                if (!hasValidPermission()) {
                    LogFacade.error(TAG, "Update permission check failure!");
                    return null;
                }
                if (!isEnvReady()) {
                    LogFacade.error(TAG, "Teemo env is not ready!");
                    return null;
                }
                // Keys are the single letters a to l, so a reader of the packed string must use
                // the same letters.
                JSONObject data = new JSONObject();
                // Non-null here, because isEnvReady returned true, and on either thread that
                // requires getInstance() to be non-null.
                TeemoContext core = TeemoContext.getInstance();
                StorageManager storage = core.storage;
                Context context = getContext();
                try {
                    //A: IMEI
                    String cacheD = storage.get(PrefsKey.imei);
                    // IMEI, Android ID and ICCID share one pattern: a stored value wins. Otherwise
                    // the value is read from the device and stored only when non-null, so a
                    // missing identifier is tried again on the next query.
                    if (TextUtils.isEmpty(cacheD)) {
                        cacheD = DeviceIds.getImei(context, null);
                        if (cacheD != null) {
                            storage.put(PrefsKey.imei, cacheD);
                        }
                    }
                    // Putting a null value removes the key from the JSON object, so an absent key
                    // means the identifier was unavailable.
                    data.put("a", cacheD);
                    //B: AndroidId
                    cacheD = storage.get(PrefsKey.androidId);
                    if (TextUtils.isEmpty(cacheD)) {
                        cacheD = DeviceIds.getAndroidId(context, null);
                        if (cacheD != null) {
                            storage.put(PrefsKey.androidId, cacheD);
                        }
                    }
                    data.put("b", cacheD);
                    //C: ICCID
                    cacheD = storage.get(PrefsKey.iccId);
                    if (TextUtils.isEmpty(cacheD)) {
                        cacheD = DeviceIds.getIccid(context, null);
                        if (cacheD != null) {
                            storage.put(PrefsKey.iccId, cacheD);
                        }
                    }
                    data.put("c", cacheD);
                    //D: OAID
                    data.put("d", storage.get(PrefsKey.deviceIdOaid));
                    //E: platform
                    data.put("e", core.config.platform);
                    //F: sdk version
                    data.put("f", core.config.sdkVersion);
                    //G: gid
                    data.put("g", AgentFacade.getGid());
                    //H: log level
                    data.put("h", EventStoreManager.logLevel);
                    //I: cloudControl
                    cacheD = TeemoContext.getInstance().storage.get(PrefsKey.cloudControl);
                    // Cloud control is stored in Base64 and sent decoded as text in the platform
                    // default charset. When nothing is stored, key i is left out.
                    if (cacheD != null) {
                        data.put("i", new String(Base64.decode(cacheD, Base64.DEFAULT)));
                    }
                    //J: debug switch
                    Boolean debugMode = core.isDebugMode();
                    // Key j carries config.testMode and key k carries the result of isDebugMode(),
                    // with a null result sent as false. Key l is the inverse of localOptOut.
                    data.put("j", core.config.testMode);
                    //K: test env switch
                    data.put("k", debugMode == null ? false : debugMode.booleanValue());
                    //L: tracking allowed switch
                    data.put("l", !core.localOptOut);
                } catch (JSONException e) {
                    // One catch covers every put, so the first JSONException skips the remaining
                    // keys. The fields already added are still packed and returned.
                    LogFacade.error(TAG, "Pack Data error:" + e.toString());
                }
                String rawData = data.toString();
                // The JSON text is turned into bytes in the platform default charset, then Base64
                // with the DEFAULT flag (line breaks every 76 characters and a trailing newline),
                // then hex. Example: 30 JSON bytes give 40 Base64 characters plus the newline, so
                // 41 bytes are hex-encoded.
                String encode = HexUtils.bytesToHex(Base64.encode(rawData.getBytes(), Base64.DEFAULT));
                LogFacade.debug(TAG, "Pack Data: " + rawData + "-" + encode);
                // The caller receives the hex string as the single value of the cursor.
                res = new StringCursor(encode);
            }
            break;
            case INTERNAL_BRIDGE: {
                // This branch has no permission or readiness check. Instead, the first package for
                // the caller's uid must equal this app's process name, or its package name when
                // the process name is null. Since the default process name is the package name,
                // only this app's own processes pass by default.
                Context context = getContext();
                int uid = Binder.getCallingUid();
                String[] sharedCallPackage = context.getPackageManager().getPackagesForUid(uid);
                boolean checkStatus = false;
                if (sharedCallPackage != null && sharedCallPackage.length > 0) {
                    String callingPkg = sharedCallPackage[0];
                    String processName = context.getApplicationInfo().processName;
                    if (processName == null) {
                        processName = context.getPackageName();
                    }
                    if (callingPkg.equals(processName)) {
                        checkStatus = true;
                    }
                }
                if (!checkStatus) {
                    LogFacade.error(TAG, "unknown uid enter!" + Binder.getCallingUid());
                    return null;
                }
                // The # pattern admits only digits, so parseId yields the command number, cast to
                // int. Codes 401 to 407 are handled and any other returns null.
                int cmd = (int) ContentUris.parseId(uri);
                switch (cmd) {
                    case 401: {
                        // Command 401: projection[0] names a switch, and the cursor holds 1 when
                        // that switch is on. It holds 0 when the switch is off or the name matches
                        // none of the four. A null or empty projection leaves the result null.
                        if (projection != null && projection.length > 0) {
                            String agentName = projection[0];
                            if (TextUtils.equals(agentName, Switcher.NETWORK.getName())) {
                                res = new ObjectCursor(AgentFacade.isSwitchOn(Switcher.NETWORK) ? 1 : 0);
                            } else if (TextUtils.equals(agentName, Switcher.LOCATION.getName())) {
                                res = new ObjectCursor(AgentFacade.isSwitchOn(Switcher.LOCATION) ? 1 : 0);
                            } else if (TextUtils.equals(agentName, Switcher.WIFI.getName())) {
                                res = new ObjectCursor(AgentFacade.isSwitchOn(Switcher.WIFI) ? 1 : 0);
                            } else if (TextUtils.equals(agentName, Switcher.APP_LIST.getName())) {
                                res = new ObjectCursor(AgentFacade.isSwitchOn(Switcher.APP_LIST) ? 1 : 0);
                            } else {
                                res = new ObjectCursor(0);
                            }
                        }
                        break;
                    }
                    case 402:
                        // Commands 402 and 404 never put null into the cursor; a missing gid or
                        // OAID becomes an empty string.
                        String gid2 = AgentFacade.getGid();
                        res = new ObjectCursor(gid2 == null ? "" : gid2);
                        break;
                    case 403:
                        // When checkAgent rejects the name, the status falls back to 0 and the
                        // agent is not called. Command 404 follows the same rule with an empty
                        // string.
                        int gidStatus = AgentFacade.checkAgent("getGidStatus") ?
                                AgentFacade.getAgent().getGidStatus() : 0;
                        res = new ObjectCursor(gidStatus);
                        break;
                    case 404:
                        String oaid = !AgentFacade.checkAgent("getOaid") ?
                                "" : AgentFacade.getAgent().getOaid();
                        res = new ObjectCursor(oaid == null ? "" : oaid);
                        break;
                    case 405:
                        // Commands 405 and 406 return fixed literals, a version string and a
                        // number, independent of configuration.
                        res = new ObjectCursor("5.3.0");
                        break;
                    case 406:
                        res = new ObjectCursor(50301);
                        break;
                    case 407: {
                        // A main-thread call only adds a debug log and changes nothing else in
                        // this command.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            LogFacade.debug("Tester", "测试测试!");
                        }
                        GidRelatedInfo gidRelatedInfo;
                        // Command 407 runs a full request. It encodes the GidRequestData fields as
                        // JSON, encrypts and frames them, posts them to config.gidUrl, then
                        // verifies and decrypts the reply. The reply goes back as Gson JSON of
                        // GidRelatedInfo, or as a null value after any failure.
                        if (AgentFacade.checkAgent("getGidRelatedInfo")) {
                            // The cast requires the agent to be a BaseAnalytics; its core supplies
                            // the keys, ids and URL used below.
                            TeemoContext teemoContext = ((BaseAnalytics) AgentFacade.getAgent()).core;
                            GidRequestData requestData = new GidRequestData(teemoContext);

                            // build the json payload
                            JSONObject json = new JSONObject();
                            // Null text fields are sent as empty strings, so each of the four keys
                            // is present unless its put fails.
                            long gid = requestData.gid;
                            try {
                                json.put("gid", gid);
                            } catch (JSONException e) {
                                SdkHelper.logJsonPutFailure("gid", gid);
                            }
                            String androidId = requestData.androidId;
                            if (androidId == null) {
                                androidId = "";
                            }
                            try {
                                json.put("android_id", androidId);
                            } catch (JSONException e) {
                                SdkHelper.logJsonPutFailure("android_id", androidId);
                            }
                            String appKey = requestData.appKey;
                            if (appKey == null) {
                                appKey = "";
                            }
                            try {
                                json.put("appkey", appKey);
                            } catch (JSONException e) {
                                SdkHelper.logJsonPutFailure("appkey", appKey);
                            }
                            String imei = requestData.imei;
                            if (imei == null) {
                                imei = "";
                            }
                            try {
                                json.put("imei", imei);
                            } catch (JSONException e) {
                                SdkHelper.logJsonPutFailure("imei", imei);
                            }
                            String jsonData = json.toString();
                            LogFacade.debug(requestData.tag, "Gid info jsonData ->" + jsonData);

                            // build the request: prefix + header + encrypted body
                            byte[] requestBody = null;
                            if (TextUtils.isEmpty(jsonData)) {
                                LogFacade.error(requestData.tag, "Failed call buildRequestData, jsonData isnull.");
                            } else {
                                byte[] bodyData = null;
                                try {
                                    // The body is the UTF-8 JSON encrypted with
                                    // requestData.aesKey. The same key is then RSA-encrypted into
                                    // the header and used again to decrypt the reply.
                                    byte[] plain = jsonData.getBytes("UTF-8");
                                    bodyData = SdkHelper.aesEncrypt(requestData.aesKey, plain);
                                } catch (UnsupportedEncodingException e) {
                                    LogFacade.error(requestData.tag,
                                            "Failed call encryptWithAes, UnsupportedEncodingException.");
                                }
                                if (bodyData == null) {
                                    LogFacade.error(requestData.tag, "Failed call buildRequestData, bodyData isnull.");
                                } else {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    // The hashed input is the 8-byte timestamp followed by the
                                    // ciphertext. The same timestamp is written into the header,
                                    // so the hash input can be rebuilt from the request itself.
                                    ByteBuffer signBuffer = ByteBuffer.allocate(bodyData.length + 8);
                                    signBuffer.putLong(currentTimeMillis);
                                    signBuffer.put(bodyData);
                                    byte[] bodySign = SdkHelper.md5(signBuffer.array());
                                    if (bodySign == null) {
                                        LogFacade.error(requestData.tag, "Failed call buildRequestData, bodySign isnull.");
                                    } else {
                                        byte[] header = null;
                                        byte[] encryptedKey = null;
                                        // Cleared when RSA encryption throws, which keeps the
                                        // header null so no request body is built.
                                        boolean keyEncrypted = true;
                                        try {
                                            encryptedKey = SdkHelper.rsaEncrypt(requestData.publicKey,
                                                    requestData.aesKey);
                                        } catch (Exception e) {
                                            LogFacade.error(requestData.tag,
                                                    "Failed call generateHeader, RsaCipher.encryptByPublicKey:"
                                                            + e.getMessage());
                                            keyEncrypted = false;
                                        }
                                        if (keyEncrypted) {
                                            // Header layout: a 2-byte headerVersion, the 8-byte
                                            // app key, the 8-byte timestamp and the 16-byte body
                                            // hash make the 34 fixed bytes, followed by the
                                            // encrypted key. Example: a 256-byte encrypted key
                                            // gives a 290-byte header.
                                            header = new byte[encryptedKey.length + 34];
                                            ByteBuffer headerBuffer = ByteBuffer.wrap(header);
                                            headerBuffer.putShort(requestData.headerVersion);
                                            byte[] appKeyBytes = HexUtils.hexToBytes(requestData.appKey);
                                            // The app key must be hex that decodes to exactly 8
                                            // bytes (16 hex characters). Any other length drops
                                            // the header and so the whole request.
                                            if (appKeyBytes.length == 8) {
                                                headerBuffer.put(appKeyBytes);
                                                headerBuffer.putLong(currentTimeMillis);
                                                headerBuffer.put(bodySign);
                                                headerBuffer.put(encryptedKey);
                                            } else {
                                                LogFacade.error(requestData.tag,
                                                        "Failed call generateHeader, appKey hex byte len:"
                                                                + appKeyBytes.length);
                                                header = null;
                                            }
                                        }
                                        if (header != null) {
                                            // Prefix layout: one marker byte of value 1, a 4-byte
                                            // total length and a 2-byte header length. Example: a
                                            // 290-byte header and a 48-byte body give a total of
                                            // 290 + 7 + 48 = 345, the exact size of requestBody.
                                            short headerLength = (short) header.length;
                                            int totalLength = headerLength + 7 + bodyData.length;
                                            byte[] prefix = new byte[7];
                                            ByteBuffer prefixBuffer = ByteBuffer.wrap(prefix);
                                            prefixBuffer.put((byte) 1);
                                            prefixBuffer.putInt(totalLength);
                                            prefixBuffer.putShort(headerLength);
                                            requestBody = new byte[totalLength];
                                            ByteBuffer requestBuffer = ByteBuffer.wrap(requestBody);
                                            // Prefix, then header, then body, in the order the
                                            // lengths in the prefix describe.
                                            requestBuffer.put(prefix);
                                            requestBuffer.put(header);
                                            requestBuffer.put(bodyData);
                                        } else {
                                            LogFacade.error(requestData.tag,
                                                    "Failed call buildRequestData, header isnull.");
                                        }
                                    }
                                }
                            }

                            // send the request and parse the response
                            String url = teemoContext.config.gidUrl;
                            // A null request body or an empty URL skips the network call, and both
                            // give a null GidRelatedInfo.
                            if (requestBody == null) {
                                LogFacade.error("GidApi", "getGidRelatedInfo failed, request body is null");
                                gidRelatedInfo = null;
                            } else if (!TextUtils.isEmpty(url)) {
                                // execute returns the response directly, so the querying thread
                                // waits for the whole exchange.
                                HttpClient.HttpResponse response = HttpClientProvider.newClient().execute(url, requestBody);
                                byte[] responseBody = response.body;
                                int httpCode = response.code;
                                // Starts empty and stays empty when the response has no body. It
                                // becomes null when the body fails a length or signature check. In
                                // every case it is wrapped with httpCode below.
                                String result = "";
                                if (responseBody != null && responseBody.length < 8) {
                                    LogFacade.error(requestData.tag, "ParseResponseData response length error.");
                                    result = null;
                                } else if (responseBody != null) {
                                    ByteBuffer responseBuffer = ByteBuffer.wrap(responseBody);
                                    // Reply layout: a 4-byte total length, a 2-byte sign length
                                    // that counts the 2-byte state, the 2-byte state, then sign
                                    // data and body. Body length is the total minus the sign
                                    // length minus the 6 bytes of the two length fields. Example:
                                    // total 300 and sign length 258 give 256 sign bytes and a
                                    // 36-byte body, which need 292 remaining bytes.
                                    int totalLength = responseBuffer.getInt();
                                    short signLength = responseBuffer.getShort();
                                    short state = responseBuffer.getShort();
                                    int signDataLength = signLength - 2;
                                    long bodyLength = (long) totalLength - signLength - 6;
                                    // For states other than 1 and 2 no sign or body is read, and
                                    // only the state is returned as JSON.
                                    if (state != 1 && state != 2) {
                                        SafeJsonObject stateJson = (SafeJsonObject) SdkHelper.createJsonWrapper("");
                                        stateJson.putInt("state", state);
                                        result = stateJson.toString();
                                    } else if (signDataLength < 0 || bodyLength < 0
                                            || signDataLength + bodyLength > responseBuffer.remaining()) {
                                        LogFacade.error(requestData.tag, "ParseResponseData response length error.");
                                        result = null;
                                    } else {
                                        byte[] sign = new byte[signDataLength];
                                        responseBuffer.get(sign);
                                        byte[] body = new byte[(int) bodyLength];
                                        responseBuffer.get(body);
                                        // The body is checked against the reply's sign data with
                                        // the RSA public key before decryption; a failed check
                                        // yields null.
                                        if (!SdkHelper.verifyRsaSignature(body, sign, requestData.publicKey)) {
                                            LogFacade.error(requestData.tag, "ParseResponseData check body sign error.");
                                            result = null;
                                        } else {
                                            byte[] decrypted = SdkHelper.aesDecrypt(requestData.aesKey, body);
                                            if (decrypted != null) {
                                                SafeJsonObject stateJson =
                                                        (SafeJsonObject) SdkHelper.createJsonWrapper(new String(decrypted));
                                                // The decrypted JSON is returned with the reply
                                                // state added under "state".
                                                stateJson.putInt("state", state);
                                                result = stateJson.toString();
                                            } else {
                                                LogFacade.error(requestData.tag, "ParseResponseData decrypt body error.");
                                                result = null;
                                            }
                                        }
                                    }
                                }
                                // httpCode is added to whatever result holds, and the JSON is then
                                // mapped to GidRelatedInfo.
                                SafeJsonObject resultJson = (SafeJsonObject) SdkHelper.createJsonWrapper(result);
                                resultJson.putInt("httpCode", httpCode);
                                gidRelatedInfo = GsonHelper.fromJson2(resultJson.toString(), GidRelatedInfo.class);
                                LogFacade.debug("GidApi", "getGidRelatedInfo: "
                                        + (gidRelatedInfo == null ? "" : gidRelatedInfo.toString()));
                            } else {
                                LogFacade.error("GidApi", "getGidRelatedInfo failed, url is null");
                                gidRelatedInfo = null;
                            }
                        } else {
                            gidRelatedInfo = null;
                        }
                        // The cursor holds GidRelatedInfo serialized again with Gson. It holds
                        // null when any step failed or checkAgent rejected the call.
                        if (gidRelatedInfo != null) {
                            res = new ObjectCursor(new Gson().toJson(gidRelatedInfo));
                        } else {
                            res = new ObjectCursor(null);
                        }
                        break;
                    }
                    default:
                        // An unknown command leaves res null, so the caller gets a null cursor.
                        LogFacade.warn(TAG, "internal bridge query unknown code! " + cmd);
                        break;
                }
            }
            break;
            default:
                // Update-only paths such as debug_switch also match here and land in this branch,
                // returning null.
                LogFacade.warn(TAG, "query unknown code!");
                break;
        }
        return res;
    }

    /**
     * Flips one of two debug flags on TeemoContext. values carries a boolean under "a" for
     * debug_switch or under "b" for debug_test_env_switch. It returns 1 when a value was given and
     * 0 otherwise. Both guards run for every code, unknown ones included.
     */
    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
                      final String[] selectionArgs) {
        int code = uriMatcher.match(uri);
        LogFacade.debugFormat(TAG, "On Update:%s with:%s", code, uri);
        if (!hasValidPermission()) {
            LogFacade.warn(TAG, "Update permission check failure!");
            return 0;
        }
        if (!isEnvReady()) {
            LogFacade.warn(TAG, "Teemo env is not ready!");
            return 0;
        }
        boolean state = false;
        switch (code) {
            case DEBUG_SWITCH: {
                // A missing or unconvertible "a" ends the case with state false, so the call
                // returns 0.
                Boolean status = values.getAsBoolean("a");
                if (status == null) {
                    LogFacade.error(TAG, "Send Null Value From Debug App!");
                    break;
                }
                // Locking on TAG serializes this write with the test-env write below. The
                // in-memory flag and the stored value change only when storage is initialized.
                synchronized (TAG) {
                    TeemoContext teemoContext = TeemoContext.getInstance();
                    boolean enabled = status;
                    StorageManager storage = teemoContext.storage;
                    if (storage != null && storage.isInitialized()) {
                        teemoContext.debugSwitch = enabled;
                        // Persisted as the string "true" or "false" under SERVER_DEBUG_SWITCH in
                        // the private prefs.
                        teemoContext.storage.privatePrefs.putString2("SERVER_DEBUG_SWITCH", String.valueOf(enabled));
                    } else {
                        LogFacade.error("TeemoContext", "You can't change the debug state now!");
                    }
                }
                LogFacade.debug(TAG, "debug state change to " + status);
                state = true;
            }
            break;
            case DEBUG_TEST_ENV_SWITCH: {
                // Same flow as the debug switch, but it reads key "b" and writes
                // SERVER_DEBUG_ENV_SWITCH; a null value returns 0 directly.
                Boolean status = values.getAsBoolean("b");
                if (status == null) {
                    LogFacade.error(TAG, "Send Null Value From Debug App!");
                    return 0;
                }
                synchronized (TAG) {
                    TeemoContext teemoContext = TeemoContext.getInstance();
                    boolean enabled = status;
                    StorageManager storage = teemoContext.storage;
                    if (storage != null && storage.isInitialized()) {
                        teemoContext.serverDebugEnv = enabled;
                        teemoContext.storage.privatePrefs.putString2("SERVER_DEBUG_ENV_SWITCH", String.valueOf(enabled));
                    } else {
                        LogFacade.error("TeemoContext", "You can't change the debug test env state now!");
                    }
                }
                LogFacade.debug(TAG, "debug test env state change to " + status);
                state = true;
            }
            break;
            default: {
                // Unmatched URIs, and query-only paths such as pack_data, return 0.
                LogFacade.warn(TAG, "update unknown code!");
            }
            break;
        }
        return state ? 1 : 0;
    }
}
