/*
 * Shows a horizontal strip of feed tabs and hosts a FeedFragment for the selected tab in a child
 * container. onCreate reads siteId and the two tab lists from the arguments. onViewCreated then
 * sets the controls' visibility, binds tabList into the adapter with its first tab selected, and
 * loads that tab's feed. A tab is picked either by tapping it, which routes through
 * onBaseItemMultiClick, or through FeedClassDialog opened from mTvAll, which may swap a tab into
 * the strip. Both paths reset the isSelected flags, refresh the adapter and call
 * replaceFeedFragment.
 */
package app.index.screen

import android.os.Bundle
import android.os.SystemClock
import android.view.View

import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.common.util2.CommonUtils
import app.callback.ResultCallback
import app.common.ClickState
import app.feed.dislike.FeedFragment
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.index.tabs.IndexTabBinder
import app.load.state.LoadViewModel
import app.mainpage.division.FeedClassDialog
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter

import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items

/**
 * @ClassName IndexScreenFragment
 * @Description 标签筛选Fragment
 */
class IndexScreenFragment : BaseFragment<BaseViewModel>(), BaseItemMultiClickListener {

    /**
     * Tabs shown in the strip; their isSelected flags are changed in place to mark the current
     * tab, and the dialog path can replace the last entry.
     */
    var tabList: ArrayList<IndexFeedTabEntity>? = null

    /**
     * Tab set offered by FeedClassDialog; when it is null or empty, clicking mTvAll does nothing.
     */
    var allTabList: ArrayList<IndexFeedTabEntity>? = null

    var screenAdapter: IndexTabBinder? = null

    /**
     * onViewCreated shows the tab controls only when this is 100 and tabList has entries, and
     * every feed request sends it as site_id.
     */
    var siteId = 100

    val adapter = MultiTypeAdapter()
    val items = Items()

