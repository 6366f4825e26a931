/*
 * Fetches and caches a China Telecom security phone number and its tokens through the CtAuth
 * pre-login API. preload starts requestSecurityPhone, which debounces, checks hasConfig and, on
 * failure, retries twice through main-thread handler messages before setting
 * AccountNetworkStateReceiver.retryPending. parseTokenResult writes the number, accessCode, gwAuth
 * and expiresAt into the provider and schedules an expiry message, which clears the number and
 * asks QuickLoginUtil to fetch again. login reuses the cached tokens while expiresAt lies ahead,
 * or runs a fresh pre-login that must not return a different number from the one held. Outcomes
 * are reported through StatisticsUtil together with the network type.
 */
package app.account.quicklogin

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import cn.com.chinatelecom.account.api.CtAuth
import cn.com.chinatelecom.account.api.CtSetting
import cn.com.chinatelecom.account.api.ResultListener
import cn.com.chinatelecom.account.api.TraceLogger
import com.renvozo.library.account.open.AccountLogReport
import com.renvozo.library.account.open.MobileOperator
import com.renvozo.library.account.util.MeltaZaLog
import account.login.util.QuickLoginUtil
import account.sdk.login.callback.StatisticsUtil
import org.json.JSONObject

internal class CtccSecurityPhoneProvider : QuickLoginProvider<CtccTokenParams> {
    var gwAuth: String? = null

    var accessCode: String? = null

    /**
     * Epoch milliseconds; the default 0 makes the cached number count as expired until a
     * successful result sets it.
     */
    var expiresAt = 0L

    /**
     * Must be set true from outside before requestSecurityPhone issues any request.
     */
    var hasConfig = false

    var securityPhone: String = ""

    /**
     * Start time of the pre-login in flight, or -1 when none is running; this drives the 10-second
     * debounce.
     */
    private var requestTime = -1L

