/*
 * Shows a half-screen list of recent login entries through RecentLoginViewModel's adapter and
 * turns the user's taps into login attempts. onViewCreated must run first. It sets the view
 * model's scene and phone extra, creates the HistoryLoginDelegate that later callbacks rely on,
 * and attaches the click handlers and the view model's cancel and SSO listeners. The delegate
 * reports back through onLoginRejected, and the host forwards key presses through onKeyDown. The
 * first display and each user action send a statistics event under the half-screen scene.
 */
package com.renvozo.library.account.activity.screen.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.library.account.R
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.activity.delegate.HistoryLoginDelegate
import app.account.login.viewmodel.RecentLoginViewModel
import com.renvozo.library.account.bean.MeltaZaPhoneExtra
import com.renvozo.library.account.common.enums.SceneType
import account.web.ToastFragment
import account.sdk.login.callback.StatisticsUtil
import account.login.util.MeltaZaLoginUtil
import account.login.util.LoginSsoUtil
import com.renvozo.library.account.widget.AccountHalfScreenTitleView
import meltaza.ui.halfscreen.KeyDownListener
import meltaza.ui.halfscreen.LoginHost

class RecentLoginFragment : ToastFragment(), HistoryLoginDelegate.LoginCallback,
    HasDefaultViewModelProviderFactory, KeyDownListener {

    override fun getDefaultType(): Int {
        return 14
    }

    /**
     * ViewModelProvider(this) uses this factory, so RecentLoginViewModel is built by
     * AndroidViewModelFactory with the host activity's Application; requireActivity throws if the
     * fragment is detached.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    /**
     * Scoped to this fragment, and lazy so that the first lookup happens in onViewCreated, once
     * the fragment is attached.
     */
    private val viewModel: RecentLoginViewModel by lazy {
        ViewModelProvider(this).get(RecentLoginViewModel::class.java)
    }

    /**
     * Set only in onViewCreated; onLoginRejected and the cancel listener would throw if they ran
     * before that.
     */
    private lateinit var historyLoginDelegate: HistoryLoginDelegate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.account_sdk_login_screen_recent_fragment,
            container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Both fields are set before any handler below can start a login; phoneExtra comes from
        // the host activity's launch intent, or from null when the fragment is detached.
        viewModel.sceneType = SceneType.HALF_SCREEN
        viewModel.phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(activity?.intent)
        historyLoginDelegate = HistoryLoginDelegate(
            requireActivity() as BaseMeltaZaActivity,
            SceneType.HALF_SCREEN,
            "14",
            "C14A3L1",
            this
        )

        // The !! checks throw at once if the inflated layout lacks any of these ids.
        val titleView = view.findViewById<AccountHalfScreenTitleView>(R.id.title_view)!!
        titleView.setSubTitle(getString(R.string.account_sdk_click_rect_to_login))
        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)!!
        val clearHistoryView = view.findViewById<TextView>(R.id.tv_clear_history)!!
        val loginOtherView = view.findViewById<TextView>(R.id.tv_login_other)!!

        recyclerView.adapter = viewModel.adapter

        // With an empty history list, a LoginHost host is first asked to show this fragment; the
        // login starts either way, and the enabled state is re-read from historyBean after
        // startLogin returns.
        clearHistoryView.setOnClickListener {
            if (viewModel.dataBeans.size == 0) {
                val hostActivity = activity
                if (hostActivity is LoginHost) {
                    hostActivity.showFragment(this)
                }
            }

            viewModel.startLogin(view.context, this)

            clearHistoryView.isEnabled = viewModel.historyBean != null
        }
        // The button starts enabled only while the view model holds a history entry.
        clearHistoryView.isEnabled = viewModel.historyBean != null

        loginOtherView.setOnClickListener {
            viewModel.startLoginNoSso(view.context, this)
        }

        titleView.setOnCloseListener {
            StatisticsUtil.sendEvent(
                SceneType.HALF_SCREEN,
                "14",
                "2",
                "C14A2L1S1"
            )
            activity?.finish()
        }


        // A cancel from the view model records an event, then hands off to the delegate's silent
        // login.
        viewModel.onCancelListener = object : RecentLoginViewModel.OnCancelListener {
            override fun onCancel() {
                StatisticsUtil.sendEvent(
                    SceneType.HALF_SCREEN,
                    "14",
                    "2",
                    "C14A2L1S2"
                )
                historyLoginDelegate.startSilentLogin()
            }
        }

        viewModel.onSsoItemClickListener = object : RecentLoginViewModel.OnSsoItemClickListener {
            override fun onItemClick(ssoLoginData: String) {
                StatisticsUtil.sendEvent(
                    SceneType.HALF_SCREEN,
                    "14",
                    "2",
                    "C14A2L1S3"
                )
                // The SSO request carries the tapped item's data and is sent only when checkSso
                // passes; otherwise the tap just records the event.
                if (MeltaZaLoginUtil.checkSso(
                        requireActivity() as BaseMeltaZaActivity,
                        true
                    )
                ) {
                    LoginSsoUtil.requestSsoLogin(
                        SceneType.HALF_SCREEN,
                        "14",
                        "C14A3L2",
                        requireActivity(),
                        ssoLoginData,
                        true,
                        null,
                        null
                    )
                }
            }

        }

        StatisticsUtil.sendEvent(
            SceneType.HALF_SCREEN,
            "14",
            "1",
            "C14A1L1"
        )
    }

    /**
     * Called by HistoryLoginDelegate; the host shows this fragment before the delegate opens its
     * login screen on it.
     */
    override fun onLoginRejected() {
        val hostActivity = activity
        if (hostActivity is LoginHost) {
            hostActivity.showFragment(this)
        }
        historyLoginDelegate.showLoginScreen(this)
    }

    // Records the back-key event without consuming it
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // This is the same event the title view's close button sends.
        StatisticsUtil.sendEvent(
            SceneType.HALF_SCREEN,
            "14",
            "2",
            "C14A2L1S1"
        )
        return false
    }

    companion object
}
