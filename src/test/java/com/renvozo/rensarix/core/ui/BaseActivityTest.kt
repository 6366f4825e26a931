/*
 * Screen is a minimal BaseActivity whose load counts its calls. It launches a request through
 * CommonUtils.launchVmRequest that always throws IOException, with showLoadFailed in the second
 * block and statusData as the state holder. The tests check the error view's text, that statusData
 * ends in FailureState, and that the retry button leads back to load. With no active network, the
 * same failure shows the offline text instead.
 */
package com.renvozo.rensarix.core.ui

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import app.common.util2.CommonUtils
import app.env.CoreEnv
import app.load.state.LoadState
import app.res.ViewIds
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.view.CustomErrorView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException

/** A screen on the base activity whose request fails: the error view, its retry, the offline tip. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {

    class ScreenViewModel : BaseViewModel()

    class Screen : BaseActivity<ScreenViewModel>() {
        /**
         * Counts every call to load, including the one reached from the retry button.
         */
        var loads = 0
        override fun createViewModel() = ScreenViewModel()

        fun load() {
            // The request block always throws, so every load ends in the failure path.
            loads++
            CommonUtils.launchVmRequest(viewModel, { throw IOException("server down") },
                { viewModel.showLoadFailed() }, viewModel.statusData)
        }

        /**
         * The retry button reaches load through this override, which is why loads becomes 2 after
         * the click.
         */
        override fun onRefresh() = load()
    }

    @Before
    fun setUp() {
        // Set before any activity is built.
        CoreEnv.application = RuntimeEnvironment.getApplication()
    }

    private fun start(): Screen {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        screen.load()
        // The failure is applied through the main looper, so this idle is needed before the error
        // view shows.
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun failedRequestShowsErrorAndRetryLoadsAgain() {
        val screen = start()
        val error = screen.findViewById<CustomErrorView>(ViewIds.mErrorView)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals("哎呀，加载失败啦~", error.messageView.text.toString())
        assertTrue(screen.viewModel.statusData.value is LoadState.FailureState)

        error.retryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, screen.loads)
    }

    @Test
    fun offlineFailureShowsNetworkTip() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the same IOException yields the network message rather than the
        // generic load failure.
        shadowOf(cm).setActiveNetworkInfo(null)
        val screen = start()
        val error = screen.findViewById<CustomErrorView>(ViewIds.mErrorView)!!
        assertEquals("哎呀，网络貌似断了", error.messageView.text.toString())
    }
}
