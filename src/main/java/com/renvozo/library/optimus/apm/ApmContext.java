/*
 * Per-client state used when building upload requests. It holds credentials and versions copied
 * once from an ApmConfig, device and locale fields filled on demand, and other request values that
 * callers set. The constructor records whether the app falls under GDPR. initClientInfo skips all
 * device collection when that is true or when the context is marked self-configured. The first
 * context constructed registers activity lifecycle callbacks and sets a static flag, so later
 * contexts skip that step.
 */
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.text.TextUtils;

import com.renvozo.library.gdprsdk.GDPRManager;
import com.renvozo.library.optimus.apm.utils.NetworkUtils;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Apm Context. Holds the params which may be used to building request.
 * */
public class ApmContext {
    public Application application;

    /**
     * Set once in the constructor, so a later change in GDPR status is not seen by this context.
     */
    public final boolean isGDPR;

    public String channel;

    public boolean cacheEnable = true;

    public int encryptVersion = 0;

    public int appVersion = 0;

    public String appKey;

    public String url;

    public String password;

    public String gid;

    public String uid;

    public String deviceModel;

    public String resolution;

    public String carrier;

    public String network;

    public String advertisingId;

    public String language;

    public String timezone;

    /**
     * When true, initClientInfo fills nothing, so device fields stay null unless they are set
     * through the setters.
     */
    public boolean isSelfConfigured = false;

    public String latitude;

    public String longitude;

    public String country;

    public String city;

    public String rsaKey;

    public String lastUploadTime;

    public String accessToken;

    /**
     * Chooses which default stat URL getUrl returns when url is null or empty.
     */
    public boolean isTest = false;

    /**
     * Null until setExtraMap is called; nothing here creates it.
     */
    public ConcurrentHashMap<String, String> extraMap;

    public JSONObject strategyObj;

    public static boolean isRegisterLifecycleCallback;

    public ApmContext(Application application, ApmConfig config) {
        if (application == null) {
            // Throws before any field or the static flag is touched, so a failed construction
            // leaves no trace.
            throw new IllegalArgumentException("Application must not be null.");
        }

        isGDPR = GDPRManager.isInGdpr(application);

        appKey = config.getAppKey();
        channel = config.getChannel();
        password = config.getPassword();
        rsaKey = config.getRsaKey();
        encryptVersion = config.getEncryptVersion();
        appVersion = config.getAppVersion();

        this.application = application;

        // The flag is checked and set before registering. The callbacks object is tied to the
        // Application and is not unregistered anywhere in this class.
        if (!isRegisterLifecycleCallback) {
            isRegisterLifecycleCallback = true;
            application.registerActivityLifecycleCallbacks(new ApmContextLifeCycle());
        }
    }

    public void initClientInfo() {
        // Fills only fields that are still null, so values set earlier through setters are kept;
        // for example, setCarrier("x") followed by initClientInfo leaves carrier as "x".
        if (!isGDPR && !isSelfConfigured) {
            // Fills the shared static cache first; this context then copies from it.
            ApmConstants.initDeviceInfo(application);
            if (deviceModel == null) {
                deviceModel = ApmConstants.getDeviceModel();
            }

            if (resolution == null) {
                resolution = ApmConstants.getResolution();
            }

            if (carrier == null) {
                carrier = ApmConstants.getCarrier();
            }

            if (network == null) {
                // Network type is read from the device rather than from ApmConstants, but like the
                // other fields only while it is null, so a later network change is not picked up.
                network = NetworkUtils.getNetworkType(application, "");
            }

            if (language == null) {
                language = ApmConstants.getLanguage();
            }

            if (timezone == null) {
                timezone = ApmConstants.getTimezone();
            }
        }
    }

    public String getUrl() {
        // Null and empty both fall back; for example, setUrl("") with isTest false returns
        // Constants.getStatUrl(false).
        if (TextUtils.isEmpty(url)) {
            return Constants.getStatUrl(isTest);
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPackageName() {
        // application is non-null after construction, so the fallback string appears only if the
        // public field is cleared later.
        if (application != null) {
            return application.getPackageName();
        }
        return "application_null";
    }

    public JSONObject getStrategyObj() {
        return strategyObj;
    }

    public void setStrategyObj(JSONObject strategyObj) {
        this.strategyObj = strategyObj;
    }

    public boolean isCacheEnable() {
        return cacheEnable;
    }

    public void setCacheEnable(boolean cacheEnable) {
        this.cacheEnable = cacheEnable;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getLastUploadTime() {
        return lastUploadTime;
    }

    public void setLastUploadTime(String lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setSelfConfigured(boolean selfConfigured) {
        isSelfConfigured = selfConfigured;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public boolean isGDPR() {
        return isGDPR;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRsaKey() {
        return rsaKey;
    }

    public void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ConcurrentHashMap<String, String> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(ConcurrentHashMap<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public int getEncryptVersion() {
        return encryptVersion;
    }

    public void setEncryptVersion(int encryptVersion) {
        this.encryptVersion = encryptVersion;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    /**
     * Ignores its argument, as do setDeviceId, setImei and setIccid, and getImei returns null
     * regardless.
     */
    public void setMacAddr(String macAddr) {
    }

    public void setDeviceId(String deviceId) {
    }

    public String getImei() {
        return null;
    }

    public void setImei(String imei) {
    }

    public void setIccid(String iccid) {

    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
