/*
 * Hosts QualityMainFragment full-screen under a transparent status bar and decides whether leaving
 * exits the app or first shows an EntranceDialog. onCreate injects fromPage through ARouter,
 * registers with EventBus, sets exitEnabled from fromPage and a stored flag, and gives the dialog
 * a QualityGuideEntrance listener. Back presses and Placeholder events both branch on exitEnabled.
 * onDestroy unregisters from EventBus.
 */
package com.renvozo.rensarix.mainpage.ui.quality.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import app.module.shared.R
import app.load.state.LoadViewModel
import app.entrance.dialog.EntranceDialog
import quality.guide.QualityGuideEntrance
import app.item.stub.Placeholder
import app.mainpage.product.callback.QualityMainFragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.blankj.utilcode.util.SPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/strictlySelected/home")
class QualityMainActivity : CommonBaseActivity<BaseViewModel>() {
    /**
     * Assigned directly by the generated injector, which reads the "fromPage" intent extra; it
     * stays -1 when that extra is absent.
     */
    @JvmField
    @Autowired
    var fromPage: Int = -1
    @JvmField
    var exitEnabled = false // when false, leaving first shows the guide dialog

    val _dialog by lazy { EntranceDialog(this) }

    override fun createViewModel(): BaseViewModel = LoadViewModel()

    override fun getLayoutId() = R.layout.ymyy_activity_quality_main

    override fun onBackPressed() {
        if (!exitEnabled) {
            _dialog.show()
        } else {
            AppExit.exit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before exitEnabled is computed below, because that step reads fromPage.
        ARouter.getInstance().inject(this)

        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        decorView.systemUiVisibility = option
        window.statusBarColor = Color.TRANSPARENT

        EventBus.getDefault().register(this)

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container_view, QualityMainFragment().apply { arguments = Bundle().apply { putString("query_key_from", "query_value_quality_main") } })
            .commit()

        // Only fromPage 9 consults the stored flag, which defaults to false. For example, fromPage
        // 9 with no saved flag makes back show the dialog, while any other fromPage exits
        // directly.
        exitEnabled = if (fromPage == 9) {
            SPUtils.getInstance("ymyy_sp").getBoolean("sp_quality_guide_entrance", false)
        } else {
            true
        }

        _dialog.listener = QualityGuideEntrance(this)

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQualityBackEvent(event: Placeholder) {
        // With exitEnabled, the event behaves like a back press and exits. Otherwise it shows the
        // dialog, which is also what onBackPressed would do.
        if (exitEnabled) {
            onBackPressed()
        } else {
            _dialog.show()
        }
    }
}
