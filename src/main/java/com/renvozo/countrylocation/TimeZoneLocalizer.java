/*
 * Resolves the country from the device's default time zone on a background thread by looking its
 * ID up in a bundled JSON table. A found entry is reported as the result at once, and a request
 * built by getParams is then sent to the configured url as a report whose reply is ignored. A
 * missing entry or any exception reports failure. getParams signs and encrypts the request the
 * same way SimLocalizer.getParams does, keyed on the token's MD5 and the GMT+8 hour.
 */
package com.renvozo.countrylocation;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.countrylocation.util.AdvertisingIdClient;
import com.renvozo.countrylocation.util.LocationUtil;
import com.renvozo.countrylocation.util.Md5Util;
import com.renvozo.secret.MtSecret;

import app.sdk.helper.SdkHelper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * 时区定位
 */
public class TimeZoneLocalizer extends Localizer {

    public TimeZoneLocalizer(Context context, LocationParameter locationParameter) {
        super(context, locationParameter);
    }

    @Override
    public void startLocation() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Declared outside try so the finally block can reach it on every path.
                InputStream inputStream = null;
                try {
                    inputStream = mContext.getAssets().open(
                            "location/location_timezone.json");
                    byte[] data = new byte[4096];
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    int len;
                    // Reads the whole asset in 4096-byte chunks; read returns -1 at the end.
                    while ((len = inputStream.read(data)) > 0) {
                        bos.write(data, 0, len);
                    }
                    JSONObject codeJsonObject = new JSONObject(new String(bos.toByteArray(), Charset.defaultCharset()));
                    // Zone IDs are names such as Europe/Paris; an ID absent from the table fails
                    // without any request.
                    String timezone = TimeZone.getDefault().getID();
                    if (codeJsonObject.isNull(timezone)) {
                        locationFailed();
                    } else {
                        Gson gson = new Gson();
                        String locationBeanJson = codeJsonObject.getString(timezone);
                        LocationBean locationBean = gson.fromJson(codeJsonObject.getString(timezone), LocationBean.class);
                        // Delivered before the report, so the server request does not delay the
                        // answer.
                        locationSuccessed(Type.TIMEZONE, locationBeanJson, locationBean);
                        // 上报日志
                        HashMap<String, Object> params = getParams(locationBean.getCountry_code());
                        HttpRequester httpRequester = new HttpRequester();
                        // The reply is not used; the call runs on this worker thread, not the
                        // caller's.
                        httpRequester.request(mLocationParameter.getUrl(), params, mTimeOut);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    locationFailed();
                } finally {
                    SdkHelper.closeQuietly(inputStream);
                }
            }
        }).start();
    }

    /**
     * Adds country_code, token, softid, optional skin, channel and istest, and the encrypted
     * secret and info to the default parameters; one Date feeds the token fallback, the key hour
     * and the timestamp.
     */
    private HashMap<String, Object> getParams(String countryCode) {

        HashMap<String, Object> params = LocationUtil.getDefaultParams(mContext);
        params.put("country_code", countryCode);

        Date now = new Date();
        String token;
        if (!TextUtils.isEmpty(mLocationParameter.getToken())) {
            token = mLocationParameter.getToken();
        } else {
            // The token falls back to the current time in milliseconds.
            token = String.valueOf(now.getTime());
        }
        params.put("token", token);
        params.put("softid", mLocationParameter.getSoftid());
        String skin = mLocationParameter.getSkin();
        if (!TextUtils.isEmpty(skin)) {
            params.put("skin", skin);
        }
        String channel = mLocationParameter.getChannel();
        if (!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        int istest = mLocationParameter.getIstest();
        if (istest == 1) {
            params.put("istest", istest);
        }

        String mk = Md5Util.getMD5(token);
        StringBuilder secretLock = new StringBuilder();

        // The key is the MD5 characters at indexes 2, 4, 7, 9, 12 and 22 then the GMT+8 hour,
        // eight characters; at 16:00 UTC the hour is 00. The length check keeps charAt(22) in
        // range.
        if (!TextUtils.isEmpty(mk) && mk.length() > 22) {
            secretLock.append(mk.charAt(2)).append(mk.charAt(4)).append(mk.charAt(7))
                    .append(mk.charAt(9)).append(mk.charAt(12)).append(mk.charAt(22))
                    .append(new SimpleDateFormat("HH", Locale.CHINESE) {
                        {
                            setTimeZone(TimeZone.getTimeZone("GMT+08"));
                        }
                    }.format(now));
        }
        String key = secretLock.toString();

        String secretToken = token;
        secretToken = MtSecret.DesEnCrypt(secretToken, key);
        params.put("secret", secretToken != null ? secretToken : "");

        // Whole seconds: 12345678 ms becomes 12345.
        long timestamp = now.getTime() / 1000;
        params.put("timestamp", timestamp);

        //info：获取imei、iccid、advertisingid、androidid、mac信息
        String strInfo = "";
        try {
            JSONObject joInfo = new JSONObject();

            String imei = "";
            String iccid = "";
            String advertisingid = "";
            String androidid = "";
            String mac = "";
            // EU mode sends every identifier as an empty string; IMEI and ICCID also need
            // READ_PHONE_STATE.
            if (!mLocationParameter.isEuropeanUnion()) {
                if (LocationUtil.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE)) {
                    imei = LocationUtil.getImei(mContext);
                    iccid = LocationUtil.getIccid(mContext);
                }
                try {
                    advertisingid = AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                androidid = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
                mac = LocationUtil.getMac();
            }
            // Nulls become empty strings; lat and lng are always empty here.
            joInfo.put("imei", imei != null ? imei : "");
            joInfo.put("iccid", iccid != null ? iccid : "");
            joInfo.put("advertsingid", advertisingid != null ? advertisingid : "");
            joInfo.put("androidid", androidid != null ? androidid : "");
            joInfo.put("mac", mac != null ? mac : "");
            joInfo.put("lat", "");
            joInfo.put("lng", "");
            strInfo = joInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String myInfo = strInfo;

        myInfo = MtSecret.DesEnCrypt(myInfo, key);
        params.put("info", myInfo != null ? myInfo : "");
        return params;
    }
}
