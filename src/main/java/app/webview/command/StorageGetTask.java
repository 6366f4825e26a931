/*
 * Reads the cached value for a key and posts it raw to the script's handler, substituting a code
 * 110 object when the value is empty or missing.
 */
package app.webview.command;

import android.text.TextUtils;

import app.jsbridge.util.JsMessageUtils;
import app.webh5.modular.WebH5Utils;

import com.renvozo.webview.mtscript.MTCommandStorageScript;

public class StorageGetTask implements Runnable {
    public final String key;
    public final MTCommandStorageScript script;

    public StorageGetTask(MTCommandStorageScript script, String key) {
        this.script = script;
        this.key = key;
    }

    @Override
    public void run() {
        String value = WebH5Utils.readCacheFile(this.key);
        // The fallback is inserted as-is, like a found value, so both must be valid JS
        // expressions.
        if (TextUtils.isEmpty(value)) {
            value = " {'code':110} ";
        }

        BaseCommandScript commandScript = this.script;
        String handlerCode = commandScript.getHandlerCode();
        String message = JsMessageUtils.buildJsPostMessage(handlerCode, value);
        commandScript.doJsPostMessage(message);
    }
}
