/*
 * Fills a caller's parameter map with device, app and network details read through one
 * CommonParamsModel, held by a lazily created process-wide singleton. addCommonParams hands off to
 * doAddParams, which reads every value from the model first and then puts only the non-empty ones,
 * so an unavailable value leaves its key absent rather than blank. The model caches what it reads,
 * so repeated calls reuse earlier results except for values that came back empty, while the
 * network type is worked out afresh on each call.
 */
package com.renvozo.pay.network.request.params;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.common.util.CommonUtils;

import java.util.HashMap;

public class CommonParamsManager {
    public static volatile CommonParamsManager sManager;
    /**
     * One model per manager, so its cached values are shared by every request built through the
     * singleton.
     */
    public final CommonParamsModel mCommonParamsModel = new CommonParamsModel();

    private void doAddParams(Context mContext, CommonParamsModel commonParamsModel, HashMap<String, String> params) {
        String mLanguage = commonParamsModel.readLanguage();
        String mVersion = commonParamsModel.readVersion();
        int mBuild = commonParamsModel.readBuild();
        String mChannelId = commonParamsModel.readChannelId();
        String mPkgName = commonParamsModel.readPkgName();
        String mDisplayName = commonParamsModel.readDisplayName(mContext);
        String mModel = commonParamsModel.readModel();
        String mOs = commonParamsModel.readOs();
        String mAndroidId = commonParamsModel.readAndroidId(mContext);
        String mMac = commonParamsModel.readMac();
        String mDeviceId = commonParamsModel.readDeviceId(mContext);
        String mImei = commonParamsModel.readImei(mContext);
        String mImsi = commonParamsModel.readImsi(mContext);
        String mIccid = commonParamsModel.readIccid(mContext);
        if (!TextUtils.isEmpty(mLanguage)) {
            params.put("language", mLanguage);
        }

        if (!TextUtils.isEmpty(mVersion)) {
            params.put("version", mVersion);
        }

        if (!TextUtils.isEmpty(mModel)) {
            params.put("model", mModel);
        }

        if (!TextUtils.isEmpty(mOs)) {
            params.put("os", mOs);
        }

        String mOsPlatform = "android";
        if (!TextUtils.isEmpty(mOsPlatform)) {
            params.put("osplatform", mOsPlatform);
        }

        String mNetwork = "";

        try {
            // The connectivity manager and active network info are stored in static CommonUtils
            // fields, so other code reading them sees the state from the latest call.
            CommonUtils.cachedConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            CommonUtils.cachedNetworkInfo = CommonUtils.cachedConnectivityManager.getActiveNetworkInfo();
            // No active network, or one not connected, leaves network empty, and the key is then
            // left out.
            if (CommonUtils.cachedNetworkInfo == null || !CommonUtils.cachedNetworkInfo.isConnected()) {
                mNetwork = "";
            } else if (CommonUtils.cachedNetworkInfo.getTypeName().toLowerCase().contains("wifi")) {
                mNetwork = "wifi";
            } else if (CommonUtils.cachedNetworkInfo.getExtraInfo() != null) {
                // Mobile connection: classify by the APN name
                mNetwork = CommonUtils.cachedNetworkInfo.getExtraInfo().toLowerCase();
                // The APN is matched in the order 3g, net, wap, so 3gnet gives 3g and cmnet gives
                // net; an APN that matches none keeps its lowercased name.
                if (mNetwork.contains("3g")) {
                    mNetwork = "3g";
                } else if (mNetwork.contains("net")) {
                    mNetwork = "net";
                } else if (mNetwork.contains("wap")) {
                    mNetwork = "wap";
                }
            } else {
                mNetwork = "other";
            }
        } catch (Exception e) {
            // A failure while reading network state is swallowed and leaves network empty, so the
            // key is omitted.
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(mNetwork)) {
            params.put("network", mNetwork);
        }

        if (!TextUtils.isEmpty(mChannelId)) {
            params.put("channel", mChannelId);
        }

        // A build of 0 means the version code could not be read, so the key is left out.
        if (mBuild > 0) {
            params.put("build", mBuild + "");
        }

        if (!TextUtils.isEmpty(mPkgName)) {
            params.put("bundleid", mPkgName);
        }

        if (!TextUtils.isEmpty(mDeviceId)) {
            params.put("device_id", mDeviceId);
        }

        if (!TextUtils.isEmpty(mMac)) {
            params.put("mac", mMac);
        }

        if (!TextUtils.isEmpty(mIccid)) {
            params.put("iccid", mIccid);
        }

        if (!TextUtils.isEmpty(mImei)) {
            params.put("imei", mImei);
        }

        if (!TextUtils.isEmpty(mImsi)) {
            params.put("imsi", mImsi);
        }

        if (!TextUtils.isEmpty(mAndroidId)) {
            params.put("android_id", mAndroidId);
        }

        if (!TextUtils.isEmpty(mDisplayName)) {
            params.put("displayname", mDisplayName);
        }

        // sdk_version is put unconditionally and overwrites any value already in the map.
        params.put("sdk_version", "1.2.1");
    }

    public static CommonParamsManager getInstance() {
        // Double-checked locking: the volatile field makes the instance created inside the lock
        // visible to threads that skip the lock.
        if (sManager == null) {
            synchronized(CommonParamsManager.class) {
                if (sManager == null) {
                    sManager = new CommonParamsManager();
                }
            }
        }

        return sManager;
    }

    public void addCommonParams(Context mContext, HashMap<String, String> params) {
        this.doAddParams(mContext, this.mCommonParamsModel, params);
    }
}
