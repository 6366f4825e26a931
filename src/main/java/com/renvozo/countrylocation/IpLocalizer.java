package com.renvozo.countrylocation;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renvozo.countrylocation.util.AdvertisingIdClient;
import com.renvozo.countrylocation.util.LocationUtil;
import com.renvozo.countrylocation.util.Md5Util;
import com.renvozo.secret.MtSecret;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * ip 定位
 */
public class IpLocalizer extends Localizer
{

    public IpLocalizer(Context context, LocationParameter locationParameter)
    {
        super(context, locationParameter);
    }

    @Override
    public void startLocation()
    {
        super.startLocation();

        if (mLocationParameter == null || TextUtils.isEmpty(mLocationParameter.getUrl()))
        {
            locationFailed();
            return;
        }

        if (!LocationUtil.checkNetConnection(mContext))
        {
            locationFailed();
            return;
        }

        new Thread()
        {
            @Override
            public void run()
            {
                if (!LocationUtil.checkNetConnection(mContext))
                {
                    locationFailed();
                    return;
                }

                HashMap<String, Object> params = getParams();
                HttpRequester httpRequester = new HttpRequester();
                String response = httpRequester.request(mLocationParameter.getUrl(), params, mTimeOut);

                Log.v("zsy", "ip result = " + response);

                if (isLocationTimeout())
                {
                    return;
                }

                if (TextUtils.isEmpty(response))
                {
                    locationFailed();
                    return;
                }

                try
                {
                    JSONObject rdata = new JSONObject(response);
                    final String resultdata;
                    if (rdata.isNull("data"))
                    {
                        if (rdata.isNull("response"))
                        {
                            locationFailed();
                            return;
                        }
                        else
                        {
                            resultdata = rdata.getString("response");
                        }
                    }
                    else
                    {
                        resultdata = rdata.getString("data");
                    }

                    Gson gson = new Gson();
                    final LocationBean locationBean = gson.fromJson(resultdata, LocationBean.class); // 传入的是json数据

                    locationSuccessed(Type.IP, resultdata, locationBean);
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    locationFailed();
                }
            }
        }.start();
    }

    private HashMap<String, Object> getParams()
    {

        if (mLocationParameter.getCustomParams() != null)
        {
            return mLocationParameter.getCustomParams();
        }


        HashMap<String, Object> params = LocationUtil.getDefaultParams(mContext);

        Date timeDate = new Date();

        String token = mLocationParameter.getToken();
        if (TextUtils.isEmpty(token))
        {
            token = String.valueOf(timeDate.getTime());
        }
        params.put("token", token);
        params.put("softid", mLocationParameter.getSoftid());
        String skin = mLocationParameter.getSkin();
        if (!TextUtils.isEmpty(skin))
        {
            params.put("skin", skin);
        }
        String channel = mLocationParameter.getChannel();
        if (!TextUtils.isEmpty(channel))
        {
            params.put("channel", channel);
        }

        int istest = mLocationParameter.getIstest();
        if (istest == 1)
        {
            params.put("istest", istest);
        }

        String md5 = Md5Util.getMD5(token);

        final String encryKey;

        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(md5) && md5.length() > 22)
        {
            builder.append(md5.charAt(2)).append(md5.charAt(4)).append(md5.charAt(7)).append(md5.charAt(9)).append(md5.charAt(12)).append(md5.charAt(22));

            SimpleDateFormat dateformat1 = new SimpleDateFormat("HH", Locale.CHINESE);
            dateformat1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            builder.append(dateformat1.format(timeDate));
            encryKey = builder.toString();
        }
        else
        {
            encryKey = "";
        }

        String secret = MtSecret.DesEnCrypt(token, encryKey);
        if (secret == null)
        {
            secret = "";
        }
        params.put("secret", secret);
        params.put("timestamp", timeDate.getTime() / 1000);

        String info = "";
        try
        {
            JSONObject object = new JSONObject();
            String imei = "";
            String iccid = "";
            String advertsingid = "";
            String androidid = "";
            String mac = "";
            String lat = "";
            String lng = "";

            if (LocationUtil.checkPermission(mContext, Manifest.permission.READ_PHONE_STATE))
            {
                imei = LocationUtil.getImei(mContext);
                iccid = LocationUtil.getIccid(mContext);
            }

            try
            {
                // 获取google AD id
                advertsingid = AdvertisingIdClient.getAdvertisingIdInfo(mContext).getId();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            androidid = Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

            mac = LocationUtil.getMac();

            object.put("imei", imei == null ? "" : imei);
            object.put("iccid", iccid == null ? "" : iccid);
            object.put("advertsingid", advertsingid == null ? "" : advertsingid);
            object.put("androidid", androidid == null ? "" : androidid);
            object.put("mac", mac == null ? "" : mac);
            object.put("lat", lat);
            object.put("lng", lng);

            info = object.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        String encryInfo = MtSecret.DesEnCrypt(info, encryKey);
        if (encryInfo == null)
        {
            encryInfo = "";
        }
        params.put("info", encryInfo);
        return params;
    }
}
