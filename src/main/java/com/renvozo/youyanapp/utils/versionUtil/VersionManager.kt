package com.renvozo.youyanapp.utils.versionUtil

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.DownloadTask
import app.common.util2.CommonUtils
import app.permission.action.PermissionRequester
import app.permission.dialog.VersionErrorObserver
import app.permission.dialog.VersionInfoObserver
import app.permission.dialog.VersionUpdateDialog
import app.permission.dialog.VersionUpdateListener
import com.blankj.utilcode.util.AppUtils
import com.renvozo.rensarix.core.permission.PermissionConfig
import com.renvozo.yyym.R

/**
 * The app's update check: asks the server for the newest version, shows the update dialog
 * (VersionInfoObserver), downloads the apk after the user agrees and installs it when the download
 * reaches 100 (DownloadProgressListener). The state is static while one check runs; the screen that
 * started it clears context and listener when it goes away.
 */
object VersionManager : VersionUpdateListener {

    /** The screen that started the check; results that arrive after it is cleared are dropped. */
    @JvmField
    var context: Context? = null

    @JvmField
    var pendingVersion: Version? = null

    /** True for a check that only speaks when an update is there (no "newest version" toast). */
    @JvmField
    var dismissed = true

    @JvmField
    var versionViewModel: VersionViewModel? = null

    @JvmField
    var dialog: VersionUpdateDialog? = null

    @JvmField
    var listener: VersionManager? = null

    /**
     * [quiet] false is the user's own check (settings): "newest version" is told too. The check type
     * sent to the server is 2 for the user's check, 1 for a quiet one.
     */
    fun checkVersion(context: Context, owner: FragmentActivity, quiet: Boolean) {
        this.context = context
        dismissed = quiet
        listener = this
        val viewModel = initViewModel(owner)
        val checkType = if (quiet) 1 else 2
        CommonUtils.launchRequest(viewModel, { RequireServerVersionWork(viewModel, checkType).run() },
            { RequireServerVersionFailure(viewModel).invoke(it) }, null, false)
    }

    private fun initViewModel(owner: FragmentActivity): VersionViewModel {
        val viewModel = ViewModelProvider(owner).get(VersionViewModel::class.java)
        if (viewModel.downloadTask == null) {
            viewModel.downloadTask = DownloadTask()
        }
        viewModel.hasNewVersion.observe(owner, VersionInfoObserver.instance)
        viewModel.downloadProgress.observe(owner, VersionErrorObserver.instance)
        versionViewModel = viewModel
        return viewModel
    }

    /** The user chose to update: the apk is downloaded once the app may write storage. */
    override fun onVersionReady(version: Version) {
        val viewModel = versionViewModel ?: return
        pendingVersion = version
        val context = context ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 10002,
                CommonUtils.getLocalizedString(R.string.text_version_storage_permission))
            return
        }
        try {
            DownloadFileWork(viewModel).run()
        } catch (e: Exception) {
            DownloadFileFailure(viewModel).invoke(e)
        }
    }

    override fun onDismiss() {
        context = null
        pendingVersion = null
        dismissed = true
    }

    /** Installs the downloaded apk; without the right to install packages it asks for it first. */
    @JvmStatic
    fun installApk(filePath: String) {
        val context = context ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !context.packageManager.canRequestPackageInstalls()) {
            requestPermission(arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES), 10003,
                CommonUtils.getLocalizedString(R.string.text_version_install_permission))
            return
        }
        AppUtils.installApp(filePath)
    }

    private fun hasPermission(context: Context, permission: String) =
        context.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED

    private fun requestPermission(permissions: Array<String>, requestCode: Int, msg: String) {
        val config = PermissionConfig()
        config.context = context
        config.permissions.addAll(permissions)
        config.onSuccessAction = InstallApkAction(permissions, requestCode, msg)
        config.onDenialAction = PermissionRequestAction(permissions, requestCode, msg)
        config.onDoNotShowAction = PermissionRequestAction(permissions, requestCode, msg)
        PermissionRequester().apply(config)
    }
}
