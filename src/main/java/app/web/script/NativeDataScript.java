/*
 * Answers a web page's requests for native device and app data. handleAction picks a branch by the
 * action string, builds a map of values, and each path through the switch ends in a single
 * sendToJs call inherited from BaseScript. Most branches put one value under the key "data", with
 * yes/no answers sent as 1 or 0. The location, common-parameter and photo branches return several
 * keys. An action with no branch is logged, shown in a debug toast and answered with an empty map.
 * The photo keys appear only when TempDataSpace holds both bitmaps.
 */
package app.web.script;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.rensarix.core.data.LocationInfo;
import com.renvozo.rensarix.core.utils.TempDataSpace;
import com.renvozo.rensarix.mainpage.ui.webview.script.BaseScript;

import com.blankj.utilcode.util.BarUtils;

import kotlin.collections.MapsKt;
import app.city.CityManager;
import app.common.CommonParams;
import app.common.LocationUtils;
import app.common.NetworkTypeUtils;
import app.ui.base.ErrorCodes;
import app.account.UserSession;
import app.core.AppManager;
import app.common.util2.CommonUtils;
import com.blankj.utilcode.util.Utils;
import app.log.Logger;
import kotlin.text.StringsKt;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public final class NativeDataScript extends BaseScript {
    /**
     * Activity, web view and page Uri go straight to BaseScript, which the inherited getActivity
     * and sendToJs rely on.
     */
    public NativeDataScript(Activity activity, CommonWebView commonWebView, Uri uri) {
        super(activity, commonWebView, uri);
    }

    @Override
    public void handleAction(String action, Map<String, String> map) throws UnsupportedEncodingException {
        Map result;
        // Set in every branch and true only in default, where it triggers the fallback reply after
        // the switch.
        boolean unknownAction ;
        // Declared outside the switch; if the source photo's compression throws, it stays null and
        // null is stored under source_photo.
        String sourcePhoto = null;
        switch (action) {
            case "is_system_gps_open":
                result = MapsKt.mapOf(new Pair("data", Integer.valueOf(LocationUtils.isGpsEnabled(getActivity()) ? 1 : 0)));
                unknownAction = false;
                break;
            case "get_gps_info":
                LocationInfo locationInfo = CityManager.currentLocation;
                // With no known location all three keys are still present but empty, so the page
                // reads the same fields either way.
                result = locationInfo == null ? MapsKt.mapOf(new Pair("longitude", ""), new Pair("latitude", ""), new Pair("cityname", "")) : MapsKt.mapOf(new Pair("longitude", locationInfo.getLonStr()), new Pair("latitude", locationInfo.getLatStr()), new Pair("cityname", locationInfo.getCity()));
                unknownAction = false;
                break;
            case "common_params":
                Map<String, String> commonParams = CommonParams.getCommonParams();
                // City names are URL-encoded twice
                String locationCity = commonParams.get("location_city");
                // Example: a space becomes "+" on the first pass and "%2B" on the second, because
                // the plus sign is encoded again. A missing or empty name becomes "" rather than
                // null.
                String encode = locationCity == null || locationCity.length() == 0 ? "" : URLEncoder.encode(URLEncoder.encode(commonParams.get("location_city"), "utf-8"), "utf-8");
                // Writes into the map returned by getCommonParams, which is then sent whole as the
                // result.
                commonParams.put("location_city", encode);
                String switchCity = commonParams.get("switch_city");
                // switch_city follows the same rule: empty or missing gives "", anything else is
                // encoded twice.
                if (!(switchCity == null || switchCity.length() == 0)) {
                    switchCity = URLEncoder.encode(URLEncoder.encode(commonParams.get("switch_city"), "utf-8"), "utf-8");
                } else {
                    switchCity = "";
                }
                commonParams.put("switch_city", switchCity);
                result = commonParams;
                unknownAction = false;
                break;
            case "is_installed_app":
                String appId = map.get("app_id");
                boolean installed = false;
                // Null, empty and whitespace-only ids skip the lookup and report 0.
                if (!(appId == null || appId.length() == 0) && !StringsKt.isBlank(appId)) {
                    PackageManager packageManager = Utils.getApp().getPackageManager();
                    try {
                        // Reports 1 only if the package exists and is enabled. A missing package
                        // throws NameNotFoundException, which leaves installed false.
                        installed = packageManager.getApplicationInfo(appId, 0).enabled;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                result = MapsKt.mapOf(new Pair("data", Integer.valueOf(installed ? 1 : 0)));
                unknownAction = false;
                break;
            case "network_type":
                result = MapsKt.mapOf(new Pair("data", Integer.valueOf(NetworkTypeUtils.getNetworkType(getActivity()))));
                unknownAction = false;
                break;
            case "gid":
                AppManager.MainBridge mainBridge = AppManager.bridge;
                // Without a bridge, or with a null gid, the page gets an empty string instead of
                // null.
                String gid = mainBridge != null ? mainBridge.getGid() : null;
                if (gid == null) {
                    gid = "";
                }
                result = MapsKt.mapOf(new Pair("data", gid));
                unknownAction = false;
                break;
            case "uid":
                result = MapsKt.mapOf(new Pair("data", UserSession.instance.getToken()));
                unknownAction = false;
                break;
            case "token":
                result = MapsKt.mapOf(new Pair("data", UserSession.instance.getAccountId()));
                unknownAction = false;
                break;
            case "version_name":
                // A fixed literal, not read from the package info.
                result = MapsKt.mapOf(new Pair("data", "2.4.0"));
                unknownAction = false;
                break;
            case "manually_switch_city":
                result = MapsKt.mapOf(new Pair("data", CityManager.instance.getSelectedCity()));
                unknownAction = false;
                break;
            case "get_status_height":
                result = MapsKt.mapOf(new Pair("data", Integer.valueOf(BarUtils.getStatusBarHeight())));
                unknownAction = false;
                break;
            case "version_code":
                result = MapsKt.mapOf(new Pair("data", ErrorCodes.BASE_ERROR_CODE));
                unknownAction = false;
                break;
            case "fix_photo":
                // LinkedHashMap keeps insertion order: tools, then source_photo, then fixed_photo.
                LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap();
                // tools is added whenever a current tag is set, whether or not the photos exist.
                if (!TextUtils.isEmpty(TempDataSpace.currentTag)) {
                    linkedHashMap.put("tools", TempDataSpace.currentTag);
                }
                // A missing value, or one that is not a Bitmap, is treated as null.
                Object tempData = TempDataSpace.getTempData("sourcePhoto", TempDataSpace.SaveType.FOREVER);
                if (!(tempData instanceof Bitmap)) {
                    tempData = null;
                }
                Bitmap bitmap = (Bitmap) tempData;
                Object tempData2 = TempDataSpace.getTempData("fixedPhoto", TempDataSpace.SaveType.FOREVER);
                if (!(tempData2 instanceof Bitmap)) {
                    tempData2 = null;
                }
                Bitmap bitmap2 = (Bitmap) tempData2;
                // If either bitmap is absent, neither photo key is added, so the reply is empty or
                // carries only tools.
                if (bitmap != null && bitmap2 != null) {
                    // Both photos are sent as Base64 JPEG
                    ByteArrayOutputStream byteArrayOutputStream = null;
                    try {
                        byteArrayOutputStream = new ByteArrayOutputStream();
                        // Quality 100 is the highest JPEG setting. Base64.DEFAULT inserts line
                        // breaks into the encoded text.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                        // toByteArray still works after close, since closing a
                        // ByteArrayOutputStream has no effect on its buffer.
                        sourcePhoto = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        if (byteArrayOutputStream != null) {
                            try {
                                byteArrayOutputStream.flush();
                                byteArrayOutputStream.close();
                            } catch (IOException e5) {
                                e5.printStackTrace();
                            }
                        }
                    }
                    // After an IOException the key is still added, with a null value.
                    linkedHashMap.put("source_photo", sourcePhoto);
                    String fixedPhoto = null;
                    ByteArrayOutputStream byteArrayOutputStream2 = null;
                    try {
                        byteArrayOutputStream2 = new ByteArrayOutputStream();
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream2);
                        byteArrayOutputStream2.flush();
                        byteArrayOutputStream2.close();
                        // Encoded the same way as the source photo. A failure here leaves
                        // fixed_photo null but keeps source_photo.
                        fixedPhoto = Base64.encodeToString(byteArrayOutputStream2.toByteArray(), Base64.DEFAULT);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    } finally {
                        if (byteArrayOutputStream2 != null) {
                            try {
                                byteArrayOutputStream2.flush();
                                byteArrayOutputStream2.close();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    }
                    linkedHashMap.put("fixed_photo", fixedPhoto);
                }
                result = linkedHashMap;
                unknownAction = false;
                break;
            default:
                unknownAction = true;
                result = null;
                break;
        }
        // The log and toast carry the action name. result must be replaced here because default
        // left it null.
        if (unknownAction) {
            Logger.log("process -> ".concat(String.valueOf(action)));
            CommonUtils.showDebugToast("NativeDataScript not found -> ".concat(String.valueOf(action)));
            result = MapsKt.emptyMap();
        }
        sendToJs(result);
    }
}
