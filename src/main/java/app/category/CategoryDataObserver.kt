/*
 * Turns one home-page payload into UI state on the host MainFragment. It ends the pull-to-refresh
 * and fills or hides the banner. It splits the category list into pages of ten, with one
 * IndexCategoryFragment per page in the category pager. It shows up to two floating window images
 * and builds exactly two IndexTabScreenFragment pages for the feed pager. The observer keeps no
 * state of its own: everything it writes lives on the fragment, including needHomeRefresh,
 * firstHelper and secondHelper, and each call replaces both pager adapters.
 */
package app.category

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.glide.loader.ImageLoadFactory
import app.mainpage.pager.FragmentTabAdapter
import app.mainpage.pager.TitledFragmentAdapter

import com.renvozo.rensarix.common.data.category.IndexCategoryEntity
import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity
import com.renvozo.rensarix.common.data.category.IndexSynthesisEntity
import kotlinx.android.synthetic.main.fragment_main.*
import unnamed.IndexWindowClickListener2
import java.io.Serializable

/**
 * Whatever T is, each value is cast to IndexSynthesisEntity, so this observer only fits a source
 * that emits that type.
 */
class CategoryDataObserver<T>(val fragment: MainFragment) : androidx.lifecycle.Observer<T?> {
    override fun onChanged(it: T?) {
        val entity = it as IndexSynthesisEntity?
        // 是否刷新
        fragment.needHomeRefresh = false
        // Refresh is finished before any parsing, so the refresh indicator stops even if a later
        // step throws.
        fragment.mRefreshLayout.finishRefresh()

        // banner数据
        val bannerList = entity!!.banner_list
        val imageList = ArrayList<String>()
        for (banner in bannerList) {
            imageList.add(banner.source_url)
        }
        // When there are no banners, the view is hidden instead of being handed an empty list.
        if (imageList.isEmpty()) {
            fragment.mBannerView.visibility = View.GONE
        } else {
            fragment.mBannerView.visibility = View.VISIBLE
            fragment.mBannerView.setImageData(imageList)
        }

        // 分类列表
        val categoryList = entity.table_list
        val pagers = ArrayList<Fragment>()

        val totalEntityList = ArrayList<ArrayList<IndexCategoryEntity>>()
        // Ceiling division by ten: 23 categories give 2 full pages plus a remainder of 3, so 3
        // pages; 20 give 2 pages; 0 give no pages and an empty adapter.
        val countPage = if (categoryList.size % 10 != 0) {
            (categoryList.size / 10) + 1
        } else {
            (categoryList.size / 10)
        }

        for (p in 0 until countPage) {
            val entityList = ArrayList<IndexCategoryEntity>()

            // The bounds check lets the last page hold fewer than ten items; with 23 categories,
            // page 2 gets indexes 20 to 22.
            for (item in 0 until 10) {
                val index = p * 10 + item
                if (index < categoryList.size) {
                    entityList.add(categoryList[index])
                }
            }

            totalEntityList.add(entityList)
        }

        for (pager in totalEntityList) {
            // This local named fragment shadows the constructor property only inside the loop, so
            // pagers receives the new page while later lines again reach MainFragment.
            val fragment = IndexCategoryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("list", pager)
                }
            }
            pagers.add(fragment)
        }

        val fragmentAdapter = FragmentTabAdapter(fragment.childFragmentManager, pagers)
        fragment.mVpCategory.adapter = fragmentAdapter

        // 当页数大于1时才显示indicator
        if (countPage > 1) {
            fragment.mIndicatorView.visibility = View.VISIBLE

            // One empty title per page makes the indicator draw one unlabeled tab for each
            // category page.
            val arrTitle = ArrayList<String>()
            for (i in 0 until countPage) {
                arrTitle.add("")
            }
            fragment.mIndicatorView.setTitle(arrTitle.toTypedArray())
        } else {
            fragment.mIndicatorView.visibility = View.GONE
        }

        // The first tab is selected even when the indicator is hidden because there is a single
        // page or none.
        fragment.mIndicatorView.selectTab(0, true)
        fragment.mVpCategory.addOnPageChangeListener(MineTabPageListener(fragment))

        // 悬浮窗口
        val layerList = entity.button_list
        // The first entry drives mIvMirror and the second drives mIvBeauty, and any further
        // entries are not shown; the index passed to each click listener tells it which entry was
        // tapped.
        if (layerList.isNullOrEmpty()) {
            fragment.mLlWindow.visibility = View.GONE
        } else {
            fragment.mLlWindow.visibility = View.VISIBLE
            if (layerList.isNotEmpty()) {
                ImageLoadFactory.createRequest(fragment.requireContext()).run {
                    url = layerList[0].source_url
                    load(fragment.mIvMirror)
                }
                fragment.mIvMirror.setOnClickListener(IndexWindowClickListener2(0, fragment, layerList))
            }
            if (layerList.size >= 2) {
                ImageLoadFactory.createRequest(fragment.requireContext()).run {
                    url = layerList[1].source_url
                    load(fragment.mIvBeauty)
                }
                fragment.mIvBeauty.setOnClickListener(IndexWindowClickListener2(1, fragment, layerList))
            }
        }

        // 创建选项卡数据
        val translatedTabList: List<IndexFeedTabEntity> = entity.show_feed_tab_list
        val allTabList: List<IndexFeedTabEntity> = entity.all_feed_tab_list
        val translatePagers = ArrayList<Fragment>()

        // First feed page: with no shown tabs it gets type 100 and empty lists; otherwise it takes
        // the first shown tab's id and children, plus the first all-tab's children or an empty
        // list.
        if (translatedTabList.isNullOrEmpty()) {
            val fragment = IndexTabScreenFragment().apply {
                arguments = Bundle().apply {
                    putInt("mType", 100)
                    putSerializable("mTabList", ArrayList<IndexFeedTabEntity>())
                    putSerializable("mAllTabList", ArrayList<IndexFeedTabEntity>())
                }
            }

            // this.fragment is needed here because the local fragment shadows the property.
            this.fragment.secondHelper = fragment
            translatePagers.add(fragment)
        } else {
            val tab_id = translatedTabList[0].tab_id
            val child_tab_list = translatedTabList[0].children!!
            val all_tab_list = allTabList.getOrNull(0)?.children ?: ArrayList<IndexFeedTabEntity>()
            val fragment = IndexTabScreenFragment().apply {
                arguments = Bundle().apply {
                    putInt("mType", tab_id)
                    putSerializable("mTabList", child_tab_list as Serializable)
                    putSerializable("mAllTabList", all_tab_list as Serializable)
                }
            }
            this.fragment.secondHelper = fragment
            translatePagers.add(fragment)
        }

        // The second feed page gets real data only when both lists hold at least two entries; for
        // example, 3 shown tabs with 1 all-tab still give type 101 with empty lists.
        if (translatedTabList.isNullOrEmpty() || translatedTabList.size <= 1) {
            val fragment = IndexTabScreenFragment().apply {
                arguments = Bundle().apply {
                    putInt("mType", 101)
                    putSerializable("mTabList", ArrayList<IndexFeedTabEntity>())
                    putSerializable("mAllTabList", ArrayList<IndexFeedTabEntity>())
                }
            }

            this.fragment.firstHelper = fragment
            translatePagers.add(fragment)
        } else {
            if (allTabList.isNullOrEmpty() || allTabList.size <= 1) {
                val fragment = IndexTabScreenFragment().apply {
                    arguments = Bundle().apply {
                        putInt("mType", 101)
                        putSerializable("mTabList", ArrayList<IndexFeedTabEntity>())
                        putSerializable("mAllTabList", ArrayList<IndexFeedTabEntity>())
                    }
                }

                this.fragment.firstHelper = fragment
                translatePagers.add(fragment)
            } else {
                val tab_id = translatedTabList[1].tab_id
                val child_tab_list = translatedTabList[1].children!!
                val all_tab_list = allTabList[1].children!!
                val fragment = IndexTabScreenFragment().apply {
                    arguments = Bundle().apply {
                        putInt("mType", tab_id)
                        putSerializable("mTabList", child_tab_list as Serializable)
                        putSerializable("mAllTabList", all_tab_list as Serializable)
                    }
                }
                this.fragment.firstHelper = fragment
                translatePagers.add(fragment)
            }
        }

        // The two empty titles match the two pages, since exactly two are always added above.
        val fragmentTranslateAdapter = TitledFragmentAdapter(fragment.childFragmentManager, translatePagers, listOf("", ""))
        fragment.mVpFeed.adapter = fragmentTranslateAdapter
        fragment.mTabLayout.setViewPager(fragment.mVpFeed)
        // pageIndex from the host restores the feed tab that was last selected instead of always
        // jumping to the first.
        fragment.mTabLayout.setCurrentTab(fragment.pageIndex, true)

        fragment.mTabLayout.setOnTabSelectListener(FeedTabListener())
    }
}
