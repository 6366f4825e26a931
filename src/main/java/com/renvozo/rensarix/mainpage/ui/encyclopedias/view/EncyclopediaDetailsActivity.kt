/*
 * Shows the details of one encyclopedia entry, chosen by a tab id and an entry id. In `onCreate`
 * it resolves both ids, first from route injection and then from the `tab_id` and `id` intent
 * extras. It registers three binders on a `MultiTypeAdapter` backed by the public `items` list and
 * observes the view model's details LiveData through `EncyDetailObserver`. Then it starts the
 * load, and `onRefresh` repeats the same request with the resolved ids.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.view

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.common.data.EncyDetailExplainEntity
import com.renvozo.rensarix.common.data.EncyDetailProjectEntity
import com.renvozo.rensarix.common.data.EncyDetailTitleEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.mainpage.ui.encyclopedias.viewmodel.EncyclopediasDetailsViewModel

import com.app.main.R
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.encyclopedia.detail.EncyDetailExplainAdapter
import app.encyclopedia.detail.EncyDetailProjectBinder
import app.encyclopedia.detail.EncyDetailTitleAdapter
import encyclopedia.detail.DetailBackClickListener
import encyclopedia.detail.EncyDetailObserver
import app.common.util2.CommonUtils

import com.blankj.utilcode.util.BarUtils

import kotlinx.android.synthetic.main.ymyy_activity_encyclopedia_details.*

@Route(path = "/baike/details")
class EncyclopediaDetailsActivity : CommonBaseActivity<BaseViewModel>() {
    // Starts at 0; injection may set it from the "mId" extra, and then the "id" extra overrides it
    // when present.
    @Autowired
    @JvmField
    var mId = 0
    @Autowired
    @JvmField
    var mTabId = 0

    // 适配器
    @JvmField val adapter = MultiTypeAdapter()
    // Public list that backs `adapter`, so code given this activity can reach the rows the adapter
    // shows.
    @JvmField val items = Items()
    private lateinit var mEncyDetailsTitleItemViewBinder: EncyDetailTitleAdapter
    private lateinit var mEncyDetailsExplainItemViewBinder: EncyDetailExplainAdapter
    private lateinit var mEncyDetailsProjectItemViewBinder: EncyDetailProjectBinder

    override fun createViewModel(): BaseViewModel {

        return ViewModelProviders.of(this)
            .get(EncyclopediasDetailsViewModel::class.java)
    }

    // Reloads with whatever `mTabId` and `mId` hold at that moment, the same call `onCreate` makes
    // last.
    override fun onRefresh() {
        (viewModel as EncyclopediasDetailsViewModel).loadEncyDetails(mTabId,mId)
    }

    override fun getLayoutId(): Int {
        return R.layout.ymyy_activity_encyclopedia_details
    }

    // Overrides the base class's page key with a fixed string.
    override fun getSpmPage(): String = "rensarix_baikesecondpage"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a route link's query gives mId and mTabId (its injector is in the tree; nothing called it)
        ARouter.getInstance().inject(this)
        //设置顶部状态栏
        BarUtils.setStatusBarColor(this, this.resources.getColor(R.color.ymyy_core_color_ffffff))
        BarUtils.setStatusBarLightMode(this, true)

        // A "tab_id" extra wins over the injected value; when it is absent the injected value
        // stays, e.g. only "mTabId"=3 leaves 3 and "tab_id"=5 gives 5.
        mTabId = intent.getIntExtra("tab_id", mTabId)

        mId = intent.getIntExtra("id", mId)
        // Tracking runs after both reads, so it records the final resolved id.
        CommonUtils.trackEventWithParam("project_second_page_access", "百科ID", mId.toString())

        with(mRvEncy) {
            // Keeps up to 40 off-screen item views before recycling; change animations are turned
            // off on the default animator, which the cast requires.
            this.setItemViewCacheSize(40)
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        }

        mEncyDetailsTitleItemViewBinder = EncyDetailTitleAdapter(this)
        mEncyDetailsExplainItemViewBinder = EncyDetailExplainAdapter(this)
        mEncyDetailsProjectItemViewBinder = EncyDetailProjectBinder(this)
        // Each entity class is mapped to its binder before the adapter is attached and data
        // arrives, so those entities have a view type when bound.
        adapter.register(EncyDetailTitleEntity::class.java, mEncyDetailsTitleItemViewBinder)
        adapter.register(EncyDetailExplainEntity::class.java, mEncyDetailsExplainItemViewBinder)
        adapter.register(EncyDetailProjectEntity::class.java, mEncyDetailsProjectItemViewBinder)

        val layoutManager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL, false)
        mRvEncy.layoutManager = layoutManager
        // Init adapter.
        adapter.setItems(items)
        mRvEncy.adapter = adapter

        // Observe details data.
        (viewModel as EncyclopediasDetailsViewModel).getDetailsLiveData().observe(
            this,
            EncyDetailObserver<Any>(this)
        )

        // Start data fetching.
        (viewModel as EncyclopediasDetailsViewModel).loadEncyDetails(mTabId, mId)
        // Back taps are handled by `DetailBackClickListener`, which is given this activity.
        mIvBack.setOnClickListener(DetailBackClickListener(this))

    }


}