    private val viewCache = HashMap<Int, View?>()
    /**
     * Called from onDestroyView so that views from a destroyed hierarchy are not returned for the
     * next one.
     */
    fun clearViewCache(){
        viewCache.clear()
    }
    /**
     * Returns the cached view, or looks it up under the fragment's root and stores it. Before the
     * view exists it returns null, and a null lookup is retried on the next call because a null
     * entry counts as a miss.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            val root = view ?: return null
            cachedView = root.findViewById<View>(id)
            viewCache[id] = cachedView
        }
        return cachedView
    }
    override fun createViewModel(): BaseViewModel {
        return LoadViewModel()
    }

    override val contentLayoutId: Int get() = LayoutIds.ymyy_sdk_fragment_index_screen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so arguments without mType set siteId to
            // 0 rather than leaving 100.
            siteId = it.getInt("mType")
            tabList = it.getSerializable("mTabList") as ArrayList<IndexFeedTabEntity>
            allTabList = it.getSerializable("mAllTabList") as ArrayList<IndexFeedTabEntity>
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (siteId == 100) {
            if (tabList.isNullOrEmpty()) {
                findCachedView(ViewIds.mTitleGroup)!!.visibility = View.GONE
                findCachedView(ViewIds.mRvScreen)!!.visibility = View.GONE
                findCachedView(ViewIds.mIvCover)!!.visibility = View.GONE
                findCachedView(ViewIds.mTvAll)!!.visibility = View.GONE
            }else{
                findCachedView(ViewIds.mTitleGroup)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.mRvScreen)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.mIvCover)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.mTvAll)!!.visibility = View.VISIBLE
            }
        } else {
            findCachedView(ViewIds.mTitleGroup)!!.visibility = View.GONE
            findCachedView(ViewIds.mRvScreen)!!.visibility = View.GONE
            findCachedView(ViewIds.mIvCover)!!.visibility = View.GONE
            findCachedView(ViewIds.mTvAll)!!.visibility = View.GONE
        }
        // The manager is built vertical and switched to horizontal before any layout pass, so the
        // strip scrolls sideways.
        val manager: LinearLayoutManager = LinearLayoutManager(this.requireActivity(), LinearLayoutManager.VERTICAL, false)
        (findCachedView(ViewIds.mRvScreen) as RecyclerView).layoutManager = manager
        manager.orientation = LinearLayoutManager.HORIZONTAL
        screenAdapter = IndexTabBinder(this.requireActivity(), this)
        // IndexTabBinder renders each IndexFeedTabEntity and receives this fragment as its
        // listener, which is how tab taps reach onBaseItemMultiClick.
        adapter.register(IndexFeedTabEntity::class.java!!, screenAdapter!!)
        items.clear()
        tabList?.let {
            if (!tabList.isNullOrEmpty()) {
                // Clears flags left from earlier selections so that only the first tab starts out
                // selected.
                it.forEach { tab -> tab.isSelected = false }
                it[0].isSelected = true
                items.addAll(it)
            }
        }
        adapter.setItems(items)
        (findCachedView(ViewIds.mRvScreen) as RecyclerView).adapter = adapter

        //加载第一个fragment
        if (!tabList.isNullOrEmpty()) {
            // The feed container is always filled: with the first tab's id and children_ids, or
            // with empty strings when there are no tabs.
            replaceFeedFragment(tabList!![0].tab_id.toString(), tabList!![0].children_ids)
        }else{
            replaceFeedFragment("", "")
        }

        findCachedView(ViewIds.mTvAll)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // ignore clicks within 700 ms of the last accepted one
                val now = SystemClock.uptimeMillis()
                // Only accepted clicks update the shared ClickState timestamp; for clicks at 1000
                // and 1500 ms, 500 <= 700 drops the second, and the window still counts from 1000.
                val isFastClick = now - ClickState.lastClickTime <= 700
                if (!isFastClick) {
                    ClickState.lastClickTime = now
                }
                if (isFastClick) return
                if (allTabList.isNullOrEmpty()) return
                CommonUtils.trackEvent("yy_homepage_label_select_list_click")
                val dialog = FeedClassDialog(hostActivity!!)
                dialog.setData(allTabList!!, object : ResultCallback<IndexFeedTabEntity> {
                    override fun onResult(any: IndexFeedTabEntity) {
                        val item = any as IndexFeedTabEntity
                        // With an empty tabList the pick is ignored and only the dialog closes.
                        if (!tabList.isNullOrEmpty()) {
                            tabList!!.forEach {
                                it.isSelected = false
                            }
                            var isExist = -1
                            for (position in 0 until tabList!!.size) {
                                if (item.tab_id == tabList!![position].tab_id) {
                                    tabList!![position].isSelected = true
                                    isExist = position
                                    break
                                }
                            }
                            // For tabList [A,B,C], picking B finds it at 1, so B is selected and
                            // the strip scrolls there; picking D removes C, appends D as selected,
                            // rebuilds items as [A,B,D] and scrolls to 2.
                            if (isExist >= 0) {
                                (findCachedView(ViewIds.mRvScreen) as RecyclerView).smoothScrollToPosition(isExist)
                            } else {
                                tabList!!.removeAt(tabList!!.size - 1)
                                item.isSelected = true
                                tabList!!.add(item)
                                // items is a separate list holding the entries added earlier, so
                                // it must be refilled from tabList after the removal and the
                                // append.
                                items.clear()
                                items.addAll(tabList!!)
                                (findCachedView(ViewIds.mRvScreen) as RecyclerView).smoothScrollToPosition(tabList!!.size - 1)
                            }
                            adapter.notifyDataSetChanged()
                            replaceFeedFragment(item.tab_id.toString(), item.children_ids)
                        }
                        dialog.dialog?.dismiss()
                    }
                })
                dialog.dialog.show()
                CommonUtils.trackEvent("yy_select_list_page_access")
            }
        })
    }

    /**
     * Each call creates a new FeedFragment and replaces whatever is in mFlFeed through the child
     * manager, so the previous tab's feed is dropped, not kept. The ids are passed as strings.
     */
    fun replaceFeedFragment(tabId: String, childrenIds: String) {
        val mFragmentManager = childFragmentManager
        val mFragmentTransaction: FragmentTransaction = mFragmentManager.beginTransaction()
        val feedFragment = FeedFragment()
        val bundle = Bundle()
        bundle.putString("site_id", siteId.toString())
        bundle.putString("tab_id", tabId)
        bundle.putString("children_ids", childrenIds)
        feedFragment.arguments = bundle
        mFragmentTransaction.replace(ViewIds.mFlFeed, feedFragment)
        // commit is asynchronous; the swap happens when the child manager runs its pending
        // transactions.
        mFragmentTransaction.commit()
    }


    /**
     * Only action type 1240 is handled; other action types are ignored.
     */
    override fun onBaseItemMultiClick(actionType: Int, position: Int, obj: Any?) {
        when (actionType) {
            1240 -> {
                if (obj !is IndexFeedTabEntity) return
                val item = obj as IndexFeedTabEntity
                CommonUtils.trackEventParams(
                    "yy_homepage_feed_experience_share_label_click",
                    mapOf(Pair("\u6807\u7b7e\u540d\u79f0", item.tab_name))
                )
                // Tabs are matched by tab_name, not tab_id, so every tab with the tapped name ends
                // up selected.
                tabList!!.forEach {
                    it.isSelected = false
                    if (item.tab_name == it.tab_name) {
                        it.isSelected = true
                    }
                }

                adapter.notifyDataSetChanged()
                // The feed is rebuilt even when the tapped tab was already selected.
                replaceFeedFragment(item.tab_id.toString(), item.children_ids)
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the next onViewCreated looks every view up afresh.
        clearViewCache()
    }
}
