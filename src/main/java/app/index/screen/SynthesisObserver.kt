/*
 * Rebuilds the home screen from one IndexSynthesisEntity each time the observed value changes. It
 * stops the pull-to-refresh, shows or hides the banner, splits the category table into pages of up
 * to ten items, fills the two window buttons and builds a two-page feed pager. Every view is
 * reached through the HomeFragment passed in, and nothing is updated while owner.refreshLayout4 is
 * null. The fragments it creates for the feed are stored in owner.feedFragment and
 * owner.allFeedFragment, and each call installs fresh pager adapters instead of changing the old
 * ones.
 */
package app.index.screen

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.glide.loader.ImageLoadFactory
import app.mainpage.pager.FragmentTabAdapter
import app.mainpage.pager.TitledFragmentAdapter
import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity
import java.io.Serializable
import java.util.ArrayList
import unnamed.IndexWindowClickListener

/**
 * The type parameter is not used for checking: onChanged casts every value to
 * IndexSynthesisEntity, so any other value throws ClassCastException.
 */
class SynthesisObserver<T>(val owner: HomeFragment) : Observer<T> {

    override fun onChanged(value: T) {
        val entity = value as IndexSynthesisEntity
        // The whole update runs inside this block, so a null refreshLayout4 skips the banner,
        // categories, buttons and feed alike.
        owner.refreshLayout4?.run {

            finishRefresh()

            // Banner
            val list = entity.banner_list.map { it.source_url }
            owner.bannerView?.apply {
                // An empty banner list hides the banner view instead of showing an empty carousel.
                if (list.isEmpty()) visibility = View.GONE
                else {
                    visibility = View.VISIBLE
                    setImageData(list)
                }
            }

            entity.table_list.apply {
                val pagerItems = ArrayList<Fragment>()

                // 每页最多 10 个
                val itemList = ArrayList<ArrayList<Any>>()
                // Ceiling division by ten: 23 entries give 2 + 1 = 3 pages, 20 give exactly 2, and
                // 0 give 0 pages, which leaves the category pager with an empty adapter.
                val fragmentCount = if (size % 10 == 0) size / 10 else size / 10 + 1
                for (i in 0 until fragmentCount) {
                    val pageItems = ArrayList<Any>()
                    // Each page takes up to ten consecutive slots; the index check stops at the
                    // end of the table, so for 23 entries the third page holds only indices 20 to
                    // 22.
                    for (j in 0..9) {
                        val index = i * 10 + j
                        if (index < size) pageItems.add(this[index])
                    }
                    itemList.add(pageItems)
                }

                itemList.forEach {
                    IndexCategoryFragment().apply {
                        arguments = Bundle().apply {
                            // Each page's items reach IndexCategoryFragment as a Serializable list
                            // under the key "list".
                            putSerializable("list", it)
                        }
                        pagerItems.add(this)
                    }
                }

                // The child fragment manager is used because these pages live inside the owner
                // fragment.
                val adapter = FragmentTabAdapter(owner.childFragmentManager, pagerItems)
                owner.categoryPager?.adapter = adapter

                owner.indicatorView?.apply {
                    // The indicator only appears for more than one page; its titles are blank
                    // strings, one per page, so only their count matters.
                    if (fragmentCount > 1) {
                        visibility = View.VISIBLE
                        val titles = ArrayList<String>()
                        for (i in 0 until fragmentCount) titles.add("")
                        val array = titles.toTypedArray()
                        setTitle(array)
                    } else visibility = View.GONE
                    // The indicator is reset to the first tab on every update, even when it is
                    // hidden.
                    selectTab(0, true)
                }

                owner.categoryPager?.setOnPageChangeListener(
                    IndicatorPageListener(owner)
                )

                entity.button_list.apply {
                    val buttonLayout = owner.windowLayout

                    // A null or empty button list hides the whole window layout.
                    if (this.isNullOrEmpty()) {
                        buttonLayout?.visibility = View.GONE
                    } else {
                        buttonLayout?.visibility = View.VISIBLE

                        if (this.isNotEmpty()) {
                            // The first entry's image goes into mirrorView, and its click listener
                            // gets position 0 together with the full button list.
                            ImageLoadFactory.createRequest(owner.requireActivity()).also {
                                it.url = this[0].source_url
                            }.load(owner.mirrorView)

                            owner.mirrorView?.setOnClickListener(
                                IndexWindowClickListener(
                                    0,
                                    owner,
                                    this
                                )
                            )
                        }

                        // The second button is only filled when at least two entries exist; with
                        // exactly one, beautyView keeps whatever image and listener it had before.
                        if (this.size >= 2) {
                            ImageLoadFactory.createRequest(owner.requireActivity()).also {
                                it.url = this[1].source_url
                            }.load(owner.beautyView)

                            owner.beautyView?.setOnClickListener(
                                IndexWindowClickListener(
                                    1,
                                    owner,
                                    this
                                )
                            )
                        }
                    }
                }


                // The labels let the inner code refer to both the shown tab list and the full tab
                // list at once.
                entity.show_feed_tab_list.apply showTabs@{
                    entity.all_feed_tab_list.apply allTabs@{
                        val feedFragments = ArrayList<Fragment>()

                        // The first feed page uses the first shown tab's tab_id and children; a
                        // null children list there throws at the !! below.
                        if (!this@showTabs.isNullOrEmpty()) {
                            IndexScreenFragment().apply {
                                arguments = Bundle().apply {
                                    putInt("mType", this@showTabs[0].tab_id)

                                    val subTabs = this@showTabs[0].children!!

                                    // When the full tab list is empty or its first entry has no
                                    // children, an empty list is passed instead.
                                    val allTabs = this@allTabs.getOrNull(0)?.children ?: ArrayList<IndexFeedTabEntity>()

                                    putSerializable("mTabList", subTabs as Serializable)
                                    putSerializable("mAllTabList", allTabs as Serializable)
                                }
                                owner.feedFragment = this
                                feedFragments.add(this)
                            }
                        } else {
                            // With no shown tabs, the first page falls back to type 100 with empty
                            // tab lists.
                            IndexScreenFragment().apply {
                                arguments = Bundle().apply {
                                    putInt("mType", 100)
                                    putSerializable("mTabList", ArrayList<Any>())
                                    putSerializable("mAllTabList", ArrayList<Any>())
                                }
                                owner.feedFragment = this
                                feedFragments.add(this)
                            }
                        }

                        val followTabs = entity.show_feed_tab_list
                        val followAllTabs = entity.all_feed_tab_list
                        // A real second page needs more than one shown tab and more than one full
                        // tab; in every other case it falls back to type 101 with empty lists.
                        if (!followTabs.isNullOrEmpty() && followTabs.size > 1) {

                            if (!followAllTabs.isNullOrEmpty() && followAllTabs.size > 1) {
                                IndexScreenFragment().apply {
                                    arguments = Bundle().apply {
                                        putInt("mType", followTabs[1].tab_id)

                                        // Both the shown and the full second tab must have
                                        // non-null children here, or the !! throws.
                                        val subTabs = followTabs[1].children!!

                                        val allTabs = followAllTabs[1].children!!

                                        putSerializable("mTabList", subTabs as Serializable)
                                        putSerializable("mAllTabList", allTabs as Serializable)
                                    }
                                    owner.allFeedFragment = this
                                    feedFragments.add(this)
                                }
                            } else {
                                IndexScreenFragment().apply {
                                    arguments = Bundle().apply {
                                        putInt("mType", 101)
                                        putSerializable("mTabList", ArrayList<Any>())
                                        putSerializable("mAllTabList", ArrayList<Any>())
                                    }
                                    owner.allFeedFragment = this
                                    feedFragments.add(this)
                                }
                            }

                        } else {
                            IndexScreenFragment().apply {
                                arguments = Bundle().apply {
                                    putInt("mType", 101)
                                    putSerializable("mTabList", ArrayList<Any>())
                                    putSerializable("mAllTabList", ArrayList<Any>())
                                }
                                owner.allFeedFragment = this
                                feedFragments.add(this)
                            }
                        }

                        // Every branch above adds exactly one fragment for each of the two pages,
                        // so this always makes two blank titles.
                        val titles = ArrayList<String>()
                        for (i in 0 until feedFragments.size) titles.add("")

                        TitledFragmentAdapter(
                            owner.childFragmentManager,
                            feedFragments,
                            titles.toTypedArray().asList()
                        ).apply {
                            owner.feedPager?.adapter = this
                            owner.tabLayout?.apply {
                                setViewPager(owner.feedPager)
                                // The tab is chosen after setViewPager, so the tab layout is
                                // already bound to the new pager when the index kept in
                                // owner.pageTrackCount is selected.
                                setCurrentTab(owner.pageTrackCount, true)
                            }

                            // A new FeedTabLogListener is attached on each update, replacing the
                            // earlier one.
                            owner.tabLayout?.setOnTabSelectListener(FeedTabLogListener())
                        }
                    }
                }
            }
        }
    }
}
