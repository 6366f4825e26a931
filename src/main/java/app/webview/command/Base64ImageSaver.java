/*
 * Starts a background save of a base64 image on a new thread per call, skipping null or empty
 * input; the toast variant differs only by asking the task to show the saved path.
 */
package app.webview.command;

import android.text.TextUtils;

public class Base64ImageSaver {
  public static final String NAME = "MTJs:saveToClient";

  public static void saveToClient(String base64) {
    if (!TextUtils.isEmpty(base64)) {
      Thread thread = new Thread(new SaveBase64ImageTask(base64, false), "CommonWebView-MTCommandImageBase64SaveScript");
      thread.start();
    }
  }

  public static void saveToClientWithToast(String base64) {
    if (!TextUtils.isEmpty(base64)) {
      Thread thread = new Thread(new SaveBase64ImageTask(base64, true), "CommonWebView-MTCommandImageBase64SaveScript");
      thread.start();
    }
  }
}
