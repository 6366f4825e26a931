/*
 * Asks the server for the latest app version and stores the answer on the shared view model. It
 * reads the installed versionName and the channel, then calls checkAppVersion with them and
 * checkType. It builds a local apk path for the returned info, then sets version and publishes it
 * to hasNewVersion. showMessageDefault is called first and showLoading last, also on the early
 * return when no application is available.
 */
package com.renvozo.youyanapp.utils.versionUtil

import android.content.pm.PackageManager
import android.os.Environment
import app.env.CoreEnv
import com.renvozo.youyanapp.api.APIServicesHolder
import app.channel.ChannelConfigImpl
import app.channel.Eva
import com.blankj.utilcode.util.LogUtils

class RequireServerVersionWork(private val viewModel: VersionViewModel, private val checkType: Int) {

    suspend fun run() {
        viewModel.showMessageDefault()
        val context = CoreEnv.application ?: run {
            viewModel.showLoading()
            return
        }
        // A missing package gives an empty versionName instead of an exception.
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (exception: PackageManager.NameNotFoundException) {
            ""
        }
        LogUtils.d("versionName = $versionName")
        val channel = (Eva.getChannelConfig(context) as ChannelConfigImpl).channel ?: ""
        val response = APIServicesHolder.appService.checkAppVersion(
            2,
            versionName,
            channel,
            checkType
        )
        val info = response.data.info
        // App-specific external storage when available, otherwise the internal files directory
        val outFilesDir =
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
                context.getExternalFilesDir(null).path
            } else {
                context.filesDir.path
            }
        // For example, version_no 5 at time 1000 gives <dir>/yyym_5_1000.apk, and the timestamp
        // gives each check a distinct file name.
        val apkPath = "$outFilesDir/yyym_${info.version_no}_${System.currentTimeMillis()}.apk"
        info.filePath = apkPath
        viewModel.version = info
        // setValue needs this coroutine to resume on the main thread.
        viewModel.hasNewVersion.value = info
        viewModel.showLoading()
    }

}
