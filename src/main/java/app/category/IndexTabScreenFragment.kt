/*
 * Shows a horizontal strip of feed tabs and, below it, a FeedFragment for the selected tab in the
 * mFlFeed container. onCreate reads the site type and two tab lists from the arguments, and
 * onViewCreated marks the first tab selected and loads its feed. A tab is chosen either by tapping
 * it in the strip, which calls onBaseItemMultiClick, or from a FeedClassDialog listing allTabList.
 * Both paths clear every isSelected flag, mark the chosen tab, refresh the adapter and call
 * replaceFeedFragment. tabList is shared and mutated by both paths, and screenItems mirrors it.
 */
package app.category

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ResultCallback
import app.common.ClickState
import app.common.util2.CommonUtils
import app.feed.dislike.FeedFragment
import app.index.tabs.IndexTabBinder
import app.load.state.LoadViewModel
import app.mainpage.division.FeedClassDialog
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.yyym.R
import kotlinx.android.synthetic.main.fragment_index_screen.*
import java.util.ArrayList
import java.util.HashMap

/**
 * 首页tab页
 */
class IndexTabScreenFragment : BaseFragment<BaseViewModel>(), BaseItemMultiClickListener {
    /**
     * Site type, 100 unless the arguments supply one; it decides whether the title group can
     * appear and is forwarded to each feed as site_id.
     */
    private var type: Int = 100
    private var tabList: ArrayList<IndexFeedTabEntity>? = null
    private var allTabList: ArrayList<IndexFeedTabEntity>? = null
    private var screenAdapter: IndexTabBinder? = null
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    private val screenItems = Items()
    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(id: Int): View? {
        var cache = viewCache ?: kotlin.run { HashMap<Int, View>().also { viewCache = it } }
        return cache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getInt("mType")
            tabList = it.getSerializable("mTabList") as ArrayList<IndexFeedTabEntity>
            allTabList = it.getSerializable("mAllTabList") as ArrayList<IndexFeedTabEntity>
        }
    }

    override fun createViewModel(): BaseViewModel = LoadViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The title group is shown only for type 100 when there is at least one tab.
        if (type == 100) {
            if (!tabList.isNullOrEmpty()) {
                mTitleGroup.visibility = View.VISIBLE
            } else {
                mTitleGroup.visibility = View.GONE
            }
        } else {
            mTitleGroup.visibility = View.GONE
        }


        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        mRvScreen.layoutManager = layoutManager
        // The manager is built vertical but switched to horizontal before any layout, so the tab
        // strip scrolls sideways.
        layoutManager.orientation = RecyclerView.HORIZONTAL
        screenAdapter = IndexTabBinder(requireActivity(), this)
        adapter.register(IndexFeedTabEntity::class.java, screenAdapter!!)
        if (!tabList.isNullOrEmpty()) {
            // This sets the flag on the entity inside tabList itself, which screenItems then holds
            // as well.
            tabList!![0].isSelected = true
            screenItems.clear()
            screenItems.addAll(tabList!!)
        }
        adapter.setItems(screenItems)
        mRvScreen.adapter = adapter

        if (!tabList.isNullOrEmpty()) {
            replaceFeedFragment(tabList!![0].tab_id.toString(), tabList!![0].children_ids)
        } else {
            // With no tabs, a feed is still shown, with empty tab_id and children_ids.
            replaceFeedFragment("", "")
        }
        mTvAll.setOnClickListener {
            // Ignore clicks within 700 ms of the previous accepted click
            val uptimeMillis = SystemClock.uptimeMillis()
            // The click time is stored in the shared ClickState, so a click elsewhere that stores
            // a time there also counts toward the 700 ms window.
            val isFastClick = uptimeMillis - ClickState.lastClickTime <= 700
            if (!isFastClick) {
                ClickState.lastClickTime = uptimeMillis
            }
            if (isFastClick) return@setOnClickListener
            // Without a full tab list the dialog has nothing to offer, so the click is ignored.
            if (allTabList.isNullOrEmpty()) return@setOnClickListener
            CommonUtils.trackEvent("yy_homepage_label_select_list_click")

            val dialog = FeedClassDialog(activity!!)
            dialog.setData(allTabList!!, object : ResultCallback<IndexFeedTabEntity> {
                override fun onResult(result: IndexFeedTabEntity) {
                    if (!tabList.isNullOrEmpty()) {
                        for (entity in tabList!!) {
                            entity.isSelected = false
                        }
                        // Stays -1 when the chosen tab is not among the visible tabs.
                        var entityIndex = -1
                        for (index in tabList!!.indices) {
                            if (result.tab_id == tabList!![index].tab_id) {
                                entityIndex = index
                                tabList!![index].isSelected = true
                                break
                            }
                        }
                        if (entityIndex < 0) {
                            // A tab not yet in the strip replaces the last one: tabs [A, B, C]
                            // with D chosen become [A, B, D], and the strip scrolls to index 2.
                            tabList!!.removeAt(tabList!!.size - 1)
                            result.isSelected = true
                            tabList!!.add(result)
                            screenItems.clear()
                            screenItems.addAll(tabList!!)
                            mRvScreen.smoothScrollToPosition(tabList!!.size - 1)
                        } else {
                            mRvScreen.smoothScrollToPosition(entityIndex)
                        }

                        adapter.notifyDataSetChanged()
                        replaceFeedFragment(result.tab_id.toString(), result.children_ids)
                    }
                    // The dialog is dismissed even when tabList is empty and nothing changed.
                    dialog.dialog?.dismiss()
                }
            })
            dialog.dialog.show()
            CommonUtils.trackEvent("yy_select_list_page_access")
        }
    }

    override val contentLayoutId: Int get() = R.layout.fragment_index_screen

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache?.clear()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Each call puts a new FeedFragment into mFlFeed, replacing the previous one, and passes all
     * three values as strings.
     */
    fun replaceFeedFragment(tabId: String, childrenIds: String) {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.mFlFeed, FeedFragment().apply {
            val bundle = Bundle()
            bundle.putString("site_id", type.toString())
            bundle.putString("tab_id", tabId)
            bundle.putString("children_ids", childrenIds)
            arguments = bundle
        })
        transaction.commit()
    }

    override fun onBaseItemMultiClick(clickAction: Int, position: Int, items: Any?) {
        when (clickAction) {
            // Action 1240 is the tap on a tab in the strip.
            1240 -> {
                if (items is IndexFeedTabEntity) {
                    CommonUtils.trackEventParams(
                        "yy_homepage_feed_experience_share_label_click",
                        mapOf("标签名称" to items.tab_name)
                    )

                    // Tabs are matched by tab_name here, not tab_id as in the dialog path. tabList
                    // must be non-null here; screenItems, the source of clickable tabs, is only
                    // filled from it.
                    for (entity in tabList!!) {
                        entity.isSelected = false
                        if (items.tab_name == entity.tab_name) {
                            entity.isSelected = true
                        }
                    }
                    adapter.notifyDataSetChanged()
                    replaceFeedFragment(items.tab_id.toString(), items.children_ids)
                }
            }
        }
    }
}
