/*
 * Shows a half-screen dialog that binds a phone number through carrier one-tap login, with a
 * fallback to the SMS bind fragment and handling for close and back. onCreate registers an
 * EventBus subscriber and marks AccountNetworkStateReceiver as in progress, and onDestroy undoes
 * both. onViewCreated reads the arguments, detects the carrier, fills in the number, agreement and
 * operator texts, and wires the buttons. A quick-bind click picks the carrier provider and hands
 * this fragment to a carrier callback. The public startQuickBind and showFailDialog then send the
 * registration check or show the failure dialog.
 */
package meltaza.ui.halfscreen

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import account.sdk.res.AccountIdRes
import account.sdk.res.AccountLayoutRes
import account.sdk.res.DrawableIds
import account.sdk.res.StringIds
import account.web.ToastFragment
import app.account.assocphone.AssocPhonePresenter
import account.phone.bind.BindPhonePresenter
import account.phone.bind.BindPhoneRequester
import app.account.params.ActivityOnlyParams
import app.account.params.FinishableActivity
import app.account.params.LoginFlagParams
import account.util.AccountUtils
import app.account.core.MeltaZaManager
import account.event.AccountLiveEvent
import app.account.quicklogin.AccountNetworkStateReceiver
import app.account.quicklogin.QuickLoginFactory
import account.sdk.login.callback.StatisticsUtil
import app.account.flow.ActivityStack
import app.account.ui.AgreementSpanHelper
import app.account.ui.MobileOperatorHelper
import account.login.util.MeltaZaLoginUtil
import account.login.util.QuickLoginUtil
import app.account.widget.AccountDialog
import app.net.SnsUtils
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.bean.MeltaZaBindDataBean
import com.renvozo.library.account.common.enums.BindUIMode
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.MobileOperator
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.account.widget.AccountCustomButton
import com.renvozo.library.account.widget.AccountHalfScreenTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 应用于绑定的快速登录
 */
internal class QuickBindDialogFragment : ToastFragment(), KeyDownListener {

    /**
     * A separate subscriber object, so registration is tied to this fragment's onCreate and
     * onDestroy and not to any other class that is registered.
     */
    private val eventSubscriber = EventSubscriber()

    /**
     * Set only when a carrier is detected and stays null otherwise. It is the value sent with
     * every statistics event, and a null or empty value stops quick login from starting.
     */
    private var operatorName: String? = null

    /**
     * The default is overwritten in onViewCreated from the EXTRA_BIND_UI_MODE argument. It selects
     * the close icon, the statistics event on close, the event posted on back, and is passed to
     * the SMS fragment and BindPhonePresenter.
     */
    @JvmField

    var bindUiMode: BindUIMode = BindUIMode.CANCEL_AND_BIND

    /**
     * Filled from the optional bind_data argument. When that argument is absent, whatever value
     * was assigned from outside through this public field is kept.
     */
    @JvmField

    var platform: String? = null

    /**
     * Raw JSON from the earlier login step. startQuickBind parses it for tokens and copies it into
     * the bind data bean.
     */
    @JvmField

    var loginData: String? = null
    /**
     * Both tokens are parsed from loginData only while accessToken is still null, so once an
     * access token is found the parsed values are reused on later calls.
     */
    private var accessToken: String? = null
    private var registerToken: String? = null

    /**
     * Created on the first startQuickBind call that gets past the token check, then reused for
     * every later request.
     */
    private var quickLoginPresenter: BindPhoneRequester? = null

