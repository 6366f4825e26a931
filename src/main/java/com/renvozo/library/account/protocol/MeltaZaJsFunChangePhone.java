/*
 * Lets a web page run a two-step phone change: verify the currently bound phone, then bind a new
 * one. handle starts the verify screen with type=1 added to the URI, either at once or after the
 * page answers a parameter request sent by ChangePhoneRequest. onActivityResult branches on the
 * type query parameter of the URI it receives: after step 1 it reports an under-review state or a
 * notice code to the page, or relaunches the bind activity with type=2 in change mode; after step
 * 2 it posts the new phone to the page. Every reply is a WebviewJsBridge.postMessage script loaded
 * into the web view and addressed with the request's handler code.
 */
package com.renvozo.library.account.protocol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.library.account.activity.bind.MeltaZaBindActivity;
import com.renvozo.library.account.common.enums.BindUIMode;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import account.jsaction.UriAction;
import account.jsaction.JsHandlerAction;
import app.webview.command.BaseCommandScript;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更换手机号
 */
public final class MeltaZaJsFunChangePhone extends UriAction  {

    /**
     * Json回调数据
     */
    public static final class Model implements UnProguard {
    }

    @Override
    public boolean handle(Uri uri, Activity activity, CommonWebView webView) {
        if (activity == null) {
            return false;
        }
        // Building ChangePhoneRequest already sends the parameter request from its constructor;
        // when the call has a handler code, the verify screen is started from that request's
        // response instead of here.
        if (!new ChangePhoneRequest(uri, activity, webView).hasHandlerCode()) {
            startVerifyBindPhone(uri,activity);
        }
        return true;
    }

    public final void startVerifyBindPhone(Uri uri,Activity activity) {
        // type=1 marks the verify step for onActivityResult.
        uri = uri.buildUpon()
                .appendQueryParameter("type","1")
                .build();
        // Started in verify-bind-phone mode with the type=1 URI; the intent is passed to the
        // listener's onStartIntent rather than started from this class.
        Intent intent = MeltaZaBindActivity.createIntent(activity,BindUIMode.CANCEL_AND_VERIFY_BIND_PHONE,uri);
        getListener().onStartIntent(intent);
    }

    @Override
    public void onPrepare(Uri uri) {
    }

    @Override
    public void onRelease(Uri uri) {
    }


    @Override
    public void onActivityResult(Uri uri, Activity activity,
                                 CommonWebView webView, int requestCode, Intent data) {
        String type = uri.getQueryParameter("type");
        if (requestCode == Activity.RESULT_OK) {
            BaseCommandScript script = new JsHandlerAction(activity, webView, uri);
            if ("1".equals(type)) {
                // A review in progress ends the flow here: the phone and phone_cc extras, read as
                // strings with null turned into empty strings, are posted with is_under_review
                // 'true', and no change screen follows.
                boolean isUnderReview = data.getBooleanExtra("is_under_review", false);
                if (isUnderReview) {
                    String phoneCc = data.getStringExtra("phone_cc");
                    if (phoneCc==null){
                        phoneCc = "";
                    }
                    String phone = data.getStringExtra("phone");
                    if (phone==null){
                        phone = "";
                    }
                    String handlerCode = toHandlerLiteral(script.getHandlerCode());
                    webView.loadUrl("javascript:" + "WebviewJsBridge.postMessage({handler: " + handlerCode + ","
                            + "data:{\"" + "phone" + "\":'" + phone + "'," +
                            "\"" + "phone_cc" + "\":'" + phoneCc + "'," +
                            "\"" + "is_under_review" + "\":'true" + "'}});");
                    return;
                }
                // 清空原来的type，赋值为"2"为更换手机号
                String loderUri = data.getStringExtra("account_notice_code");
                // A non-empty account_notice_code is posted to the page as code and ends the flow;
                // only without one does the change step start.
                if (!TextUtils.isEmpty(loderUri)) {
                    String handlerCode = toHandlerLiteral(script.getHandlerCode());
                    String notice_code = data.getStringExtra("account_notice_code");
                    if (notice_code == null) {
                        throw new NullPointerException();
                    }
                    webView.loadUrl("javascript:" + "WebviewJsBridge.postMessage({handler: " + handlerCode + "," +
                            " data:{\"" + "code" + "\":'" + notice_code + "'}});");
                } else {
                    // The query is rebuilt with type=2 first and every other parameter copied
                    // after it, e.g. ?type=1&from=web becomes ?type=2&from=web. getQueryParameter
                    // returns only the first value, so a name repeated in the original keeps just
                    // that first value.
                    Uri.Builder builder = uri.buildUpon().clearQuery();
                    builder.appendQueryParameter("type", "2");
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    for (String queryParam : queryParameterNames) {
                        if (!queryParam.equals("type")) {
                            String param = uri.getQueryParameter(queryParam);
                            builder.appendQueryParameter(queryParam, param);
                        }
                    }
                    Uri newUri = builder.build();
                    // The change screen gets the type=2 URI, which selects the second branch below
                    // when that URI is the one passed back to onActivityResult.
                    Intent intent = MeltaZaBindActivity.createIntent(
                            activity, BindUIMode.CANCEL_AND_CHANGE, newUri);
                    getListener().onStartIntent(intent);
                }

            } else if ("2".equals(type)) {
                // 新的手机号，并返回通知页面
                int phoneCc = data.getIntExtra("phone_cc", -1);
                // phone_cc is an int extra here, -1 when absent, and is posted inside quotes like
                // the other values, e.g. '86'; a null phone becomes ''.
                String phone = data.getStringExtra("phone");
                if (phone==null){
                    phone = "";
                }
                String handlerCode = toHandlerLiteral(script.getHandlerCode());
                webView.loadUrl("javascript:" + "WebviewJsBridge.postMessage({handler: " + handlerCode + ","
                        + "data:{\"" + "phone" + "\":'" + phone + "'," +
                        "\"" + "phone_cc" + "\":'" + phoneCc + "',"
                        + "\"" + "is_changed" + "\":'" + "true" + "'}});");
            }
        }
    }

    private static String toHandlerLiteral(String code) {
        if (code == null) {
            return "null";
        }
        if (code.matches("-?\\d+")) {
            return code;
        }
        return JSONObject.quote(code).replace("%", "\\u0025");
    }


    /**
     * Request tied to one handle call: its constructor sends the parameter request straight away,
     * and the callback starts the verify step with the original URI and activity kept in its
     * fields.
     */
    private final class ChangePhoneRequest extends JsHandlerAction{

        private class ChangePhoneRequestCallback extends JsRequestCallback{

            public ChangePhoneRequestCallback(Class<Model> clazz) {
                super(clazz);
            }

            @Override
            public void onResponse(String value) {
                try {
                    JSONObject joValue = new JSONObject(value);
                    int assocRequestType = joValue.optInt("allow_assoc");
                    startVerifyBindPhone(change_phone_uri,activity);
                } catch (JSONException e) {
                    // A response that is not valid JSON is rethrown unchecked, so the verify step
                    // does not start and the exception leaves the callback.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onParse(UnProguard data) {
                Model model = (Model) data;
            }
        }


        private final Uri change_phone_uri;
        private final Activity activity;

        public ChangePhoneRequest(Uri change_phone_uri, Activity activity, CommonWebView webView) {
            super(activity, webView, change_phone_uri);
            this.change_phone_uri = change_phone_uri;
            this.activity = activity;
            // Called last in the constructor, so change_phone_uri and activity are already
            // assigned whenever the callback runs.
            requestParams(new ChangePhoneRequestCallback(Model.class));
        }

    }

}
