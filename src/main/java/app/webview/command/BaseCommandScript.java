package app.webview.command;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.google.gson.Gson;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.callback.RequestProxyCallback;

import org.json.JSONException;
import org.json.JSONTokener;

import java.lang.ref.WeakReference;

/**
 * A command that a web page sends by loading a command url (host = command, query "handler" = the
 * page's id for this call). With a handler the command asks the page for its parameters
 * (WebviewJsBridge.getParams(handler)) and answers through WebviewJsBridge.postMessage.
 */
public abstract class BaseCommandScript {
    private final WeakReference<Activity> activityRef;
    private final WeakReference<CommonWebView> webViewRef;
    private final Uri protocolUri;
    /** The host's handler for what a command asks of the app (login, share, requests, loading). */
    public RequestProxyCallback scriptCallback;

    public BaseCommandScript(Activity activity, CommonWebView webView, Uri uri) {
        this.activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.protocolUri = uri;
    }

    public abstract boolean execute();

    public abstract boolean isNeedProcessInterval();

    public Activity getActivity() {
        return activityRef.get();
    }

    public CommonWebView getWebView() {
        return webViewRef.get();
    }

    public Uri getProtocolUri() {
        return protocolUri;
    }

    public String getHandlerCode() {
        return protocolUri == null ? null : protocolUri.getQueryParameter("handler");
    }

    /** Whether the page that sent this command is the app's own: a local file or a host of the white list. */
    public boolean isWhiteListHost() {
        CommonWebView webView = getWebView();
        String url = webView == null ? null : webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return "file".equals(uri.getScheme()) || CommonWebView.isWhiteListHost(uri.getHost());
    }

    public boolean hasHandlerCode() {
        return !TextUtils.isEmpty(getHandlerCode());
    }

    /** The page's extra data for a host call, as JSON text; null when there is none. */
    public String encodeParams(java.util.Map data) {
        if (data == null || data.isEmpty()) {
            return null;
        }
        return new Gson().toJson(data);
    }

    /** Tells the page that the call with this handler is done. */
    public String getDefaultCmdJsPost() {
        return "javascript:WebviewJsBridge.postMessage({handler: " + getHandlerCode() + "});";
    }

    /** Runs the task on the screen's thread (the web view's when no activity is known). */
    public void runOnMainThread(Runnable task) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(task);
        } else if (getWebView() != null) {
            getWebView().post(task);
        }
    }

    public void doJsPostMessage(String script) {
        CommonWebView webView = getWebView();
        if (webView != null) {
            webView.executeJavascript(script);
        }
    }

    /** Asks the page for the parameters of this call and hands the JSON text to the callback. */
    public void requestParams(final ParamsRequest<?> callback) {
        CommonWebView webView = getWebView();
        if (webView == null || callback == null) {
            return;
        }
        webView.executeJavascript("WebviewJsBridge.getParams(" + getHandlerCode() + ")", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                callback.parseJson(unquote(value));
            }
        });
    }

    /** evaluateJavascript hands back a JSON value: a string result comes quoted. */
    static String unquote(String value) {
        if (value == null || "null".equals(value) || "undefined".equals(value)) {
            return null;
        }
        if (value.startsWith("\"")) {
            try {
                Object decoded = new JSONTokener(value).nextValue();
                return decoded == null ? null : decoded.toString();
            } catch (JSONException e) {
                return value;
            }
        }
        return value;
    }

    /** What a command does with the page's parameters; parseJson is handed the JSON text. */
    public abstract class ParamsRequest<T> {
        public final Class<T> modelClass;

        public ParamsRequest(Class<T> modelClass) {
            this.modelClass = modelClass;
        }

        public abstract void parseJson(String json);

        public T parse(String json) {
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            try {
                return new Gson().fromJson(json, modelClass);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    /** Hands the page's JSON to onResponse and, read into the model, to onParse and onReceive. */
    public class JsRequestCallback<T extends UnProguard> extends ParamsRequest<T> {
        public JsRequestCallback(Class<T> modelClass) {
            super(modelClass);
        }

        @Override
        public void parseJson(String json) {
            onResponse(json);
            onParse(parse(json));
        }

        public void onResponse(String json) {
        }

        public void onParse(T model) {
            if (model != null) {
                onReceive(model);
            }
        }

        public void onReceive(T model) {
            handleParams(model);
        }

        public void handleParams(T model) {
        }
    }

    /** Hands the page's JSON to onReceiveJson and, read into the model, to onReceiveValue. */
    public class ParamsCallback<T extends UnProguard> extends ParamsRequest<T> {
        public ParamsCallback(Class<T> modelClass) {
            super(modelClass);
        }

        @Override
        public void parseJson(String json) {
            onReceiveJson(json);
        }

        public void onReceiveJson(String json) {
            onReceiveValue(parse(json));
        }

        public void onReceiveValue(T model) {
        }
    }

    /** onSuccess with the page's JSON, or onError with the (empty) model when the page gave none. */
    public class RequestCallback<T extends UnProguard> extends ParamsRequest<T> {
        public RequestCallback(Class<T> modelClass) {
            super(modelClass);
        }

        @Override
        public void parseJson(String json) {
            if (TextUtils.isEmpty(json)) {
                onError(parse(json));
            } else {
                onSuccess(json);
            }
        }

        public void onSuccess(String json) {
        }

        public void onError(UnProguard model) {
        }
    }
}
