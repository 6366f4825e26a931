/*
 * Holds one device's gid record: the server-assigned id, its status, update time and format
 * version, plus the device identifiers it was obtained with. A record is built in one of two ways:
 * from live device state and stored preferences through TeemoContext, or by decoding a Base64 JSON
 * blob of the kind getBinaryString produces. Both directions use the same KEY_* names. update
 * stamps a new id and status with the current time, and getId and getStatus serve the GidProvider
 * interface.
 */
package com.renvozo.library.analytics.gid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Keep;

import app.sdk.helper.SdkHelper;
import app.gid.GidHelper;
import app.core2.TeemoContext;
import device.info.DeviceIds;
import device.info.DeviceInfo;
import device.info.NetworkUtil;
import device.info.SafeJsonObject;
import app.analytics.provider.GidProvider;
import i.a.c.d.u.storage.PrefsKey;
import i.a.c.d.u.storage.StorageManager;

import org.json.JSONObject;

/**
 * gid相关数据信息
 */
@Keep
public class GidInfo implements GidProvider {
    /**
     * JSON keys for the serialized blob; renaming one makes blobs written before the change lose
     * that field when read back.
     */
    public static final String KEY_ADS_ID = "AdsId";
    public static final String KEY_ANDROID_ID = "AndroidId";
    public static final String KEY_DEVICE_MODEL = "DeviceModel";
    public static final String KEY_G_UUID = "GuuId";
    public static final String KEY_ICC_ID = "IccId";
    public static final String KEY_ID = "Id";
    public static final String KEY_IMEI = "Imei";
    public static final String KEY_MAC = "Mac";
    //移动安全联盟（MSA 联盟）
    public static final String KEY_MSA_AAID = "AAID";
    public static final String KEY_MSA_OAID = "OAID";
    public static final String KEY_MSA_VAID = "VAID";
    public static final String KEY_STATUS = "Status";
    public static final String KEY_UPDATE_AT = "UpdateAt";
    public static final String KEY_VERSION = "Ver";
    /**
     * Format version set by every constructor and by update; a decoded blob replaces it with its
     * own Ver value.
     */
    public static final int GID_VERSION = 1;

    public final String mAdsId;
    public final String mAndroidId;
    public final String mDeviceModel;
    public final String mGuuId;
    public final String mIccId;
    public final String mImei;
    public final String mMac;
    public final String mOaid;
    public final String mVaid;
    public final String mAaid;
    /**
     * mId, mStatus, mUpdateAt and mVersion stay mutable so update can change them, while the
     * identifier fields are fixed once a constructor has run.
     */
    public String mId;
    public int mStatus;
    public long mUpdateAt;
    public int mVersion;

    /**
     * Same as the two-argument form with ignoreSources false, so every stored identifier is read.
     */
    public GidInfo(String binaryData) {
        this(binaryData, false);
    }

    /**
     * Null or empty input yields a record with no id, status 0, update time 0 and version
     * GID_VERSION. With ignoreSources true, only id, status, time, version, GuuId and device model
     * are read, and the hardware and advertising identifiers stay null.
     */
    public GidInfo(String binaryData, boolean ignoreSources) {
        mVersion = GID_VERSION;
        if (TextUtils.isEmpty(binaryData)) {
            mImei = null;
            mIccId = null;
            mMac = null;
            mAndroidId = null;
            mAdsId = null;
            mGuuId = null;
            mOaid = null;
            mVaid = null;
            mAaid = null;
            mDeviceModel = null;
            return;
        }
        // Reverses getBinaryString: Base64 back to the JSON text, then each key is read with a
        // default.
        String base64String = new String(Base64.decode(binaryData, Base64.DEFAULT));
        SafeJsonObject json = (SafeJsonObject) SdkHelper.createJsonWrapper(base64String);
        mId = json.getString(KEY_ID, null);
        mStatus = json.getInt(KEY_STATUS, 0);
        mUpdateAt = json.getLong(KEY_UPDATE_AT, 0L);
        // The default is 0, not GID_VERSION, so a blob without Ver decodes as version 0.
        mVersion = json.getInt(KEY_VERSION, 0);
        mGuuId = json.getString(KEY_G_UUID, null);
        mDeviceModel = json.getString(KEY_DEVICE_MODEL, null);
        if (!ignoreSources) {
            mImei = json.getString(KEY_IMEI, null);
            mIccId = json.getString(KEY_ICC_ID, null);
            mMac = json.getString(KEY_MAC, null);
            mAndroidId = json.getString(KEY_ANDROID_ID, null);
            mAdsId = json.getString(KEY_ADS_ID, null);
            // 移动安全联盟的id存一份
            mOaid = json.getString(KEY_MSA_OAID, null);
            mVaid = json.getString(KEY_MSA_VAID, null);
            mAaid = json.getString(KEY_MSA_AAID, null);
        } else {
            mImei = null;
            mIccId = null;
            mMac = null;
            mAndroidId = null;
            mAdsId = null;
            mOaid = null;
            mVaid = null;
            mAaid = null;
        }
    }

