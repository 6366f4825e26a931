/*
 * Installs the downloaded APK when invoked with request code 10003, using the file path of the
 * version held by VersionManager.
 */
package com.renvozo.youyanapp.utils.versionUtil

import app.log.Logger

/**
 * 进行安装apk操作
 */
class InstallApkAction(
    private val permissionArray: Array<String>,
    private val requestCode: Int,
    private val msg: String
) : () -> Unit {
    override fun invoke() {
        if (requestCode == 10003) {
            VersionManager.versionViewModel?.let {
                try {
                    // A null version or null path throws at !!, and the error is only logged, so
                    // nothing is installed.
                    VersionManager.installApk(it.version?.filePath!!)
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }
    }
}
