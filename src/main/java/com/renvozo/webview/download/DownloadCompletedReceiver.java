/*
 * Handles the system download-complete broadcast for downloads recorded in DownloadHelper's shared
 * static maps. The finished id is looked up in downloadUrls and removed from both maps. The stored
 * path is then either installed as an APK, or media-scanned and announced in a toast.
 */
package com.renvozo.webview.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.library.helper.toast.ToastUtil;
import app.lib.webview.ResourceIds;
import app.download2.DownloadHelper;
import app.webh5.modular.LogUtil;

public class DownloadCompletedReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			// A missing extra yields -1, which only matches if -1 was stored as a key.
			long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Downloads not started through DownloadHelper are not in this map and are ignored.
			if (DownloadHelper.downloadUrls != null && DownloadHelper.downloadUrls.containsKey(downloadApkId)) {
				DownloadHelper.downloadUrls.remove(downloadApkId);
				if (DownloadHelper.downloadPaths != null) {
					String path = DownloadHelper.downloadPaths.get(downloadApkId);
					DownloadHelper.downloadPaths.remove(downloadApkId);
					if (path != null) {
						if (LogUtil.isApkFile(path)) {
							LogUtil.installApk(path);
						} else {
							LogUtil.notifyMediaScan(path);
							ToastUtil.showOnMain(false, context.getString(ResourceIds.meitu_webview_pic_save_at) + " " + path, 0);
						}
					}
				}
			}
		}
	}
}