    /**
     * Fills only the identifiers; id, status and update time keep their defaults (null, 0, 0)
     * until update is called.
     */
    public GidInfo(TeemoContext teemo) {
        mVersion = GID_VERSION;
        StorageManager storage = teemo.storage;
        Context context = teemo.context;
        // With GDPR mode on, IMEI and ICCID come only from storage, without the DeviceIds lookups
        // used otherwise.
        if (teemo.gdprEnabled) {
            mImei = storage.get(PrefsKey.imei);
            mIccId = storage.get(PrefsKey.iccId);
        } else {
            mImei = DeviceIds.getImei(context, storage.get(PrefsKey.imei));
            mIccId = DeviceIds.getIccid(context, storage.get(PrefsKey.iccId));
        }
        mMac = NetworkUtil.getMacAddress(context, storage.get(PrefsKey.mac));
        mAndroidId = storage.get(PrefsKey.androidId);
        mAdsId = GidHelper.startupAds;
        mDeviceModel = DeviceInfo.getModel();
        mGuuId = storage.get(PrefsKey.gUuid);
        mOaid = storage.get(PrefsKey.deviceIdOaid);
        mVaid = storage.get(PrefsKey.deviceIdVaid);
        mAaid = storage.get(PrefsKey.deviceIdAaid);
    }

    /**
     * Writes all fourteen keys, nulls included, then Base64-encodes the JSON text with flag 0,
     * which is Base64.DEFAULT and so matches the decode in the String constructor.
     */
    public String getBinaryString() {
        SafeJsonObject json = new SafeJsonObject(new JSONObject());
        json.putString(KEY_ID, mId);
        json.putInt(KEY_STATUS, mStatus);
        json.putLong(KEY_UPDATE_AT, mUpdateAt);
        json.putString(KEY_IMEI, mImei);
        json.putString(KEY_ICC_ID, mIccId);
        json.putString(KEY_MAC, mMac);
        json.putString(KEY_ANDROID_ID, mAndroidId);
        json.putString(KEY_DEVICE_MODEL, mDeviceModel);
        json.putString(KEY_ADS_ID, mAdsId);
        json.putString(KEY_G_UUID, mGuuId);
        json.putInt(KEY_VERSION, mVersion);
        json.putString(KEY_MSA_VAID, mVaid);
        json.putString(KEY_MSA_OAID, mOaid);
        json.putString(KEY_MSA_AAID, mAaid);
        return Base64.encodeToString(json.getJson().toString().getBytes(), 0);
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public int getStatus() {
        return mStatus;
    }

    public long getUpdateAt() {
        return mUpdateAt;
    }

    public int getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return "GidInfo{" +
                "mId='" + mId + '\'' +
                ", mStatus=" + mStatus +
                ", mUpdateAt=" + mUpdateAt +
                ", mVersion=" + mVersion +
                ", mImei='" + mImei + '\'' +
                ", mIccId='" + mIccId + '\'' +
                ", mMac='" + mMac + '\'' +
                ", mAndroidId='" + mAndroidId + '\'' +
                ", mDeviceModel='" + mDeviceModel + '\'' +
                ", mAdsId='" + mAdsId + '\'' +
                ", mGuuId='" + mGuuId + '\'' +
                ", mOaid='" + mOaid + '\'' +
                ", mVaid='" + mVaid + '\'' +
                ", mAaid='" + mAaid + '\'' +
                '}';
    }

    /**
     * Sets id and status, stamps the current wall-clock time in milliseconds and resets the
     * version to GID_VERSION, so a record decoded as version 0 is written back as 1.
     */
    public void update(String id, int status) {
        mId = id;
        mStatus = status;
        mUpdateAt = System.currentTimeMillis();
        mVersion = GID_VERSION;
    }
}
