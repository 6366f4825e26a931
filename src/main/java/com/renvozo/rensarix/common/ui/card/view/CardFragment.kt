/*
 * Fragment that shows the card list for one tab. newInstance puts the keyword and tab into the
 * arguments, and onCreate copies them into the view model. onViewCreated registers item binders,
 * picks a linear or staggered layout from the tab's column count, and connects refresh, load-more
 * and LiveData observers. It then starts the first load. The companion helpers requestData and
 * reloadData drive paging through the view model's page, params and LiveData, and they catch and
 * log every exception.
 */
package com.renvozo.rensarix.common.ui.card.view

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.renvozo.rensarix.common.data.card.CardHomeAdvertEntity
import com.renvozo.rensarix.common.data.card.CardTabEntity
import com.renvozo.rensarix.common.ui.card.viewmodel.CardViewModel
import com.renvozo.rensarix.core.widget.multitype.Items

import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.load.state.LoadState
import app.load.state.RefreshType
import app.main.module.feature.R
import app.ui.base.TrackedFragment
import app.card.adapter.AdvertItemBinder
import card.listener.CardListObserver
import card.listener.CardLoadMoreListener
import card.listener.CardRefreshListener
import card.listener.CardRefreshObserver
import card.listener.CardStateObserver
import app.card.adapter.ExposureListener
import card.factory.CardRegistry
import app.log.Logger
import app.util.common.helper.ScreenUtils

import kotlinx.android.synthetic.main.ymyy_fragment_card1.*

/**
 * @Description: 卡片列表容器
 */
class CardFragment : TrackedFragment<CardViewModel>() , BaseItemMultiClickListener{

    // JvmField exposes the adapter and the item list as plain fields, so Java-side code can reach
    // them without getters.
    @JvmField val adapter = MultiTypeAdapter()
    @JvmField val items = Items()

    // Built lazily on first use in onViewCreated, so the dp conversion runs only then. It gives an
    // 8dp top margin and 8dp side margins to the advert binder.
    private val layoutParams: LinearLayout.LayoutParams by lazy {
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ScreenUtils.dpToPxFloat(8f)
            marginStart = ScreenUtils.dpToPxFloat(8f)
            marginEnd = ScreenUtils.dpToPxFloat(8f)
        }
    }

    companion object {

        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * orgId is stored under ARG_PARAM1 and read back in onCreate as the keyword. The tab
         * entity goes through putSerializable, so it must be Serializable.
         */
        fun newInstance(entity: CardTabEntity, orgId: String): CardFragment {
            val fragment = CardFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, orgId)
            args.putSerializable(ARG_PARAM2, entity)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun requestData(fragment: CardFragment) {
            try {
                val model = fragment.viewModel as CardViewModel
                val data = model.cardListEntity.value
                if (data == null || data.list.isNullOrEmpty()) {
                    model.statusData.value = LoadState.RefreshState("", RefreshType.NextPage.instance, false)
                } else {
                    model.requestData()
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        @JvmStatic
        @JvmOverloads
        fun reloadData(fragment: CardFragment, showLoading: Boolean = false, param: Map<String, String> = emptyMap()) {
            try {
                if (param.isNotEmpty()) {
                    fragment.viewModel.requestParams = param
                }
                if (showLoading) {
                    fragment.viewModel.showMessageDefault()
                }
                fragment.viewModel.page = 1
                fragment.viewModel.requestData()
                fragment.mRefreshLayout?.let {
                    it.recyclerView?.exposedPositions?.clear()
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing keyword becomes an empty string.
            viewModel.keyword = it.getString(ARG_PARAM1)?:""
            // A missing tab leaves currentTab null. Then the column count defaults to 1, refresh
            // is enabled and the page name is empty.
            viewModel.currentTab = it.getSerializable(ARG_PARAM2) as CardTabEntity?
        }
    }

    override fun createViewModel(): CardViewModel = ViewModelProviders.of(this).get(CardViewModel::class.java)

    override val contentLayoutId: Int
        get() = R.layout.ymyy_fragment_card1

    // Only tab id "4" has a named page; every other tab gets an empty name.
    override fun getPageName(): String = when (viewModel.currentTab?.id) {
        "4" -> "rensarix_sharelistpage"
        else -> ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.register(CardHomeAdvertEntity::class.java, AdvertItemBinder(requireActivity()).also {
            it.layoutParams = layoutParams
        })
        // activity!! throws if the fragment is not attached.
        CardRegistry.INSTANCE.registerItemTypes(activity!!, adapter, this)
        adapter.setItems(items)
        mRefreshLayout.recyclerView.adapter = adapter

        val recyclerView = mRefreshLayout.recyclerView
        viewModel.currentTab?.bg_color?.let {
            // Only emptiness is checked; Color.parseColor throws IllegalArgumentException for a
            // malformed colour string.
            if (!TextUtils.isEmpty(it)) {
                rootView?.setBackgroundColor(Color.parseColor(it))
            }
        }

        // A count of 1, or a missing tab, gives a vertical list. A count of 2 gives a two-column
        // staggered grid. GAP_HANDLING_NONE stops the grid from moving items around to fill gaps.
        val column = viewModel.currentTab?.column_num ?: 1
        if (column == 1) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.apply {
                orientation = LinearLayoutManager.VERTICAL
                recyclerView.layoutManager = this
            }
        } else {
            val layoutManager = StaggeredGridLayoutManager(column, RecyclerView.VERTICAL)
            layoutManager.apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                recyclerView.layoutManager = this
            }
        }

        // Pull-to-refresh is on unless the tab sets hasRefresh to false.
        mRefreshLayout.mEnableRefresh = viewModel.currentTab?.hasRefresh ?: true
        mRefreshLayout.setOnRefreshListener(CardRefreshListener(this))
        mRefreshLayout.setOnLoadMoreListener(CardLoadMoreListener(this))

        // 取消动画效果
        (recyclerView.itemAnimator as? DefaultItemAnimator)?.run {
            this.supportsChangeAnimations = false
        }
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.run {
            this.supportsChangeAnimations = false
        }
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.onItemExposureListener = ExposureListener()
        // The observers are registered before autoRefresh, so the first load's state and list
        // reach them.
        viewModel.statusData.observe(this, CardStateObserver<Any>(this))
        viewModel.finished.observe(this, CardRefreshObserver<Any>(this))
        viewModel.cardListEntity.observe(this, CardListObserver<Any>(this))
        mRefreshLayout.autoRefresh()

        viewModel.currentTab?.trackPageOpenEvent(viewModel.keyword)
    }

    // Reloads with the loading message and keeps the current request params.
    override fun onRefreshStart() {
        CardFragment.reloadData(this, true)
    }

    // Multi-type item clicks are accepted but cause no action.
    override fun onBaseItemMultiClick(position: Int, type: Int, item: Any?) {

    }
}