    /**
     * Set in onViewCreated, so startQuickBind must not run before the view exists. Its text is the
     * phone value sent to checkPhoneRegistered.
     */
    private lateinit var tvNumber: TextView
    /**
     * Built on the first failure and kept, so repeated failures show the same dialog instance.
     */
    @JvmField
    var confirmDialog: AccountDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so the subscriber can finish the activity
        // for as long as the fragment exists, even while it has no view.
        EventBus.getDefault().register(eventSubscriber)
        AccountNetworkStateReceiver.setInProgress(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            AccountLayoutRes.account_sdk_quick_bind_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The arguments must contain a BindUIMode under this key, because the cast does not accept
        // null.
        bindUiMode = arguments?.getSerializable("EXTRA_BIND_UI_MODE") as BindUIMode
        arguments?.getSerializable("bind_data")?.let {
            val dataBean = it as MeltaZaBindDataBean
            platform = dataBean.platform
            loginData = dataBean.loginData
        }
        // The !! assertions here and below require the layout to contain each of these ids.
        val titleView: AccountHalfScreenTitleView = view.findViewById(AccountIdRes.title_view)!!
        titleView.setOnCloseListener { onCloseClicked() }

        if (bindUiMode == BindUIMode.IGNORE_AND_BIND) {
            titleView.setLeftIcon(DrawableIds.meltaza_close, false)
        }

        tvNumber = view.findViewById(AccountIdRes.tv_login_quick_number)!!
        val tvAgreement: TextView = view.findViewById(AccountIdRes.tv_quick_login_agreement)!!
        val tvOperators: TextView = view.findViewById(AccountIdRes.tv_login_operator)!!
        val tvSecondary: View = view.findViewById(AccountIdRes.btn_login_with_sms)!!
        // The SMS fallback builds a new bean with loginOnFinish set to true and replaces this
        // fragment with BindPhoneFragment. If sdkActivity is null, only the statistics event is
        // sent.
        tvSecondary.setOnClickListener {
            StatisticsUtil.sendEventWithValue(
                SceneType.HALF_SCREEN,
                "13",
                "2",
                "C13A2L1S2",
                operatorName
            )

            val bindData = MeltaZaBindDataBean()
            bindData.platform = platform
            bindData.loginData = loginData
            bindData.loginOnFinish = true
            sdkActivity?.replaceFragment(this, BindPhoneFragment.BindFragmentFactory.newInstance(bindUiMode, bindData))
        }

        //获取运营商信息
        val operatorInfo = MobileOperatorHelper.getMobileOperator(activity)
        // Without carrier info, operatorName stays null, the number and operator texts keep their
        // layout values, and quick login stays inert.
        if (operatorInfo != null) {
            operatorName = operatorInfo.operatorName

            val provider = QuickLoginFactory.getProvider(operatorInfo)
            tvNumber.text = provider.name
            val context: Context = activity!!

            // Matches the carrier name to choose its rule text. An unmatched name gives an empty
            // string.
            tvAgreement.text = when {
                MobileOperator.CMCC.operatorName == operatorInfo.operatorName -> {
                    context.resources.getString(StringIds.meltaza_login_cmcc_rule)
                }
                MobileOperator.CTCC.operatorName == operatorInfo.operatorName -> {
                    context.resources.getString(StringIds.meltaza_login_ctcc_rule)
                }
                MobileOperator.CUCC.operatorName == operatorInfo.operatorName -> {
                    context.resources.getString(StringIds.meltaza_login_cucc_rule)
                }
                else -> ""
            }

            tvOperators.text =
                SnsUtils.getOperatorServiceName(activity, operatorInfo.operatorName)
        }
        // Runs even when no carrier was found, and then passes an empty name.
        AgreementSpanHelper.setOperatorRuleText(activity, tvAgreement, operatorInfo?.operatorName ?: "")

        // Resets the shared retry counter in QuickLoginUtil, so each time this view is created it
        // starts from zero.
        QuickLoginUtil.retryCount = 0

        val tvQuickLogin: AccountCustomButton = view.findViewById(AccountIdRes.btn_login_quick)!!
        tvQuickLogin.setText(StringIds.meltaza_quick_bind_button)
        tvQuickLogin.isEnabled = true
        tvQuickLogin.setButtonEnabled(true)

        tvQuickLogin.setOnClickListener { onQuickLoginClicked() }

        // The subtitle is set only when a web config exists and its resource id is not 0, since 0
        // is not a valid resource.
        MeltaZaManager.getWebConfig()?.let { webConfig ->
            webConfig.subTitleResId.takeIf {
                it != 0
            }?.also { subTitleRes ->
                titleView.setSubTitle(getString(subTitleRes))
            }
        }

        StatisticsUtil.sendEventWithValue(
            SceneType.HALF_SCREEN,
            "13",
            "1",
            "C13A1L1",
            operatorName
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(eventSubscriber)

        AccountNetworkStateReceiver.setInProgress(false)
    }

    /**
     * Returns false, so the key event is not reported as consumed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        StatisticsUtil.sendEventWithValue(
            SceneType.HALF_SCREEN,
            "13",
            "2",
            "C13A2L1S5",
            operatorName
        )
        sendBackEvent()
        return false
    }

    fun sendBackEvent() {
        // Nothing is posted unless ActivityStack.countPage(11) returns exactly 1. Each branch both
        // sets the value on loginHelper and posts to EventBus. This fragment's own subscriber also
        // receives the posted ActivityOnlyParams or LoginFlagParams and finishes the activity.
        if (ActivityStack.countPage(11) == 1) {
            when (bindUiMode) {
                BindUIMode.IGNORE_AND_BIND -> {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.warn("bind page send ignore event onBack")
                    }
                    val event = LoginFlagParams(activity, true)
                    MeltaZaManager.loginHelper.setValue(AccountLiveEvent(4, event))
                    EventBus.getDefault().post(event)
                }
                BindUIMode.CANCEL_AND_BIND -> {
                    if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
                        MeltaZaLog.warn("bind page send exit event onBack")
                    }
                    val event = ActivityOnlyParams(activity)
                    MeltaZaManager.loginHelper.setValue(AccountLiveEvent(3, event))
                    EventBus.getDefault().post(event)
                }
                else -> {}
            }
        }
    }

    /**
     * sendBackEvent runs before the statistics call and before the flow or activity is finished,
     * so listeners are notified first.
     */
    private fun onCloseClicked() {
        sendBackEvent()

        if (bindUiMode == BindUIMode.CANCEL_AND_BIND) {
            StatisticsUtil.sendEventWithValue(
                SceneType.HALF_SCREEN,
                "13",
                "2",
                "C13A2L1S3",
                operatorName
            )
        } else {
            StatisticsUtil.sendEventWithValue(
                SceneType.HALF_SCREEN,
                "13",
                "2",
                "C13A2L1S4",
                operatorName
            )
        }

        val flowHost = sdkActivity

        // Finishes the whole flow only when this fragment is on top of the SDK host. Otherwise,
        // including when sdkActivity is null, only the activity is finished.
        if (flowHost != null && flowHost.isTopFragment(this)) {
            flowHost.finishFlow()
        } else {
            activity?.finish()
        }
    }

    private fun onQuickLoginClicked() {
        // Clicks that repeat within 300 ms are ignored.
        if (!ToastFragment.isRepeatedCall(300L)) {
            StatisticsUtil.sendEventWithValue(
                SceneType.HALF_SCREEN,
                "13",
                "2",
                "C13A2L1S1",
                operatorName
            )
            // The host must be a BaseMeltaZaActivity, or this cast throws. The same applies in
            // startQuickBind.
            val activity = activity as BaseMeltaZaActivity
            // With no carrier, or when canLogin refuses, nothing after the statistics event
            // happens.
            if (!TextUtils.isEmpty(operatorName) && MeltaZaLoginUtil.canLogin(activity, true)) {
                activity.l()
                // Each carrier gets its own provider and its own callback class, and each callback
                // receives this fragment and the activity. A name that matches none of the three
                // starts no login.
                when {
                    QuickLoginUtil.cmccName == operatorName -> {
                        val provider = QuickLoginFactory.getProvider(MobileOperator.CMCC)
                        provider.login(
                            activity.applicationContext,
                            CmccLoginCallback(this, activity)
                        )
                    }
                    QuickLoginUtil.ctccName == operatorName -> {
                        val provider = QuickLoginFactory.getProvider(MobileOperator.CTCC)
                        provider.login(
                            activity.applicationContext,
                            CtccLoginCallback(this, activity)
                        )
                    }
                    QuickLoginUtil.cuccName == operatorName -> {
                        val provider = QuickLoginFactory.getProvider(MobileOperator.CUCC)
                        provider.login(
                            activity.applicationContext,
                            CuccLoginCallback(this, activity)
                        )
                    }
                }
            }
        }
    }

    @JvmField

    var pendingCode = 0

    /**
     * Proceeds only when the token is non-empty and the activity is not finishing. Otherwise it
     * hides the loading state and shows an error toast unless the activity is finishing.
     */
    fun startQuickBind(platform: String, token: String?, extraHeaders: Map<String, String>?) {
        val activity = activity as BaseMeltaZaActivity

        if (!TextUtils.isEmpty(token) && !activity.isFinishing) {
            if (quickLoginPresenter == null) {
                quickLoginPresenter = BindPhoneRequester(
                    activity,
                    SceneType.HALF_SCREEN,
                    BindPhonePresenter(bindUiMode, activity, AssocPhonePresenter(activity))
                )
            }

            // Keys are added in order, so an extraHeaders entry such as platform overrides the
            // default. Access-Token and register_token are set afterwards and override extras with
            // the same key.
            val header: MutableMap<String, String> = HashMap()
            header["is_operators"] = "1"
            header["platform"] = platform
            extraHeaders?.let {
                header.putAll(it)
            }
            var bindDataBean: MeltaZaBindDataBean? = null

            loginData?.let { loginData ->
                if (accessToken == null) {
                    try {
                        val jObject = JSONObject(loginData)
                        if (jObject.has("access_token")) {
                            accessToken = jObject.getString("access_token")
                        }

                        // A register token is used only when register_process is true. For
                        // example,
                        // {"access_token":"a","register_token":"r","register_process":false} gives
                        // only the Access-Token header "a".
                        if (jObject.has("register_token") &&
                            jObject.optBoolean("register_process", false)
                        ) {
                            registerToken = jObject.getString("register_token")
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        MeltaZaLog.debug("getIntentData:JSONException")
                    }
                }

                val dataBean = MeltaZaBindDataBean()
                // The bean takes the platform field, while the header uses the platform parameter.
                // The two can differ.
                dataBean.platform = this.platform
                dataBean.loginData = loginData
                bindDataBean = dataBean
            }

            if (!TextUtils.isEmpty(accessToken)) {
                header["Access-Token"] = accessToken!!
            }

            if (!TextUtils.isEmpty(registerToken)) {
                header["register_token"] = registerToken!!
            }
            MeltaZaLog.debug("loginData : ${loginData != null} ${accessToken != null}")
            // A null bindDataBean here means loginData was null.
            quickLoginPresenter!!.checkPhoneRegistered(tvNumber.text.toString(), header, bindDataBean)
        } else {
            activity.hideLoading()

            if (!activity.isFinishing) {
                showToast(resources.getString(StringIds.meltaza_login_request_error), 0)
            }
        }
    }

    /**
     * Returns early when the fragment is detached, and does nothing while the activity is
     * finishing.
     */
    fun showFailDialog() {
        val activity = activity ?: return

        if (!activity.isFinishing) {
            if (confirmDialog == null) {
                val builder = AccountDialog.Builder(activity)
                builder.cancelOnTouchOutside = false
                builder.title = activity.resources.getString(StringIds.meltaza_login_dialog_title_only_zh)
                builder.content = activity.resources.getString(StringIds.meltaza_quick_bind_fail_dialog_content)
                builder.cancelText = activity.resources.getString(StringIds.meltaza_cancel_only_zh)
                builder.sureText = activity.resources.getString(StringIds.meltaza_bind_phone_buttom_only_zh)
                // BindDialogCallback receives the activity and this fragment and handles the
                // dialog's cancel and confirm buttons.
                builder.listener = BindDialogCallback(activity, this)
                confirmDialog = builder.create()
            }

            confirmDialog?.show()
        }
    }

    /**
     * All handlers run on the main thread, and each ends the host activity. FinishableActivity
     * does so only when finishFromBinded is true.
     */
    inner class EventSubscriber {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEventLoginOther(event: AccountUtils) {
            activity?.finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onExitEvent(event: ActivityOnlyParams) {
            activity?.finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSkipEvent(event: LoginFlagParams) {
            activity?.finish()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onSuccessEvent(event: FinishableActivity) {
            if (event.finishFromBinded) {
                activity?.finish()
            }
        }
    }
}
