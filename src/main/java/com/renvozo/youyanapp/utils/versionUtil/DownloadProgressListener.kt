/*
 * Applies one download progress value to the shared update dialog in VersionManager. A negative
 * value shows a timeout toast and stops. A value below 100 hides the buttons and shows the
 * progress bar and percent text. A value of 100 or more brings the buttons back. Only exactly 100
 * also installs the APK from the stored file path.
 */
package com.renvozo.youyanapp.utils.versionUtil

import android.content.Context
import android.view.View
import app.common.util2.CommonUtils
import app.log.Logger
import app.permission.dialog.VersionUpdateDialog
import com.renvozo.yyym.R

/**
 * 显示下载进度的监听器
 */
class DownloadProgressListener(private val progress: Int) : (Context) -> Unit {
    override fun invoke(context: Context) {
        Logger.log("downloadProgress progress = $progress")
        // A negative value marks a failed download, and returning early leaves the dialog as it
        // was.
        if (progress < 0) {
            CommonUtils.showToast(CommonUtils.getLocalizedString(R.string.text_server_time_out))
            return
        }
        val dialogWrapper: VersionUpdateDialog? = VersionManager.dialog

        if (dialogWrapper != null) {
            if (progress < 100) {
                val buttonBox = dialogWrapper.buttonBox
                buttonBox?.visibility = View.GONE

                val progressBox = dialogWrapper.progressBox
                progressBox?.visibility = View.VISIBLE

                val progressBar = dialogWrapper.progressBar
                progressBar?.progress = progress

                val downloadText = dialogWrapper.downloadText
                downloadText?.text = "$progress%"
            } else {
                val buttonBox = dialogWrapper.buttonBox
                buttonBox?.visibility = View.VISIBLE
                val progressBox = dialogWrapper.progressBox
                progressBox?.visibility = View.GONE
            }
        }
        // This check runs even when the dialog is null. A value such as 101 restores the buttons
        // but does not install.
        if (progress == 100) {
            val filePath = VersionManager.versionViewModel?.version?.filePath
            if (filePath != null) {
                VersionManager.installApk(filePath)
            }
        }
    }
}
