/*
 * Shows a full-screen page that offers to bind the carrier-detected phone number to an account,
 * either through one-tap carrier quick login or by checking the number with the bind requester.
 * Intent extras carry the bind UI mode and optional bind data. onCreate reads them, detects the
 * operator, fills the number, agreement and operator texts, wires the click listeners and
 * registers EventReceiver on EventBus. The static helpers drive the flow from other classes:
 * startQuickLogin dispatches to the operator's provider, and startPhoneBind builds request params,
 * including tokens parsed from loginData. Back navigation posts skip or exit events, which the
 * receiver turns into finish(); onDestroy unregisters the receiver and clears the network
 * in-progress flag that onCreate set.
 */
package com.renvozo.library.account.activity.bind

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.activity.base.BaseAccountLoginRegisterActivity
import com.renvozo.library.account.bean.MeltaZaBindDataBean
import com.renvozo.library.account.common.enums.BindUIMode
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.MobileOperator
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.account.widget.AccountCustomButton
import com.renvozo.library.account.widget.MeltaZaNewTopBar
import lib.account.core.sdk.R
import app.account.core.MeltaZaManager
import account.event.AccountLiveEvent
import app.account.params.ActivityOnlyParams
import app.account.params.FinishableActivity
import app.account.params.LoginFlagParams
import account.util.AccountUtils
import app.account.flow.ActivityStack
import app.login.bind.CmccBindCallback
import app.login.bind.CtccBindCallback
import app.login.bind.CuccBindCallback
import app.login.bind.QuickBindDialogListener
import app.account.assocphone.AssocPhonePresenter
import account.phone.bind.BindPhonePresenter
import account.phone.bind.BindPhoneRequester
import app.account.quicklogin.AccountNetworkStateReceiver
import app.account.quicklogin.QuickLoginFactory
import account.sdk.login.callback.StatisticsUtil
import app.account.ui.AgreementSpanHelper
import app.account.ui.MobileOperatorHelper
import account.login.util.MeltaZaLoginUtil
import account.login.util.QuickLoginUtil
import app.sdk.helper.SdkHelper
import app.account.widget.AccountDialog
import app.net.SnsUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountQuickBindClickListener

