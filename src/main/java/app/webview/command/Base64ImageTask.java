/*
 * Runnable that answers the page's image-path request: it resolves the model's pic as given or
 * under the modular directory and posts either an image message or an error to the script's
 * handler.
 */
package app.webview.command;

import android.text.TextUtils;

import app.common.util.CommonUtils;
import app.jsbridge.util.JsMessageUtils;
import app.webh5.modular.WebH5Utils;

import com.renvozo.webview.mtscript.MTCommandImageBase64GetScript;

public class Base64ImageTask implements Runnable {
    public final MTCommandImageBase64GetScript.Model model;
    public final MTCommandImageBase64GetScript script;

    public Base64ImageTask(MTCommandImageBase64GetScript script, MTCommandImageBase64GetScript.Model model) {
        this.script = script;
        this.model = model;
    }

    @Override
    public void run() {
        MTCommandImageBase64GetScript commandScript = this.script;
        MTCommandImageBase64GetScript.Model imageModel = this.model;
        // Starts as the error-code-110 message, so an empty pic, a file missing in both places, or
        // any exception still gets a reply.
        String message = JsMessageUtils.buildJsErrorCode(commandScript.getHandlerCode(), 110);

        try {
            String picPath = imageModel.pic;
            if (!TextUtils.isEmpty(picPath)) {
                boolean exists = CommonUtils.fileExists(picPath);
                if (exists) {
                    message = JsMessageUtils.buildImageJsMessage(commandScript.getHandlerCode(), picPath);
                } else {
                    // Second try, relative to the modular directory: pic a/b.png becomes
                    // <modularDir>/a/b.png; the direct path wins when both exist.
                    String modularPath = WebH5Utils.getModularDir("") + "/" + picPath;
                    boolean modularExists = CommonUtils.fileExists(modularPath);
                    if (modularExists) {
                        message = JsMessageUtils.buildImageJsMessage(commandScript.getHandlerCode(), modularPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        commandScript.doJsPostMessage(message);
    }
}
