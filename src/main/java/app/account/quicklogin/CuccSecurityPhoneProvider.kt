/*
 * Keeps a China Unicom security phone number with an expiry time and answers the
 * QuickLoginProvider calls from it. getName hands out the number only while expiresAt lies in the
 * future. A main-looper handler reacts to expiry messages by clearing the number and asking
 * QuickLoginUtil to fetch again with stage 3, unless AccountNetworkStateReceiver reports a fetch
 * in progress. preload and retry messages both enter requestSecurityPhone.
 */
package app.account.quicklogin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.renvozo.library.account.util.MeltaZaLog
import account.login.util.QuickLoginUtil

internal class CuccSecurityPhoneProvider : QuickLoginProvider<CuccTokenParams> {
    /**
     * Epoch milliseconds; 0 means no valid number, since any current time is later.
     */
    var expiresAt: Long = 0L

    var securityPhone: String? = null

    private var requestTime = -1L

    override fun getName(): String {
        // Example: when now is 1000 and expiresAt is 6000, the stored phone is returned; once now
        // reaches 6000, an empty string is returned, and a null phone also yields an empty string.
        val phone = if (expiresAt > System.currentTimeMillis()) (securityPhone ?: "") else ""
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("CUCCQuickLogin#getSecurityPhone " + phone + ", " + expiresAt)
        }
        return phone
    }

    override fun reset() {
        securityPhone = null
    }

    override fun preload(context: Context, stage: Int) {
        requestSecurityPhone(context, stage, 0)
    }

    override fun login(context: Context, callback: QuickLoginCallback<CuccTokenParams>) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("CUCCQuickLogin#getToken null")
        }
    }

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 重试请求
                2 -> requestSecurityPhone(msg.obj as Context, msg.arg1, msg.arg2)
                // 安全手机号已过期
                1 -> {
                    if (AccountNetworkStateReceiver.inProgress) {
                        return
                    }
                    securityPhone = null
                    QuickLoginUtil.preGetPhone(msg.obj as Context, 3)
                }
            }
        }
    }

    private fun requestSecurityPhone(context: Context, stage: Int, retryCount: Int) {
        // Returns early only when a non-empty number is held and has not expired.
        if (!TextUtils.isEmpty(securityPhone) && expiresAt > System.currentTimeMillis()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("CUCCQuickLogin#prepareToGetSecurityPhone() refused! <securityPhone is not null>")
            }
            return
        }

        MeltaZaLog.debug("CUCCQuickLogin#prepareToGetSecurityPhone() failed! config is null !")
    }
}
