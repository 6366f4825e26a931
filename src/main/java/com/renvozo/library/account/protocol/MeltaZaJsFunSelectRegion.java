/*
 * Lets the page choose a country, province and city in two steps. handle turns the page's current
 * selection into place objects and asks the listener to start MeltaZaChooseCityActivity with them.
 * onActivityResult then sends the chosen place back to the page as a MeltaZaCityBean serialized to
 * JSON, together with the handler code. That handler code is held in a static field between the
 * two steps.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.bean.MeltaZaCityBean;
import com.renvozo.library.account.city.activity.MeltaZaChooseCityActivity;
import com.renvozo.library.account.city.util.MeltaZaPlace;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.JsHandlerAction;
import account.jsaction.UriAction;
import app.account.ui.JsonUtils;

import org.json.JSONObject;

/**
 * 选择地址
 *
 */
public class MeltaZaJsFunSelectRegion extends UriAction {

    /**
     * Written in handle and read in onActivityResult; because it is static, a second request made
     * before the first result arrives makes the first result's reply carry the newer handler code.
     */
    public static String handler;

    @Override
    public void onPrepare(Uri uri) {
    }

    public static class Model implements UnProguard {

        public String country;
        public String province;
        public String city;

    }


    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {

        // 保存需要回调的 js
        handler = getQueryParam(uri, "handler");

        JsHandlerAction jsAction = new JsHandlerAction(activity, webView, uri);

        jsAction.requestParams(jsAction.new ParamsCallback<Model>(Model.class) {

            @Override
            public void onReceiveValue(Model data) {

                if (data != null) {
                    ActionListener listener = getListener();
                    // Without a listener the picker cannot be started, so the request is dropped.
                    if (listener == null) {
                        return;
                    }

                    MeltaZaPlace.Country country = null;
                    MeltaZaPlace.Province province = null;
                    MeltaZaPlace.City city = null;

                    try {

                        // Ids are parsed level by level, and a level is built only when its id is
                        // positive and the level above it was built. For example, country "3",
                        // province "0", city "5" gives a country only. A null or non-numeric value
                        // stops parsing at that level and keeps the levels already built.
                        int countryId = Integer.parseInt(data.country);
                        if (countryId > 0) {

                            // Only ids are known here, so names are left empty and the third
                            // argument null.
                            country = new MeltaZaPlace.Country(countryId, "", null);

                            int provinceId = Integer.parseInt(data.province);
                            if (provinceId > 0) {
                                province = new MeltaZaPlace.Province(provinceId, "", null);

                                int cityId = Integer.parseInt(data.city);
                                if (cityId > 0) {
                                    city = new MeltaZaPlace.City(cityId, "", null);
                                }
                            }

                        }

                    } catch (NumberFormatException e) {
                    }
                    Intent intent = new Intent(activity, MeltaZaChooseCityActivity.class);
                    // china_only is true only when the URI authority is accountSelectAddress, so
                    // one action serves more than one authority and this flag tells the picker
                    // which one was used.
                    intent.putExtra("china_only", TextUtils.equals(uri.getAuthority(), "accountSelectAddress"));
                    intent.putExtra("country", country);
                    intent.putExtra("province", province);
                    intent.putExtra("city", city);

                    // The original URI travels with the intent, attached through setData.
                    intent.setData(uri);
                    listener.onStartIntent(intent);
                }

            }
        });

        return true;
    }

    @Override
    public void onActivityResult(Uri uri, Activity activity, final CommonWebView webView, int resultCode, Intent data) {


        // A cancelled or failed pick sends nothing back to the page.
        if (resultCode == Activity.RESULT_OK) {

            MeltaZaPlace place = data.getParcelableExtra("place");

            if (place != null) {

                MeltaZaCityBean bean = new MeltaZaCityBean();
                // Each level is copied only when present; ids are stored as strings and names go
                // into the matching Str fields, and a county can come back even though none was
                // passed in.
                if (place.country != null) {
                    bean.setCountry(place.country.id + "");
                    bean.setCountryStr(place.country.name);
                }
                if (place.province != null) {
                    bean.setProvince(place.province.id + "");
                    bean.setProvinceStr(place.province.name);
                }
                if (place.city != null) {
                    bean.setCity(place.city.id + "");
                    bean.setCityStr(place.city.name);
                }
                if (place.county != null) {
                    bean.setCounty(place.county.id + "");
                    bean.setCountyStr(place.county.name);
                }

                String json = JsonUtils.toJson(bean);

                // The handler code is inserted as a quoted JavaScript string, or null when none
                // was saved. The JSON is inserted raw as an object literal with only % escaped,
                // and a null JSON formats as null. For example, handler cb2 gives
                // javascript:WebviewJsBridge.postMessage({handler: "cb2",data: {...}});
                String scriptingMsg = String.format("javascript:WebviewJsBridge.postMessage({handler: %s,data: %s});", handler == null ? "null" : toJsString(handler), json == null ? null : json.replace("%", "\\u0025"));
                webView.loadUrl(scriptingMsg);
            }
        }

    }

    /**
     * Quotes the value as a JSON string literal and escapes each percent sign, so it stays literal
     * inside the javascript: URL.
     */
    private static String toJsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    @Override
    public void onRelease(Uri uri) {
    }
}
