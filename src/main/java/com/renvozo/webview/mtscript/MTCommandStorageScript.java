/*
 * Reads or writes a key-value entry for the page by running a storage task on a new thread. Pages
 * outside the white list are refused before any parameters are read, yet execute still returns
 * true. The host localstorageget reads the given key; every other host writes the key and value
 * through StorageSetTask.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.net.Uri;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import app.webview.command.BaseCommandScript;
import app.webview.command.StorageGetTask;
import app.webview.command.StorageSetTask;
import app.webh5.modular.LogUtil;

import org.json.JSONObject;

/**
 * 读取/写入LocalStorage
 */
public class MTCommandStorageScript extends BaseCommandScript {

    public MTCommandStorageScript(Activity activity, CommonWebView webView, Uri localUri) {
        super(activity, webView, localUri);
    }

    @Override
    public boolean execute() {
        /** 只有白名单的才能读取/写入LocalStorage */
        if (!isWhiteListHost()) {
            LogUtil.w("MTScript", "current url is not in WHITE LIST.");
            return true;
        }

        requestParams(new JsRequestCallback<Model>(Model.class) {
            @Override
            public void parseJson(final String json) {
                if (json == null) {
                    return;
                }
                Model model = new Model();
                try {
                    // Fields are read with optString, so absent keys become empty strings, while a
                    // parse error leaves them null; onReceive runs in both cases.
                    JSONObject jsonObject = new JSONObject(json);
                    model.key = jsonObject.optString("key");
                    model.value = jsonObject.optString("value");
                } catch (Exception e) {
                }
                onReceive(model);
            }

            @Override
            public void onReceive(final Model model) {
                Uri uri = getProtocolUri();
                if (uri == null) {
                    return;
                }
                String host = uri.getHost();
                // The host must match exactly and case-sensitively, unlike the case-insensitive
                // host check in the request proxy.
                boolean isGet = host != null && "localstorageget".equals(host);
                if (isGet) {
                    String key = model.key;
                    StorageGetTask task = new StorageGetTask(MTCommandStorageScript.this, key);
                    new Thread(task, "CommonWebView-MTCommandStorageScript-get").start();
                } else {
                    // The whole model is passed so that the task receives both the key and the
                    // value.
                    StorageSetTask task = new StorageSetTask(MTCommandStorageScript.this, model);
                    new Thread(task, "CommonWebView-MTCommandStorageScript-set").start();
                }
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return false;
    }

    public static class Model implements UnProguard {
        public String key;
        public String value;
    }
}