    override fun reset() {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("CTCCQuickLoginclearSecurityPhone: $securityPhone")
        }
        securityPhone = ""
    }

    override fun getName(): String = if (isSecurityPhoneValid()) securityPhone else ""

    override fun preload(context: Context, stage: Int) {
        requestSecurityPhone(context, stage, 0)
    }

    override fun login(context: Context, callback: QuickLoginCallback<CtccTokenParams>) {
        if (isSecurityPhoneValid()) {
            callback.onSuccess(MobileOperator.CTCC, CtccTokenParams(accessCode, gwAuth))
        } else {
            val networkType = AccountNetworkStateReceiver.getNetworkType(context)
            CtAuth.getInstance().requestPreLogin(ctSetting, object : ResultListener {
                override fun onResult(aid: String) {
                    // Passing the held number makes parseTokenResult return -2 if the operator now
                    // reports a different one; an empty held number accepts any.
                    val result = parseTokenResult(this@CtccSecurityPhoneProvider, securityPhone, aid, context)
                    if (result == 0) {
                        callback.onSuccess(MobileOperator.CTCC, CtccTokenParams(accessCode, gwAuth))
                    } else {
                        callback.onFailure(MobileOperator.CTCC)
                        StatisticsUtil.requestStatisticsPreLogin("C10A3L1S9", -1, result, MobileOperator.CTCC.operatorName, networkType)
                    }
                }
            })
        }
    }

    private fun isSecurityPhoneValid(): Boolean {
        return System.currentTimeMillis() < expiresAt
    }

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // 重试请求
                2 -> requestSecurityPhone(msg.obj as Context, msg.arg1, msg.arg2)
                // 安全手机号已过期
                1 -> {
                    // While a fetch runs, the expiry is ignored and the number is not cleared
                    // here.
                    if (AccountNetworkStateReceiver.inProgress) {
                        return
                    }
                    reset()
                    // The refetch after expiry uses stage 3, while AccountNetworkStateReceiver
                    // uses stage 1.
                    QuickLoginUtil.preGetPhone(msg.obj as Context, 3)
                }
            }
        }
    }

    //  需要考虑并发请求的情况
    private fun requestSecurityPhone(context: Context, stage: Int, retryCount: Int) {
        // A number is reused only while it is non-empty and unexpired; if either condition fails,
        // a new request goes through.
        if (!TextUtils.isEmpty(securityPhone) && isSecurityPhoneValid()) {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("CTCCQuickLogin#prepareToGetSecurityPhone() refused! <securityPhone is not null>")
            }
            return
        }

        // 需要防抖处理，不能在10秒内反复发起请求
        if (requestTime > 0 && System.currentTimeMillis() - requestTime < 10 * 1000L) {
            MeltaZaLog.debug("CTCCQuickLogin#prepareToGetSecurityPhone() start...")
            return
        }
        val isValidConfig = synchronized(this) {
            if (!hasConfig) {
                MeltaZaLog.debug("CTCCQuickLogin#prepareToGetSecurityPhone() failed! config is null !")
                return@synchronized false
            }
            hasConfig
        }
        if (isValidConfig) {
            // Set before the asynchronous call, so that concurrent preload calls hit the debounce
            // instead of issuing a second request.
            requestTime = System.currentTimeMillis()

            val networkType = AccountNetworkStateReceiver.getNetworkType(context)

            CtAuth.getInstance().requestPreLogin(ctSetting, object : ResultListener {
                override fun onResult(aid: String) {
                    requestTime = -1L
                    // null as the old number means any returned phone is accepted during preload.
                    val result = parseTokenResult(this@CtccSecurityPhoneProvider, null, aid, context)
                    if (result == 0) {
                        StatisticsUtil.requestStatisticsPreLogin("C10A3L1S6", stage, result, MobileOperator.CTCC.operatorName, networkType)

                        AccountNetworkStateReceiver.retryPending = false
                    } else {
                        // retryCount starts at 0, so a first failure schedules retry 1 and the
                        // next schedules retry 2; a failure at retry 2 stops retrying and sets
                        // retryPending. The C10A3L1S7 statistic is sent for every failure.
                        if (retryCount < 2) {
                            postRetryMessage(context, stage, retryCount + 1)
                        } else {
                            AccountNetworkStateReceiver.retryPending = true
                            StatisticsUtil.requestStatisticsPreLogin("C10A3L1S8", stage, result, MobileOperator.CTCC.operatorName, networkType)
                        }
                        StatisticsUtil.requestStatisticsPreLogin("C10A3L1S7", stage, result, MobileOperator.CTCC.operatorName, networkType)
                    }
                }

            })
        }
    }

    fun postRetryMessage(context: Context, stage: Int, retryCount: Int) {
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("CTCCQuickLogin#postRetryMessage")
        }
        val message = handler.obtainMessage()
        message.obj = context
        message.what = 2
        message.arg1 = stage
        message.arg2 = retryCount
        // Retries are spaced 8000 ms apart, and the message holds the Context until it runs.
        handler.sendMessageDelayed(message, 8000)
    }

    companion object {
        private val ctSetting: CtSetting = CtSetting(5000, 5000, 10000)
        /**
         * Forwards SDK trace output to MeltaZaLog only when the debug level is not NONE.
         */
        private val traceLogger: TraceLogger = object : TraceLogger {
            override fun debug(tag: String, message: String) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.debug("CTCCQuickLogindebug:" + tag + " ," + message)
                }
            }

            override fun info(tag: String, message: String) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.info("CTCCQuickLogininfo:" + tag + " ," + message)
                }
            }

            override fun warn(tag: String, message: String, throwable: Throwable) {
                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                    MeltaZaLog.warn("CTCCQuickLogininfo:" + tag + " ," + message)
                    throwable.printStackTrace()
                }
            }
        }

        /**
         * Returns the JSON result field as the status. It returns -2 when a non-empty
         * oldPhoneNumber differs from the returned number, and -1 when parsing throws, as for a
         * null or malformed string.
         */
        private fun parseTokenResult(provider: CtccSecurityPhoneProvider, oldPhoneNumber: String?, authResult: String?, context: Context?): Int {
            if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                MeltaZaLog.debug("CTCCQuickLoginctcc get phone result received")
            }
            try {
                val authAuthResultJson = JSONObject(authResult)
                val status = authAuthResultJson.optInt("result")
                if (status == 0) {
                    val phoneInfoJson = authAuthResultJson.optJSONObject("data")
                    if (phoneInfoJson != null) {
                        val mobile = phoneInfoJson.optString("number")
                        if (TextUtils.isEmpty(oldPhoneNumber) || oldPhoneNumber == mobile) {
                            provider.securityPhone = mobile
                            provider.accessCode = phoneInfoJson.optString("accessCode")
                            val expiredTime = phoneInfoJson.optLong("expiredTime", 0)
                            // expiredTime is treated as seconds: 7200 becomes 7,200,000 ms, which
                            // sets expiresAt and is also the delay of the what 1 expiry message.
                            val millis = expiredTime * 1000
                            provider.expiresAt = millis + System.currentTimeMillis()
                            provider.gwAuth = phoneInfoJson.optString("gwAuth")

                            // Without a Context no expiry message is posted, so the number lapses
                            // only through the expiresAt check.
                            if (context != null) {
                                // 过期后清除安全手机号
                                val msg = provider.handler.obtainMessage()
                                msg.what = 1
                                msg.obj = context
                                provider.handler.sendMessageDelayed(msg, millis)
                            }
                        } else {
                            return -2
                        }
                    } else {
                        // A successful status without a data object stores nothing; the raw JSON
                        // is reported and the status is still returned.
                        AccountLogReport.report(
                            AccountLogReport.Level.E,
                            AccountLogReport.Sense.INVALID_DATA,
                            AccountLogReport.Field.ERROR_INFO,
                            "CTCCQuickLogin#GetTokenCallback",
                            authAuthResultJson.toString()
                        )
                    }
                }
                return status
            } catch (e: Exception) {
            }
            return -1
        }
    }
}
