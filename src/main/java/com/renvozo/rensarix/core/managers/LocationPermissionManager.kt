/*
 * Asks the user for location access in up to two dialogs, both queued through DialogManager. The
 * first explains the fine and coarse location request, or is skipped for SYSTEM. If the permission
 * is granted and GPS is off, a second dialog sends the user to the system location settings. Each
 * AskType can stop a dialog before it is queued. Those gates read flags that record whether the
 * dialog was already shown: persisted keys in AppDao.sp, the FeatureFlags booleans and a stored
 * ask time. Results reach the caller's LocationPermissionCallback.
 */
package com.renvozo.rensarix.core.managers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import app.city.FeatureFlags
import app.common.LocationUtils
import app.permission.PermissionHelper
import app.ui.common.CommonDialog
import app.dialog.queue.DialogManager
import com.renvozo.rensarix.core.sp.AppDao
import com.blankj.utilcode.util.AppUtils
import java.lang.ref.SoftReference
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 定位权限请求
 */
object LocationPermissionManager {

    /**
     * Picks which gate runs before a dialog is queued. If the permission is already held, every
     * type goes straight to the GPS check.
     */
    enum class AskType {
        /** 一直弹 */
        ALWAYS,

        /** 每次打开只弹一次 */
        ONCE_OF_OPEN,

        /** 安装后只弹一次 */
        ONCE_OF_INSTALL,

        /** 按指定时间「一段时间」弹 */
        DURATION,

        /** 直接发起系统权限请求，不弹自定义说明弹窗 */
        SYSTEM
    }

    /**
     * When a gate returns early, no callback fires at all, so callers must not block waiting for
     * one.
     */
    interface LocationPermissionCallback {
        /**
         * 请求成功（权限和GPS）
         */
        fun onSuccess()

        /**
         * 取消
         * @param location 是否是GPS服务取消，false 表示拒绝的是权限
         */
        fun onCancel(location: Boolean)

        /**
         * 确定
         * @param location 是否是GPS服务确定，false 表示确定的是权限
         */
        fun onConfirm(location: Boolean)

        /**
         * 错误回调，拒绝了权限或者拒绝打开GPS服务
         */
        fun onError(message: String)

        /**
         * 弹窗展示
         * @param location 是否是展示的GPS服务设置的弹窗，false 表示权限设置的弹窗
         */
        fun onDialogShown(location: Boolean)
    }

