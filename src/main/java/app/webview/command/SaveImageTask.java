/*
 * Background job that copies an image file to a new album path and requests a media scan for the
 * copy; any exception is printed and dropped, and the script argument is not stored.
 */
package app.webview.command;

import app.common.util.CommonUtils;
import app.webh5.modular.LogUtil;
import app.webh5.modular.PathUtils;

import com.renvozo.webview.mtscript.MTCommandSharePhotoScript;

public class SaveImageTask implements Runnable {
  public final String imagePath;

  public SaveImageTask(MTCommandSharePhotoScript script, String imagePath) {
    this.imagePath = imagePath;
  }

  @Override
  public void run() {
    try {
      String albumPath = PathUtils.newAlbumImagePath();
      CommonUtils.copyFile(this.imagePath, albumPath);
      LogUtil.notifyMediaScan(albumPath);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