class AccountQuickBindActivity : BaseAccountLoginRegisterActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, bindUIMode: BindUIMode?, data: MeltaZaBindDataBean?) {
            val intent = Intent(context, AccountQuickBindActivity::class.java)
            if (bindUIMode != null) {
                intent.putExtra("EXTRA_BIND_UI_MODE", bindUIMode)
            } else {
                intent.putExtra("EXTRA_BIND_UI_MODE", BindUIMode.CANCEL_AND_BIND)
            }
            if (null != data) {
                intent.putExtra("bind_data", data)
            }
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        }

        @JvmStatic
        fun startPhoneBind(activity: AccountQuickBindActivity, operator: String?, phone: String?, map: Map<String?, String?>?) {
            if (TextUtils.isEmpty(phone)) {
                activity.hideLoading()
                activity.showToastMessage(
                    activity.resources.getString(R.string.meltaza_login_request_error), Toast.LENGTH_SHORT)
                return
            }

            // The requester is created on the first call and reused afterwards, which is what
            // makes the later !! safe.
            if (activity.bindDialog == null) {
                activity.bindDialog = BindPhoneRequester(activity, SceneType.FULL_SCREEN, BindPhonePresenter(activity.bindUiMode, activity, AssocPhonePresenter(activity)))
            }


            // The bean exists only when loginData is present. Tokens are parsed only while
            // accessToken is still null, so they are cached across calls. For example,
            // {"access_token":"a","register_token":"r","register_process":true} sets both tokens,
            // while register_process false leaves registerToken null.
            val meltaZaBindDataBean =
                if (activity.loginData != null) {
                    if (activity.accessToken == null) {
                        try {
                            val jsonObject = JSONObject(activity.loginData)
                            if (jsonObject.has("access_token")) {
                                activity.accessToken = jsonObject.getString("access_token")
                            }
                            if (jsonObject.has("register_token") && jsonObject.optBoolean("register_process")) {
                                activity.registerToken = jsonObject.getString("register_token")
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            MeltaZaLog.debug("getIntentData:JSONException")
                        }

                    }
                    MeltaZaBindDataBean().apply {
                        this.platform = activity.platform
                        this.loginData = activity.loginData
                    }

                } else null


            // Order matters: putAll runs after the fixed keys, so map entries replace them, and
            // the tokens are written last, so they replace map entries. For example, a map holding
            // platform=x sends x instead of operator.
            val params = HashMap<String?, String?>()
            params["is_operators"] = "1"
            params["platform"] = operator
            map?.let {
                params.putAll(it)
            }
            // Empty or null tokens are left out of the params entirely.
            activity.accessToken.takeIf { !TextUtils.isEmpty(it) }?.let {
                params["Access-Token"] = it
            }
            activity.registerToken.takeIf { !TextUtils.isEmpty(it) }?.let {
                params["register_token"] = it
            }
            // Only whether the values are present is logged; they carry tokens.
            MeltaZaLog.debug("loginData : ${activity.loginData != null} ${!TextUtils.isEmpty(activity.accessToken)}")
            activity.bindDialog!!.checkPhoneRegistered(activity.tvLoginPhone.text.toString(), params, meltaZaBindDataBean)
        }

        @JvmStatic
        fun startQuickLogin(activity: AccountQuickBindActivity) {
            // The fast-click guard runs before the statistics call, so a double tap is logged
            // once.
            if (BaseMeltaZaActivity.isFastClick()) {
                return
            }
            // The click is logged before the operator and network checks, so attempts that go no
            // further are still counted.
            StatisticsUtil.sendEventWithValue(
                SceneType.FULL_SCREEN, "13", "2", "C13A2L1S1",
                activity.operatorName
            )

            // onCreate sets operatorName to "" when no operator is detected, so the page then does
            // nothing here.
            if (TextUtils.isEmpty(activity.operatorName) || !MeltaZaLoginUtil.checkNetwork(activity, true)) {
                return
            }
            // clearState runs before any provider starts. A name matching none of the three
            // operators starts nothing.
            activity.clearState()
            if (QuickLoginUtil.cmccName == activity.operatorName) {
                val cmccCallback = CmccBindCallback(activity)
                QuickLoginFactory.getProvider(MobileOperator.CMCC).login(activity.applicationContext, cmccCallback)
            } else if (QuickLoginUtil.ctccName == activity.operatorName) {
                val ctccCallback = CtccBindCallback(activity)
                QuickLoginFactory.getProvider(MobileOperator.CTCC).login(activity.applicationContext, ctccCallback)
            } else if (QuickLoginUtil.cuccName == activity.operatorName) {
                val cuccCallback = CuccBindCallback(activity)
                QuickLoginFactory.getProvider(MobileOperator.CUCC).login(activity.applicationContext, cuccCallback)
            }
        }

        @JvmStatic
        fun showFailDialog(activity: AccountQuickBindActivity) {
            // Skipped while finishing, so no dialog is shown on a window that is going away.
            if (activity.isFinishing) {
                return
            }
            // The dialog is built once, cached in failDialog and shown again on later failures.
            if (activity.failDialog == null) {
                activity.failDialog = AccountDialog.Builder(activity).apply {
                    cancelOnTouchOutside = false
                    title = activity.resources.getString(R.string.meltaza_login_dialog_title_zh)
                    content = activity.resources.getString(R.string.meltaza_quick_bind_fail_dialog_content)
                    cancelText = activity.resources.getString(R.string.meltaza_cancel_only_zh)
                    sureText = activity.resources.getString(R.string.meltaza_bind_phone_buttom_only_zh)
                    listener = QuickBindDialogListener(activity, activity)

                }.create()
            }
            activity.failDialog?.run { show() }
        }
    }

    /**
     * platform and loginData come from the bind_data extra in onCreate.
     */
    @JvmField

    var platform: String? = null
    @JvmField
    var loginData: String? = null
    /**
     * Private and filled only by startPhoneBind from loginData, then kept for later calls.
     */
    private var accessToken: String? = null
    private var registerToken: String? = null
    /**
     * Taken from the bind data, and cleared by onEventLoginOther before the page closes.
     */
    @JvmField
    var loginOnFinish = false
    @JvmField
    var bindUiMode: BindUIMode = BindUIMode.CANCEL_AND_BIND
    @JvmField
    var failDialog: AccountDialog? = null
    private var bindDialog: BindPhoneRequester? = null
    /**
     * A single instance, so the object passed to unregister in onDestroy is the one that was
     * registered.
     */
    private val bindEventReceiver: EventReceiver = EventReceiver()
    /**
     * Must be read after setContentView; the !! throws if the layout lacks the view.
     */
    private val tvLoginPhone by lazy { findViewById<TextView>(R.id.tv_login_quick_number)!! }
    @JvmField
    var operatorName: String? = null
    @JvmField
    var bindRequestCode = 0
    private var mobileOperator: MobileOperator? = null

    /**
     * handleBackEvent passes this same value to ActivityStack.countPage.
     */
    override fun getActivityCode(): Int {
        return 11
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meltaza_quick_bind_fullscreen)
        // A bind_data extra of another type would fail the cast and throw.
        intent.getSerializableExtra("bind_data")
                ?.let { it as MeltaZaBindDataBean }
            ?.run {
                this@AccountQuickBindActivity.platform = this.platform
                this@AccountQuickBindActivity.loginData = this.loginData
                loginOnFinish = this.isLoginOnFinish
            }
        // Set here and reset only in onDestroy.
        AccountNetworkStateReceiver.setInProgress(true)

        // Without the extra, bindUiMode keeps its CANCEL_AND_BIND default.
        val bindMode = intent.getSerializableExtra("EXTRA_BIND_UI_MODE")
        if (bindMode != null) {
            bindUiMode = bindMode as BindUIMode
        }
        val topBar = findViewById<View>(R.id.meltaza_login_top_bar) as MeltaZaNewTopBar
        // Only IGNORE_AND_BIND swaps the back icon for a close icon and, further down, the heading
        // text.
        if (bindUiMode == BindUIMode.IGNORE_AND_BIND) {
            topBar.backView.setImageResource(R.drawable.meltaza_close)
        }


        val tvAgreement = findViewById<View>(R.id.tv_login_agreement) as TextView
        mobileOperator = MobileOperatorHelper.getMobileOperator(this)
        operatorName = mobileOperator?.getOperatorName() ?: ""
        // The number view shows whatever the provider's getName returns. Without an operator it
        // keeps its layout text.
        if (mobileOperator != null) {
            with(tvLoginPhone) {
                text = QuickLoginFactory.getProvider(mobileOperator!!).getName()
            }
        }
        tvAgreement.text = SnsUtils.getOperatorAgreementName(this, operatorName)
        AgreementSpanHelper.setOperatorRuleText(this, tvAgreement, operatorName)
        // Each clickable view gets the same listener class with its own code: 0 for the top-bar
        // back, 1 for the bind button and 2 for the SMS entry.
        topBar.setOnBackClickListener(
            AccountQuickBindClickListener(0, this@AccountQuickBindActivity))
        val tvOperatorText = findViewById<View>(R.id.tv_login_operator) as TextView

        tvOperatorText.text = SnsUtils.getOperatorServiceName(this, operatorName)


        (findViewById<View>(R.id.meltaza_login_top_content) as TextView).let {
            if (bindUiMode == BindUIMode.IGNORE_AND_BIND)
                it.text = resources.getString(R.string.meltaza_bind_phone_second_tilte_zh)
        }

        val btnBind = findViewById<View>(R.id.btn_bind) as AccountCustomButton
        btnBind.setText(R.string.meltaza_quick_bind_button)
        // Both the custom enabled state and View.isEnabled are set.
        btnBind.setButtonEnabled(true)
        btnBind.isEnabled = true
        btnBind.setOnClickListener(AccountQuickBindClickListener(1, this@AccountQuickBindActivity))

        val tvSms = findViewById<View>(R.id.btn_login_with_sms)!!
        tvSms.setOnClickListener(AccountQuickBindClickListener(2, this@AccountQuickBindActivity))
        tvSms.visibility = View.VISIBLE

        StatisticsUtil.sendEventWithValue(
            SceneType.FULL_SCREEN, "13", "1", "C13A1L1",
            operatorName
        )
        // Registered last, after all views are wired. The matching unregister is in onDestroy.
        EventBus.getDefault().register(bindEventReceiver)

    }

    /**
     * super is not called; handleBackEvent finishes the page directly when other bind pages are
     * open, else the event it posts reaches EventReceiver.
     */
    override fun onBackPressed() {
        MeltaZaLoginUtil.hideKeyboard(this)
        handleBackEvent()
        // Sent after handleBackEvent, so it is logged even when that call has already finished the
        // page.
        operatorName?.run {
            StatisticsUtil.sendEventWithValue(
                SceneType.FULL_SCREEN, "13", "2", "C13A2L1S5",
                this
            )
        }
    }

    // Leaving the only open bind page posts a skip or exit event, depending on the bind mode.
    fun handleBackEvent() {
        ((if (ActivityStack.countPage(11) == 1) this else null)?.let {
            // When countPage(11) is not 1, the if yields null and the elvis calls finish()
            // directly. When it is 1, let returns Unit, so finish() is skipped here and the page
            // closes only when EventReceiver gets the posted event. A mode other than these two
            // posts nothing, so the page then stays open.
            when (bindUiMode) {
                BindUIMode.IGNORE_AND_BIND -> {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("bind page send ignore event onBack")
                    }
                    // The flag is true. text and subtext are filled only when no one is logged in,
                    // loginOnFinish is true, and the intent's bind data, re-read here rather than
                    // taken from the fields, has non-empty loginData and platform.
                    val event = LoginFlagParams(this, true)
                    if (MeltaZaManager.isLoggedIn()) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.warn("bind page loginOnFinish isLogin")
                        }
                    } else if (loginOnFinish) {
                        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                            MeltaZaLog.warn("bind page loginOnFinish ")
                        }
                        intent.getSerializableExtra("bind_data")?.let {
                            (it as MeltaZaBindDataBean)
                        }?.run {
                            if (bindUiMode == BindUIMode.IGNORE_AND_BIND
                                && !TextUtils.isEmpty(loginData)
                                && !TextUtils.isEmpty(platform)
                            ) {
                                event.text = platform
                                event.subtext = loginData
                                if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                                    MeltaZaLog.warn("bind page loginOnFinish platform ${this@AccountQuickBindActivity.platform}")
                                }
                            }
                        }
                    } else if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.warn("bind page loginOnFinish but LoginOnFinish is false")
                    }
                    // The same event goes to the LiveEvent helper with code 4 and to EventBus,
                    // where onSkipEvent finishes every registered bind page.
                    MeltaZaManager.loginHelper.setValue(AccountLiveEvent(4, event))
                    EventBus.getDefault().post(event)
                }
                BindUIMode.CANCEL_AND_BIND -> {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.debug("bind page send exit event onBack")
                    }
                    // Exit uses code 3 on the LiveEvent helper. The EventBus copy reaches
                    // onExitEvent, which finishes the page.
                    val event = ActivityOnlyParams(this)
                    MeltaZaManager.loginHelper.setValue(AccountLiveEvent(3, event))
                    EventBus.getDefault().post(event)
                }
                else -> {
                }
            }
        }) ?: finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(bindEventReceiver)
        AccountNetworkStateReceiver.setInProgress(false)
    }

    override fun onStop() {
        super.onStop()
        // Any error while hiding the keyboard is ignored, so onStop always completes.
        try {
            SdkHelper.hideKeyboard(this)
        } catch (e: Throwable) {
        }
    }

    /**
     * All handlers run on the main thread. Every live instance of this page has its own registered
     * receiver, so a posted skip or exit event closes all of them.
     */
    private inner class EventReceiver {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSuccessEvent(event: FinishableActivity) {
            if (event.finishFromBinded) {
                finish()
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventLoginOther(event: AccountUtils) {
            // loginOnFinish is cleared before finish() so that it no longer reads as true after
            // another login takes over.
            loginOnFinish = false
            finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSkipEvent(event: LoginFlagParams) {
            finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onExitEvent(event: ActivityOnlyParams) {
            finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventBind(event: FinishableActivity?) {
            if (event?.finishFromBinded == true) {
                finish()
            }
        }
    }

}
