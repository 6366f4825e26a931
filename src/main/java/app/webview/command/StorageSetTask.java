/*
 * Writes a key's value to the cache file store, then posts the script's default command reply to
 * the page.
 */
package app.webview.command;

import app.webh5.modular.WebH5Utils;

import com.renvozo.webview.mtscript.MTCommandStorageScript;

public class StorageSetTask implements Runnable {
  public final MTCommandStorageScript script;
  public final MTCommandStorageScript.Model model;

  public StorageSetTask(MTCommandStorageScript script, MTCommandStorageScript.Model model) {
    this.script = script;
    this.model = model;
  }

  @Override
  public void run() {
    MTCommandStorageScript.Model storageModel = this.model;
    String key = storageModel.key;
    String value = storageModel.value;
    WebH5Utils.saveCacheFile(key, value);
    BaseCommandScript commandScript = this.script;
    // The reply is posted once saveCacheFile returns; an exception thrown by the save would skip
    // it.
    String message = commandScript.getDefaultCmdJsPost();
    commandScript.doJsPostMessage(message);
  }
}
