/*
 * Tracks whether the app is in the foreground and whether a quick-login fetch is running, and
 * calls QuickLoginUtil.preGetPhone with stage 1 when a retry is owed. It is fed as an Observer of
 * a Boolean foreground flag. Providers set inProgress through setInProgress, and they set
 * retryPending after repeated failures. When the app enters the foreground, or when a running
 * fetch ends while in the foreground, it compares the stored mobile operator with a freshly
 * queried one. A change or a pending retry starts one fetch unless one is already running, and
 * application must be assigned for that fetch to start.
 */
package app.account.quicklogin

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.renvozo.library.account.util.MeltaZaLog
import androidx.lifecycle.Observer
import app.account.ui.MobileOperatorHelper
import account.login.util.QuickLoginUtil

internal object AccountNetworkStateReceiver : Observer<Boolean> {
    var application: Application? = null
    /**
     * Written only through setInProgress, so that the end of a fetch can trigger a deferred retry.
     */
    var inProgress = false
        private set
    var networkChanged = false
    var foreground = false
    @JvmField
    var retryPending = false

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): Int {
        // Returns -2 before touching ConnectivityManager when the permission is missing, so
        // callers get a value outside the 0..3 range.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            return -2
        }
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        var hasWifi = false
        var hasCell = false
        for (network in connectivityManager.allNetworks) {
            val caps = connectivityManager.getNetworkCapabilities(network)
            if (caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    hasWifi = true
                } else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    hasCell = true
                }
            }
        }

        // When no cellular network with internet was found, the mobile-data switch state is read
        // by reflection instead; any failure there leaves hasCell false.
        if (!hasCell) {
            try {
                // 通过反射判断移动数据是否开启
                val getMobileDataEnabled = Class.forName(connectivityManager.javaClass.name).getDeclaredMethod("getMobileDataEnabled")
                getMobileDataEnabled.isAccessible = true
                hasCell = getMobileDataEnabled.invoke(connectivityManager) as Boolean
            } catch (e: Throwable) {
            }
        }

        // 3: wifi 和移动网络, 2: wifi, 1: 移动网络, 0: 无
        return if (hasWifi && hasCell) {
            3
        } else if (hasWifi) {
            2
        } else if (hasCell) {
            1
        } else {
            0
        }
    }

    fun setInProgress(inProgress: Boolean) {
        val wasInProgress = AccountNetworkStateReceiver.inProgress
        AccountNetworkStateReceiver.inProgress = inProgress
        // Acts only on a true-to-false change while in the foreground, so a fetch that finishes in
        // the background waits for onForegroundChanged to retry.
        if (wasInProgress && !inProgress && foreground) {
            networkChanged = networkChanged or (MobileOperatorHelper.getMobileOperator(application) != MobileOperatorHelper.queryMobileOperator(application))
            if ((retryPending || networkChanged) && !AccountNetworkStateReceiver.inProgress) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("AccountNetworkStateReceiver retry to get phone from network changed")
                }
                application?.let {
                    QuickLoginUtil.preGetPhone(it, 1)
                }
                networkChanged = false
            }
        }
    }

    override fun onChanged(value: Boolean) = onForegroundChanged(value)

    fun onForegroundChanged(enabled: Boolean) {
        foreground = enabled
        if (!foreground) {
            return
        }
        // ORed in so that an operator change noticed earlier stays pending until a retry actually
        // starts and clears it.
        networkChanged = networkChanged or (MobileOperatorHelper.getMobileOperator(application) != MobileOperatorHelper.queryMobileOperator(application))
        //需要在切换运营商、网络变化、以及前期有失败的情况下才retry
        if (!retryPending && !networkChanged) {
            return
        }
        //“正在重试”下不能立即进行重试，而不应该有有两处都在重试的结果
        if (inProgress) {
            return
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountNetworkStateReceiver retry to get phone from network changed")
        }
        application?.let {
            QuickLoginUtil.preGetPhone(it, 1)
        }
        networkChanged = false
    }
}
