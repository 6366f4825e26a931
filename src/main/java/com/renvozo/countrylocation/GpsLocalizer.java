package com.renvozo.countrylocation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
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
 * gps 定位
 */
public class GpsLocalizer extends Localizer
{
    public GpsLocalizer(Context context, LocationParameter locationParameter)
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

        final LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        String locationProvider = null;
        if (LocationUtil.checkPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        }
        else if (LocationUtil.checkPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            locationProvider = LocationManager.GPS_PROVIDER;
        }

        if (!TextUtils.isEmpty(locationProvider))
        {
            locationManager.requestLocationUpdates(locationProvider, 0, 0F, new LocationListener()
            {
                @Override
                public void onLocationChanged(Location location)
                {
                    Log.v("zsy", "onLocationChanged location  = " + location);
                    locationManager.removeUpdates(this);// 移除更新监听
                    if (!isLocationTimeout())
                    {
                        updateCountryInfo(location);
                    }
                }

                @Override
                public void onProviderDisabled(String provider)
                {
                    Log.v("zsy", "onProviderDisabled   " + provider);
                    locationManager.removeUpdates(this);// 移除更新监听
                    if (!isLocationTimeout())
                    {
                        locationFailed();
                    }

                }

                @Override
                public void onProviderEnabled(String provider)
                {
                    Log.v("zsy", "onProviderEnabled   " + provider);

                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras)
                {
                    Log.v("zsy", "onStatusChanged   " + provider);
                }
            });
        }
        else
        {
            locationFailed();
        }
    }

    private void updateCountryInfo(final Location location)
    {
        if (location == null)
        {
            locationFailed();
        }

        locationChanged(location.getLongitude(), location.getLatitude());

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

                HttpRequester httpRequester = new HttpRequester();
                String response = httpRequester.request(mLocationParameter.getUrl(), getParams(location), mTimeOut);
                Log.v("zsy", "gps result = " + response);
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

                    locationBean.setLongitude(location.getLongitude());
                    locationBean.setLatitude(location.getLatitude());

                    locationSuccessed(Type.GPS, resultdata, locationBean);
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    locationFailed();
                }
            }
        }.start();
    }

    private HashMap<String, Object> getParams(Location location)
    {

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

            if (!mLocationParameter.isEuropeanUnion())
            {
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
                lat = String.valueOf(location.getLatitude());
                lng = String.valueOf(location.getLongitude());
            }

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
