/*
 * Builds the client-information JSON sent with APM data: device, app, network, locale, user and
 * location values read from an ApmContext, plus fixed sdkType and osType values and the OS version
 * from Build. The INFO_ constants are the JSON keys, and buildClientInfoBody returns the object
 * serialized as a string.
 */
package com.renvozo.library.optimus.apm;

import android.os.Build;
import android.text.TextUtils;

import com.renvozo.library.optimus.apm.utils.ApmLogger;

import org.json.JSONObject;

public class ClientInfoEntity {
    public static final String INFO_LOGTYPE = "logType";
    public static final String INFO_APPKEY = "appKey";
    public static final String INFO_APPVERSION = "appVersion";
    public static final String INFO_SDKTYPE = "sdkType";
    public static final String INFO_SDKVERSION = "sdkVersion";
    public static final String INFO_DEVICEMODEL = "deviceModel";
    public static final String INFO_NETWORK = "network";
    public static final String INFO_OSTYPE = "osType";
    public static final String INFO_OSVERSION = "osVersion";
    public static final String INFO_OSVERSIONCODE = "osVersionCode";
    public static final String INFO_LANGUAGE = "language";
    public static final String INFO_COUNTRY = "country";
    public static final String INFO_CITY = "city";
    public static final String INFO_UID = "uid";
    public static final String INFO_GID = "gid";
    public static final String INFO_TOKEN = "token";
    public static final String INFO_CARRIER = "carrier";
    public static final String INFO_CHANNEL = "channel";
    public static final String INFO_RESOLUTION = "resolution";
    public static final String INFO_TIMEZONE = "timezone";
    public static final String INFO_LONGITUDE = "longitude";
    public static final String INFO_LATITUDE = "latitude";
    public static final String INFO_PACKAGENAME = "packageName";
    public static final String INFO_LASTUPLOADTIME = "lastUploadTime";
    public static final String INFO_ADVERTISINGID = "advertisingId";


    /**
     * Refreshes the context with initClientInfo before any getter is read, then writes each key in
     * turn; org.json's put drops a key whose value is null, so a getter returning null leaves that
     * key out.
     */
    public static String buildClientInfoBody(ApmContext apmContext, String logType) {
        JSONObject clientInfoEntity = new JSONObject();
        apmContext.initClientInfo();
        try {
            clientInfoEntity.put(INFO_LOGTYPE, logType);
            clientInfoEntity.put(INFO_APPKEY, apmContext.getAppKey());
            clientInfoEntity.put(INFO_APPVERSION, apmContext.getAppVersion());
            clientInfoEntity.put(INFO_SDKTYPE, "android");
            clientInfoEntity.put(INFO_SDKVERSION, "2.0.9-beta-2");
            clientInfoEntity.put(INFO_DEVICEMODEL, apmContext.getDeviceModel());
            clientInfoEntity.put(INFO_RESOLUTION, apmContext.getResolution());
            clientInfoEntity.put(INFO_CHANNEL, apmContext.getChannel());
            clientInfoEntity.put(INFO_CARRIER, apmContext.getCarrier());
            clientInfoEntity.put(INFO_NETWORK, apmContext.getNetwork());
            clientInfoEntity.put(INFO_OSTYPE, "android");
            clientInfoEntity.put(INFO_OSVERSION, Build.VERSION.RELEASE);
            // Numeric API level, whereas osVersion holds the release name string.
            clientInfoEntity.put(INFO_OSVERSIONCODE, Build.VERSION.SDK_INT);
            clientInfoEntity.put(INFO_LANGUAGE, apmContext.getLanguage());
            clientInfoEntity.put(INFO_COUNTRY, apmContext.getCountry());
            clientInfoEntity.put(INFO_CITY, apmContext.getCity());
            clientInfoEntity.put(INFO_UID, apmContext.getUid());
            clientInfoEntity.put(INFO_GID, apmContext.getGid());
            clientInfoEntity.put(INFO_TOKEN, apmContext.getAccessToken());
            clientInfoEntity.put(INFO_TIMEZONE, apmContext.getTimezone());
            // Longitude, latitude and advertisingId are added only when non-empty, so an empty
            // value is omitted rather than written.
            if (!TextUtils.isEmpty(apmContext.getLongitude())) {
                clientInfoEntity.put(INFO_LONGITUDE, apmContext.getLongitude());
            }
            if (!TextUtils.isEmpty(apmContext.getLatitude())) {
                clientInfoEntity.put(INFO_LATITUDE, apmContext.getLatitude());
            }
            clientInfoEntity.put(INFO_PACKAGENAME, apmContext.getPackageName());
            clientInfoEntity.put(INFO_LASTUPLOADTIME, apmContext.getLastUploadTime());
            if(!TextUtils.isEmpty(apmContext.getAdvertisingId())){
                clientInfoEntity.put(INFO_ADVERTISINGID,apmContext.getAdvertisingId());
            }
        } catch (Throwable e) {
            ApmLogger.e("buildClientInfoBody error.", e);
        }
        return clientInfoEntity.toString();
    }
}
