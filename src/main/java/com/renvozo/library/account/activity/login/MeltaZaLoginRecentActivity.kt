/*
 * Full-screen login screen that lists recently used accounts. It takes a RecentLoginViewModel from
 * the activity's ViewModelProvider, which uses the AndroidViewModelFactory returned here. It then
 * sets the view model's scene and phone extra from the launching intent before attaching its
 * adapter to the list. Clicks on clear history, log in with another account and back, as well as
 * item cancel and SSO clicks, go to separate handler classes that are given this activity. Those
 * handlers can reach the view model through recentViewModel or viewModelOf. Statistics events are
 * sent on creation and on back; when HistoryLoginDelegate calls onLoginRejected, the login screen
 * is shown and this one finishes.
 */
package com.renvozo.library.account.activity.login

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import com.renvozo.library.account.R
import com.renvozo.library.account.activity.delegate.HistoryLoginDelegate
import app.account.login.callbacks.RecentItemCallback
import app.account.login.callbacks.RecentListClickListener
import app.account.login.callbacks.RecentSsoCallback
import app.account.login.viewmodel.RecentLoginViewModel
import account.sdk.login.callback.StatisticsUtil
import com.renvozo.library.account.bean.MeltaZaPhoneExtra
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.widget.AccountMaxHeightRecyclerView
import com.renvozo.library.account.widget.MeltaZaNewTopBar
import app.common.util.CommonUtils
import unnamed.AccountLoginRecentClickListener

class MeltaZaLoginRecentActivity : MeltaZaLoginBaseActivity(), HasDefaultViewModelProviderFactory,
    HistoryLoginDelegate.LoginCallback {

    /**
     * Built on first access, which is in onCreate after super.onCreate, so the application needed
     * by the default factory is already attached.
     */
    private val viewModel: RecentLoginViewModel by lazy {
        ViewModelProvider(this).get(RecentLoginViewModel::class.java)
    }

    @JvmField
    val historyLoginDelegate = HistoryLoginDelegate(this, SceneType.FULL_SCREEN, "14", "C14A3L1", this)

    /**
     * Both this getter and viewModelOf return the same lazily created view model instance.
     */
    val recentViewModel: RecentLoginViewModel
        get() = viewModel

    companion object {
        @JvmStatic
        fun viewModelOf(activity: MeltaZaLoginRecentActivity): RecentLoginViewModel = activity.viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meltaza_login_recent_activity)
        viewModel.sceneType = SceneType.FULL_SCREEN
        viewModel.phoneExtra = MeltaZaPhoneExtra.getPhoneExtra(intent)
        val topBar = findViewById<MeltaZaNewTopBar>(R.id.meltaza_login_top_bar)!!
        val recyclerView = findViewById<AccountMaxHeightRecyclerView>(R.id.recycler_view)!!
        val tvClearHistory = findViewById<TextView>(R.id.tv_clear_history)!!
        val tvLoginOther = findViewById<TextView>(R.id.tv_login_other)!!
        val recentView = findViewById<View>(R.id.recent_mask)!!

        // With more than three entries, the list height is capped at 290 dp and recent_mask is
        // shown. With three or fewer, the list keeps its layout height and the mask keeps its
        // layout visibility.
        if (viewModel.adapter.itemCount > 3) {
            recyclerView.setMaxHeight(CommonUtils.dpToPixelInt(290f))
            recentView.visibility = View.VISIBLE
        }

        recyclerView.adapter = viewModel.adapter

        tvClearHistory.setOnClickListener(
            RecentListClickListener(
                this,
                recyclerView,
                recentView,
                tvClearHistory
            )
        )
        // Clearing history is disabled while the view model holds no history bean.
        tvClearHistory.isEnabled = viewModel.historyBean != null
        tvLoginOther.setOnClickListener(
            AccountLoginRecentClickListener(
                0, this
            ))
        topBar.setOnBackClickListener(
            AccountLoginRecentClickListener(
                1, this
            ))

        // Both callbacks are given this activity and are stored on the view model, so the
        // adapter's item clicks can reach this screen.
        viewModel.onCancelListener = RecentItemCallback(this)
        viewModel.onSsoItemClickListener = RecentSsoCallback(this)
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "14", "1", "C14A1L1")
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is sent after super.onBackPressed, so it is recorded even though the screen
        // has already started to close.
        StatisticsUtil.sendEvent(SceneType.FULL_SCREEN, "14", "2", "C14A2L1S1")
    }

    override fun onLoginRejected() {
        historyLoginDelegate.showLoginScreen(null)
        finish()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    override fun getStackId(): Int {
        return 0
    }

}
