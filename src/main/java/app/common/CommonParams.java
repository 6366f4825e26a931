/*
 * Builds a new map of request parameters on each call: platform, gid, SDK version, device model
 * and OS release, host, app version, package, channel, current location and selected city. Model,
 * version code and version name are looked up once and cached in AppInfo's static fields, which
 * are reused while non-empty. The version, package and source keys are added only when
 * CoreEnv.application is set. Location keys come from CityManager.currentLocation, and each
 * missing value is stored as an empty string rather than skipped.
 */
package app.common;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.city.CityManager;
import app.common.util2.CommonUtils;
import app.env.CoreEnv;

import com.renvozo.library.lotus.process.Lotus;
import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.core.lotusimpl.AppConfigLotus;
import com.renvozo.rensarix.core.lotusimpl.CoreApiLotus;

import app.log.Logger;


import java.net.URLEncoder;
import java.util.HashMap;

public final class CommonParams {

    /**
     * Returns a new mutable map for the caller, and logs the whole map just before returning it.
     */
    public static final HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "android");
        String tmpGid = Lotus.getInstance().invoke(CoreApiLotus.class).getGid();
        // A null or empty gid is sent as an empty string, so the gid key is always present.
        if (TextUtils.isEmpty(tmpGid)) {
            tmpGid = "";
        } else {
        }
        params.put("gid", tmpGid);
        params.put("sdk_version", CoreEnv.sdkVersion);
        // Build.MODEL is read only while the cached model is empty; later calls reuse
        // AppInfo.model.
        if (TextUtils.isEmpty(AppInfo.model)) {
            String model = Build.MODEL;
            AppInfo.model = model;
        }
        params.put("model", AppInfo.model);
        params.put("system_version", Build.VERSION.RELEASE.toString());
        String host = Lotus.getInstance().invoke(CoreApiLotus.class).getHost();
        params.put("app_origin", host);
        Application context = CoreEnv.application;
        if (context != null) {
            if (TextUtils.isEmpty(AppInfo.versionCode)) {
                int i;
                try {
                    PackageManager pm = context.getPackageManager();
                    String packName = context.getPackageName();
                    PackageInfo info = pm.getPackageInfo(packName, 0);
                    i = CommonUtils.getVersionCodeFromInfo(info);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // On lookup failure 0 is cached as "0", which is non-empty, so later calls do
                    // not retry the lookup.
                    i = 0;
                }
                AppInfo.versionCode = String.valueOf(i);
            }
            params.put("version_code", AppInfo.versionCode);

            // The cached and sent value is the URL-encoded name, e.g. a name containing a space is
            // stored with "+" in its place.
            if (TextUtils.isEmpty(AppInfo.versionName)) {
                try {
                    PackageManager pm = context.getPackageManager();
                    String packName = context.getPackageName();
                    PackageInfo info = pm.getPackageInfo(packName, 0);
                    String versionName = CommonUtils.getVersionNameFromInfo(info);
                    AppInfo.versionName = versionName;
                    String encodedVersionName = URLEncoder.encode(versionName, "utf-8");
                    AppInfo.versionName = encodedVersionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            params.put("version_name", AppInfo.versionName);
            String packageName = context.getPackageName();
            params.put("package_name", packageName);
            // A null channel becomes an empty app_source.
            String appSource = "";
            String channel = Lotus.getInstance().invoke(AppConfigLotus.class).getChannel(context);
            if (channel != null) {
                appSource = channel;
            }

            params.put("app_source", appSource);
        }

        CityManager cityManager = CityManager.instance;

        // Each location key rereads the static currentLocation, and a null location or null field
        // leaves that key empty, e.g. a location whose getCity returns null yields location_city
        // "" while longitude and latitude keep their values.
        LocationInfo currentLocation = CityManager.currentLocation;
        String longitude = "";
        if (currentLocation!=null) {
            String cityConfig = currentLocation.getLonStr();
            if (cityConfig !=null){
                longitude = cityConfig;
            }
        }
        params.put("longitude", longitude);


        cityManager = CityManager.instance;

        currentLocation = CityManager.currentLocation;
        String latitude = "";
        if (currentLocation!=null) {
            String cityConfig = currentLocation.getLatStr();
            if (cityConfig !=null){
                latitude = cityConfig;
            }
        }
        params.put("latitude", latitude);

        cityManager = CityManager.instance;

        currentLocation = CityManager.currentLocation;

        String city = "";
        if (currentLocation!=null) {
            String cityConfig = currentLocation.getCity();
            if (cityConfig !=null){
                city = cityConfig;
            }
        }
        params.put("location_city", city);

        params.put("switch_city", CityManager.instance.getSelectedCity());
        Logger.log("getCommonParamsByMap: " + String.valueOf(params));
        return params;

    }
}
