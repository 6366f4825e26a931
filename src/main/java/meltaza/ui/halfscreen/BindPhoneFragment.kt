/*
 * Shows a half-screen page for binding a phone number. BindFragmentFactory puts the UI mode and
 * bind data into the arguments, and onViewCreated reads the mode, sets up the title bar and the
 * BindPhoneSmsStrategy model, and shows phone entry. The title-bar close and the back key both
 * offer the event to the child content first, then step back from verification to phone entry, and
 * otherwise call handleBack. The fragment registers on EventBus in onCreate and unregisters in
 * onDestroy. The host activity is finished on a FinishableActivity event with finishFromBinded
 * set, or on any AccountUtils event.
 */
package meltaza.ui.halfscreen

import meltaza.R
import app.account.flow.ActivityStack
import account.login.ui.PhoneLoginFragment
import account.login.ui.SmsVerifyFragment
import app.account.login.viewmodel.BindPhoneSmsStrategy
import app.account.login.viewmodel.BaseAccountViewModel
import account.web.ToastFragment
import app.account.core.MeltaZaManager
import account.event.AccountLiveEvent
import app.account.params.ActivityOnlyParams
import app.account.params.FinishableActivity
import app.account.params.LoginFlagParams
import account.util.AccountUtils
import account.sdk.login.callback.StatisticsUtil
import app.sdk.helper.SdkHelper
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.renvozo.library.account.bean.MeltaZaBindDataBean
import com.renvozo.library.account.common.enums.BindUIMode
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.account.widget.AccountHalfScreenTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class BindPhoneFragment : ToastFragment() , KeyDownListener, HasDefaultViewModelProviderFactory {

    companion object {
        @JvmField
        internal val factory = BindFragmentFactory

        /**
         * Forwards directly to the instance method switchContent.
         */
        internal fun switchContentStatic(fragment: BindPhoneFragment, showCodeFragment: Boolean) {
            fragment.switchContent(showCodeFragment)
        }
    }

    internal object BindFragmentFactory {
        /**
         * A null mode or bean is simply not stored. bind_data is written here, but onViewCreated
         * reads only EXTRA_UI_MODE.
         */
        fun newInstance(mode: BindUIMode?, bean: MeltaZaBindDataBean?): BindPhoneFragment {
            val fragment = BindPhoneFragment()
            fragment.arguments = Bundle().apply {
                mode?.let { putSerializable("EXTRA_UI_MODE", it) }
                bean?.let { putSerializable("bind_data", it) }
            }
            return fragment
        }
    }

    internal class BindViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This mirrors the ad page's factory: only an exact BaseAccountViewModel request gets
            // BindPhoneSmsStrategy. Other models are built by no-arg reflection, with
            // BindPhoneSmsStrategy as the fallback when that throws.
            return if (modelClass == BaseAccountViewModel::class.java) {
                BindPhoneSmsStrategy()
            } else {
                try {
                    modelClass.newInstance()
                } catch (e: Exception) {
                    e.printStackTrace().let { BindPhoneSmsStrategy() }
                }
            } as T
        }
    }

    private lateinit var titleBar: AccountHalfScreenTitleView
    @JvmField
    var contentFragment: PhoneLoginFragment? = null
    private var uiMode: BindUIMode = BindUIMode.CANCEL_AND_BIND
    private lateinit var viewModel: BindPhoneSmsStrategy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy. EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)
        // Only a first creation sends the event. A recreation with saved state does not.
        if (savedInstanceState == null) {
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "12", "1", "C12A1L1")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.meltaza_login_bind_dialog_fragment, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        arguments?.run {
            // Without arguments or without EXTRA_UI_MODE, uiMode stays CANCEL_AND_BIND.
            uiMode = getSerializable("EXTRA_UI_MODE") as BindUIMode? ?: uiMode
        }

        // The cast holds because BindViewModelFactory, supplied by
        // getDefaultViewModelProviderFactory, maps BaseAccountViewModel to BindPhoneSmsStrategy.
        viewModel =
            ViewModelProvider(this).get(BaseAccountViewModel::class.java) as BindPhoneSmsStrategy
        viewModel.bindUIMode = uiMode
        viewModel.setSceneType(SceneType.HALF_SCREEN)
        viewModel.initPhoneExtra(requireActivity())
        titleBar = view.findViewById(R.id.title_bar)!!
        // In IGNORE_AND_BIND the left icon starts as a close icon. switchContent sets it again on
        // each switch.
        if (uiMode == BindUIMode.IGNORE_AND_BIND) {
            titleBar.setLeftIcon(R.drawable.meltaza_close, false)
        }
        titleBar.setOnCloseListener {
            // The close tap is first treated as a back press with a null event. If the child
            // consumes it, or verification steps back to phone entry, the page stays.
            if (dispatchKeyToContent(KeyEvent.KEYCODE_BACK, null)) {
                return@setOnCloseListener
            }

            SdkHelper.hideKeyboard(requireActivity())
            // The close event differs by mode: S3 for CANCEL_AND_BIND and S4 for any other mode.
            if (uiMode == BindUIMode.CANCEL_AND_BIND) {
                StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "12", "2", "C12A2L1S3")
            } else {
                StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "12", "2", "C12A2L1S4")
            }
            handleBack()
        }
        MeltaZaManager.getWebConfig()?.let {
            val subTitleRes = it.subTitleResId
            // A subtitle resource of 0 means no subtitle is set.
            if (subTitleRes != 0) {
                titleBar.setSubTitle(getString(subTitleRes))
            }
        }
        viewModel.verifyPhoneData.observe(this, PhoneVerifyResultObserver(this))
        viewModel.phoneHelper.observe(this, LoginStateObserver(this))
        // Must follow the titleBar assignment, because switchContent changes the title bar's icon
        // in IGNORE_AND_BIND.
        switchContent(false)
    }

    /**
     * Always returns true. Non-back keys and unconsumed back presses send the S6 event and leave
     * through handleBack.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && dispatchKeyToContent(keyCode, event)) {
            return true
        }

        StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "12", "2", "C12A2L1S6")
        handleBack()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    private fun handleBack() {
        // A result event is sent only when ActivityStack.countPage(11) returns exactly 1, and only
        // if there is no host or the host does not report this fragment on top.
        if (ActivityStack.countPage(11) == 1) {
            val host = sdkActivity
            if (host == null || !host.isTopFragment(this)) {
                // Ordinal 1 of the bind mode sends the exit event, ordinal 0 the ignore event
                when (uiMode.ordinal) {
                    // Any ordinal other than 0 or 1 sends no event.
                    1 -> {
                        if (MeltaZaLog.DebugLevel.NONE != MeltaZaLog.getDebugLevel()) {
                            MeltaZaLog.warn("bind page send exit event onBack")
                        }
                        // The same params object is set on loginHelper wrapped in an
                        // AccountLiveEvent and also posted on EventBus.
                        ActivityOnlyParams(activity).let {
                            MeltaZaManager.loginHelper
                                .setValue(AccountLiveEvent(3, it))
                            EventBus.getDefault().post(it)
                        }
                    }
                    0 -> {
                        if (MeltaZaLog.DebugLevel.NONE != MeltaZaLog.getDebugLevel()) {
                            MeltaZaLog.warn("bind page send ignore event onBack")
                        }
                        LoginFlagParams(activity, true).let {
                            MeltaZaManager.loginHelper
                                .setValue(AccountLiveEvent(4, it))
                            EventBus.getDefault().post(it)
                        }
                    }
                }
            }
        }
        // This runs whether or not an event was sent. A present host ends its flow; without a
        // host, the activity is finished directly.
        val host = sdkActivity
        host?.finishFlow()
        if (host == null) {
            activity?.finish()
        }
    }

    /**
     * The event is null when called from the close button, so the child's onKeyDown receives null
     * in that case. Returns false only when neither the child nor the verification step handles
     * the key.
     */
    private fun dispatchKeyToContent(keyCode: Int, event: KeyEvent?): Boolean {
        val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.fragment_content)
        if (fragment is KeyDownListener && fragment.onKeyDown(keyCode, event)) {
            return true
        } else if (fragment is SmsVerifyFragment) {
            switchContent(false)
            return true
        }
        return false
    }

    fun switchContent(showCodeFragment: Boolean) {
        val showFragment: Fragment?
        if (!showCodeFragment) {
            if (contentFragment == null) {
                contentFragment = PhoneLoginFragment()
            }
            showFragment = contentFragment
            // In IGNORE_AND_BIND, phone entry shows the close icon and verification shows the back
            // icon. Other modes keep the title bar's default icon.
            if (uiMode == BindUIMode.IGNORE_AND_BIND) {
                titleBar.setLeftIcon(R.drawable.meltaza_close, false)
            }
        } else {
            if (uiMode == BindUIMode.IGNORE_AND_BIND) {
                titleBar.setLeftIcon(R.drawable.meltaza_mtrl_back_sel, true)
            }
            val btnTitle = R.string.meltaza_login_submit
            // A new verification fragment is created on each switch, with the submit label passed
            // as its button title argument.
            showFragment = SmsVerifyFragment().apply {
                arguments = Bundle().apply {
                    putInt("text_btn_title", btnTitle)
                }
            }
            StatisticsUtil.sendEvent(SceneType.HALF_SCREEN, "4", "1", "C12A1L2")
        }
        val transaction = childFragmentManager.beginTransaction()
        // showFragment is assigned in both branches, so the !! cannot fail here.
        transaction.replace(R.id.fragment_content, showFragment!!, null)
        transaction.commit()
    }

    /**
     * Delivered on the main thread, so finishing the activity here runs on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishableActivity) {
        if (MeltaZaLog.DebugLevel.NONE != MeltaZaLog.getDebugLevel()) {
            MeltaZaLog.debug("NormalBindPhoneDialogFragment: onMeltaZaBindPhoneResultEvent")
        }
        if (event.finishFromBinded) {
            // Finishes only when the binding flag is set and the activity is present and not
            // already finishing.
            if (activity != null && !activity!!.isFinishing) {
                activity?.finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLoginOther(event: AccountUtils) {
        activity?.finish()
    }

    /**
     * Lets ViewModelProvider(this) in onViewCreated build BindPhoneSmsStrategy for
     * BaseAccountViewModel.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return BindViewModelFactory()
    }
}
