/*
 * Holds a CMCC security phone number behind this object's monitor and answers the
 * QuickLoginProvider calls from it; reset and getName share that lock, so a read never races a
 * clear. preload and queued retry messages both go through requestSecurityPhone, which returns
 * early while a number is held.
 */
package app.account.quicklogin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.renvozo.library.account.util.MeltaZaLog

internal class CmccSecurityPhoneProvider : QuickLoginProvider<CmccTokenParams> {
    var accessCode: String = ""

    var expiresAt: Long = -1L
    private var securityPhone: String? = null

    override fun reset() {
        synchronized(this) {
            securityPhone = null
        }
    }

    override fun getName(): String = synchronized(this) {
        // An absent number is reported as an empty string rather than null.
        securityPhone ?: ""
    }

    override fun preload(context: Context, stage: Int) {
        requestSecurityPhone(context, stage, 0)
    }

    override fun login(context: Context, callback: QuickLoginCallback<CmccTokenParams>) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.info("CMCC getToken null")
        }
        MeltaZaLog.debug("CMCCQuickLogin#prepareToGetSecurityPhone() failed! config is null !")
    }

    /**
     * Bound to the main looper, so what 2 messages re-enter requestSecurityPhone on the main
     * thread with the stage in arg1 and the retry count in arg2.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 重试请求
                2 -> requestSecurityPhone(msg.obj as Context, msg.arg1, msg.arg2)
            }
        }
    }

    private fun requestSecurityPhone(context: Context, stage: Int, retryCount: Int) {
        if (!TextUtils.isEmpty(securityPhone)) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("CMCCQuickLogin#prepareToGetSecurityPhone() refused! <securityPhone is not null>")
            }
            return
        }
        MeltaZaLog.debug("CMCCQuickLogin#prepareToGetSecurityPhone() failed! config is null !")
    }
}