    fun askLocationPermission(
        activity: Activity,
        type: AskType = AskType.ALWAYS,
        listener: LocationPermissionCallback? = null,
        dialogTitle: String = "开启您的位置",
        dialogMsg: String = "",
        duration: Long = 0L
    ) {
        // A null listener leaves the previously stored reference in place.
        if (listener != null) {
            listenerRef = SoftReference(listener)
        }

        if (!PermissionHelper.hasLocationPermission(activity)) {
            if (type == AskType.SYSTEM) {
                // SYSTEM skips the explanatory dialog and the install, open and duration gates,
                // and asks the system directly.
                PermissionHelper.askPermission(
                    activity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ).toMutableList(),
                    true,
                    onSuccess = {
                        if (!LocationUtils.isGpsEnabled(activity)) {
                            // ALWAYS is passed instead of SYSTEM, so the GPS dialog here is never
                            // suppressed by a gate.
                            showGpsServiceDialog(activity, AskType.ALWAYS, listener)
                        } else {
                            listener?.onSuccess()
                        }
                    },
                    onDenial = {
                        listener?.onError("拒绝了权限请求")
                    })
            } else {
                // Each gate returns silently, without calling the listener.
                if (type == AskType.ONCE_OF_INSTALL && AppDao.sp.getBoolean(
                        "ASKED_LOCATION_PERMISSION",
                        false
                    )
                ) {
                    return
                }
                // FeatureFlags.loggingEnabled serves as the once-per-open marker for this dialog;
                // it is set to true below once the dialog is queued.
                if (type == AskType.ONCE_OF_OPEN && FeatureFlags.loggingEnabled) {
                    return
                }
                if (type == AskType.DURATION) {
                    // duration is in milliseconds, compared against the time since
                    // AppDao.askedLocationTime.
                    if (!isDurationElapsed(duration))
                        return
                }

                val permission =
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ).toMutableList()

                // An empty dialogMsg falls back to a message built from the app name.
                val permissionMsg =
                    if (TextUtils.isEmpty(dialogMsg)) {
                        "${AppUtils.getAppName()}需要使用您的位置，以便更精确地推荐适合您的项目。"
                    } else {
                        dialogMsg
                    }

                val locationDialog =
                    CommonDialog(activity)
                        .setMessage(permissionMsg)
                        .setTitleText(dialogTitle)
                        .setConfirmText("立即开启")
                        .apply {
                            closeVisible = true
                            messageGravity = Gravity.CENTER_HORIZONTAL
                            buttonMode = 8
                        }
                        .setClickListener(object : CommonDialog.CommonDialogListener {
                            // Dismissing reports onError first, then onCancel(false).
                            override fun onCancel() {
                                listener?.onError("拒绝打开定位权限")
                                listener?.onCancel(false)
                            }

                            override fun onConfirm() {
                                listener?.onConfirm(false)
                                // The third argument is false only for ONCE_OF_INSTALL.
                                PermissionHelper.askPermission(
                                    activity,
                                    permission,
                                    type != AskType.ONCE_OF_INSTALL,
                                    onSuccess = {
                                        if (!LocationUtils.isGpsEnabled(activity)) {
                                            // duration is not forwarded, so a DURATION gate in the
                                            // GPS dialog tests against 0 and passes whenever the
                                            // stored time is not in the future.
                                            showGpsServiceDialog(activity, type, listener)
                                        } else {
                                            listener?.onSuccess()
                                        }

                                    },
                                    onDenial = {
                                        listener?.onError("拒绝了权限请求")
                                    })
                            }
                        })

                // The dialog is tagged and handed to the shared queue rather than shown directly,
                // so it may appear after other queued dialogs.
                with(locationDialog) {
                    this.type = 998
                    DialogManager.INSTANCE.enqueue(this)
                    DialogManager.INSTANCE.showIfIdle()
                }
                // Both "asked" markers are set as soon as the dialog is queued, before the user
                // answers, so a dismissed dialog still counts as asked.
                FeatureFlags.loggingEnabled = true

                AppDao.setAskedLocationPermission(true)
                listener?.onDialogShown(false)
            }
        } else {
            if (!LocationUtils.isGpsEnabled(activity)) {
                // Only this path forwards duration to the GPS dialog's DURATION gate.
                showGpsServiceDialog(activity, type, listener, duration)
            } else {
                listener?.onSuccess()
            }
        }
    }

    /**
     * Returns true when no ask time is stored; otherwise compares the milliseconds from the stored
     * time to now. Example: stored ten minutes ago gives 600000, and with duration 3600000 that is
     * less, so it returns false.
     */
    fun isDurationElapsed(duration: Long): Boolean {
        AppDao.askedLocationTime.let {
            if (!TextUtils.isEmpty(it)) {
                val date =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
                if ((if (!TextUtils.isEmpty(it) && !TextUtils.isEmpty(date)) {
                        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        // The stored text must match the yyyy-MM-dd HH:mm:ss pattern, or parse
                        // throws ParseException.
                        val d1 = sdf.parse(it)
                        val d2 = sdf.parse(date)
                        d2.time - d1.time
                    } else {
                        0L
                    }) < duration
                ) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Holds the last non-null listener softly, so the garbage collector may clear it under memory
     * pressure; the methods here call the passed listener directly instead.
     */
    @JvmField
    var listenerRef: SoftReference<LocationPermissionCallback>? = null

    fun showGpsServiceDialog(
        activity: Activity,
        type: AskType = AskType.ALWAYS,
        listener: LocationPermissionCallback?,
        duration: Long = 0L
    ) {
        // Uses its own markers, separate from the permission dialog's: the ASKED_GPS_SERVICE key
        // and FeatureFlags.cacheEnabled.
        if (type == AskType.ONCE_OF_INSTALL) {
            AppDao.sp.getBoolean("ASKED_GPS_SERVICE", false).apply {
                if (this) return
            }
        }
        if (type == AskType.ONCE_OF_OPEN && FeatureFlags.cacheEnabled) {
            return
        }
        if (type == AskType.DURATION) {
            if (!isDurationElapsed(duration))
                return
        }
        val dialog =
            CommonDialog(activity)
                .setMessage("请先打开系统GPS服务，从而更好的获取定位。")
                .setTitleText("打开GPS服务")
                .setConfirmText("立即开启")
                .apply {
                    closeVisible = true
                    messageGravity = Gravity.CENTER_HORIZONTAL
                    buttonMode = 8
                }
                .setClickListener(object : CommonDialog.CommonDialogListener {
                    override fun onCancel() {
                        listener?.onError("拒绝打开系统GPS服务")
                        listener?.onCancel(true)
                    }

                    override fun onConfirm() {
                        // On a finishing activity the tap does nothing, and onConfirm(true) is not
                        // reported.
                        if (activity.isFinishing) return
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        // Any result comes back to the activity's onActivityResult with this
                        // request code; onSuccess is not called from this dialog.
                        activity.startActivityForResult(intent, 0x2A6)
                        listener?.onConfirm(true)
                    }
                })
        with(dialog) {
            this.type = 997
            DialogManager.INSTANCE.enqueue(this)
            DialogManager.INSTANCE.showIfIdle()
        }

        // As with the permission dialog, the markers are set at queue time, not when the user
        // responds.
        FeatureFlags.cacheEnabled = true

        AppDao.sp.put("ASKED_GPS_SERVICE", true)
        listener?.onDialogShown(true)
    }
}
