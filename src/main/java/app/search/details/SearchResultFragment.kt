/*
 * Shows one tab of search results for the keyword and page type taken from the fragment arguments.
 * onViewCreated registers a card binder for each entity class on a single MultiTypeAdapter and
 * picks a list or grid layout. It then requests results from SearchFragmentModel and observes its
 * result, status and no-data LiveData. The static handleSearchResult rebuilds the shared items
 * list from a response. On page type 0 each result type becomes a titled section, and the "all"
 * clicks on those sections ask SearchActivity to switch to the matching tab.
 */
package app.search.details

import com.renvozo.rensarix.core.viewmodel.BaseViewModel

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.card.adapter.DiaryCardAdapter
import app.card.adapter.DoctorCardAdapter
import app.card.adapter.EncyclopediaCardAdapter
import app.card.adapter.HomeProductBinder
import app.card.adapter.MechanismCardAdapter
import com.blankj.utilcode.util.GsonUtils
import app.common.util2.CommonUtils
import app.core.AppManager
import app.ids.drawable.LayoutIds
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import i.a.a.c.router.PageRouter
import app.search.adapter.CardTypeAdapter
import com.renvozo.rensarix.common.data.card.CardDetailsMechanismEntity
import com.renvozo.rensarix.common.data.card.CardEncyclopediasEntity
import com.renvozo.rensarix.common.data.card.CardHomeDiaryEntity
import com.renvozo.rensarix.common.data.card.CardHomeDoctorEntity
import com.renvozo.rensarix.common.data.card.CardHomeProductEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.mainpage.ui.search.entity.CardTypeEntity
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultListEntity
import com.renvozo.rensarix.mainpage.ui.search.model.SearchFragmentModel
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity
import kotlinx.android.synthetic.main.ymyy_fragment_search.*

class SearchResultFragment : BaseFragment<BaseViewModel>(), BaseItemMultiClickListener {

    // Read from the "pageType" argument; getInt gives 0 when it is absent, which is the sectioned
    // overview layout.
    @JvmField var pageType = 0

    private var diaryAdapter: DiaryCardAdapter? = null
    private var mechanismAdapter: MechanismCardAdapter? = null
    private var productAdapter: HomeProductBinder? = null
    private var encyclopediaAdapter: EncyclopediaCardAdapter? = null
    private var doctorAdapter: DoctorCardAdapter? = null
    private var cardTypeAdapter: CardTypeAdapter? = null
    // Read from the "mKeyword" argument; a missing value becomes the text "null" through
    // toString().
    @JvmField var keyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageType = it.getInt("pageType")
            keyword = it.getString("mKeyword").toString()
        }
    }

    // The base type is BaseViewModel, so every call site casts viewModel back to
    // SearchFragmentModel.
    override fun createViewModel() = ViewModelProviders.of(this).get(SearchFragmentModel::class.java)

    // Returns null whenever the fragment has no view, meaning before onCreateView or after
    // onDestroyView.
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Repeats the first request with the same keyword and page type; no page or offset is passed
    // from here.
    override fun onRefreshStart() {
        (viewModel as SearchFragmentModel).getSearchResultInfo(keyword, pageType)
    }

    override val contentLayoutId: Int get() = LayoutIds.ymyy_fragment_search

    // adapter and items are attached to each other once in onViewCreated; handleSearchResult
    // mutates this same list in place and then notifies the adapter.
    private val adapter = MultiTypeAdapter()
    private val items = Items()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pull-to-refresh is off and only load-more is enabled; its listener is attached at the
        // end of onViewCreated.
        mRvSearchResult.setEnableRefresh(false)
        mRvSearchResult.setEnableLoadMore(true)

        diaryAdapter = DiaryCardAdapter(requireActivity(), this)
        adapter.register(CardHomeDiaryEntity::class.java, diaryAdapter)

        mechanismAdapter = MechanismCardAdapter(requireActivity(), this)
        adapter.register(CardDetailsMechanismEntity::class.java, mechanismAdapter)

        productAdapter = HomeProductBinder(requireActivity())
        adapter.register(CardHomeProductEntity::class.java, productAdapter)

        encyclopediaAdapter = EncyclopediaCardAdapter(requireActivity())
        adapter.register(CardEncyclopediasEntity::class.java, encyclopediaAdapter)

        cardTypeAdapter = CardTypeAdapter(requireActivity(), this)
        adapter.register(CardTypeEntity::class.java, cardTypeAdapter)

        doctorAdapter = DoctorCardAdapter(requireActivity())
        adapter.register(CardHomeDoctorEntity::class.java, doctorAdapter)

        // Types 0, 3 and 5 use one column and types 1, 2 and 101 use a two-column grid. Any other
        // value sets no layout manager here.
        when (pageType) {
            0, 3, 5 -> {
                mRvSearchResult.recyclerView.layoutManager = LinearLayoutManager(activity)
            }
            1, 2, 101 -> {
                mRvSearchResult.recyclerView.layoutManager = GridLayoutManager(activity, 2)
            }
            else -> {

            }
        }
        // The binders must be registered before the list is attached, so each entity class in
        // items already has a binder.
        adapter.setItems(items)
        mRvSearchResult.recyclerView.adapter = adapter

        (viewModel as SearchFragmentModel).getSearchResultInfo(keyword, pageType)

        (viewModel as SearchFragmentModel).mSearchResultListEntity.observe(viewLifecycleOwner, SearchResultObserver<Any>(this));
        (viewModel as SearchFragmentModel).statusData.observe(viewLifecycleOwner, SearchStateObserver<Any>(this))
        (viewModel as SearchFragmentModel).mIsNoData.observe(viewLifecycleOwner, RefreshStateObserver<Any>(this))

        // Load-more and exposure tracking are wired last, after the adapter and observers exist.
        mRvSearchResult.setOnLoadMoreListener(LoadMoreListener(this))
        mRvSearchResult.recyclerView.onItemExposureListener = ExposureListener()
    }

    // The click codes come from the registered card binders. The tab numbers passed to
    // selectTabByType match the result type values used in handleSearchResult: 1 product, 2 diary,
    // 3 institution, 5 doctor.
    override fun onBaseItemMultiClick(itemClickType: Int, position: Int, item: Any?) {
        when (itemClickType) {
            // "all" of the product section
            1210 -> {
                if (activity is SearchActivity) {
                    (activity as SearchActivity).selectTabByType(1)
                }
                CommonUtils.trackEventWithParam("search_result_page_all_click", "内容类型", "商品")
            }
            // "all" of the diary section
            1211 -> {
                if (activity is SearchActivity) {
                    (activity as SearchActivity).selectTabByType(2)
                    CommonUtils.trackEventWithParam("search_result_page_all_click", "内容类型", "日记")
                }
            }
            // "all" of the institution section
            1212 -> {
                if (activity is SearchActivity) {
                    (activity as SearchActivity).selectTabByType(3)
                    CommonUtils.trackEventWithParam("search_result_page_all_click", "内容类型", "机构")
                }
            }
            // institution card
            1213 -> {
                if (item is CardDetailsMechanismEntity) {
                    // The click event is logged only when navigation happens; an institution card
                    // without a url does nothing.
                    if (!item.url.isNullOrEmpty()) {
                        PageRouter.routeToPage(requireActivity(), item.url)
                        CommonUtils.trackEventParams(item.analytics?.click?.event, item.analytics?.click?.param)
                    }
                }
            }
            // message button of an institution card, needs a login
            1214 -> {
                // im_url is opened only with a logged-in session; otherwise launchLogin(2, 14) asks
                // the host for a login.
                if (AppManager.bridge?.isLoggedIn == true) {
                    if (item is CardDetailsMechanismEntity) {
                        if (!item.im_url.isNullOrEmpty()) {
                            PageRouter.routeToPage(requireActivity(), item.im_url)
                        }
                    }
                } else {
                    AppManager.bridge?.launchLogin(2, 14)
                }
            }
            // "all" of the doctor section
            1215 -> {
                if (activity is SearchActivity) {
                    (activity as SearchActivity).selectTabByType(5)
                }
                CommonUtils.trackEventWithParam("search_result_page_all_click", "内容类型", "医师")
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleSearchResult(fragment: SearchResultFragment, result: SearchResultListEntity) {
            // Both the refresh and load-more indicators are ended on every response.
            fragment.mRvSearchResult.finishRefresh(true)
            fragment.mRvSearchResult.finishLoadMore()
            fragment.items.clear()
            for (item in result.items) {
                // the overview page shows one section per result type
                if (fragment.pageType == 0) {
                    // For example, keyword "abc" with a type-1 entry gives the section
                    // CardTypeEntity("abc-商品", 1, list). Type 101 gets an empty title, and unknown
                    // types are skipped.
                    when (item.type) {
                        1 -> fragment.items.add(CardTypeEntity("${fragment.keyword}-商品", 1, item.list))
                        2 -> fragment.items.add(CardTypeEntity("${fragment.keyword}-日记", 2, item.list))
                        3 -> fragment.items.add(CardTypeEntity("${fragment.keyword}-机构", 3, item.list))
                        // Encyclopedia entries are not grouped; the list is parsed into separate
                        // cards placed inline.
                        4 -> fragment.items.addAll(GsonUtils.fromJson(item.list.toString(), CardEncyclopediasListType().type))
                        5 -> fragment.items.add(CardTypeEntity("${fragment.keyword}-医生", 5, item.list))
                        101 -> fragment.items.add(CardTypeEntity("", 101, item.list))
                    }
                } else {
                    // Tab pages flatten the cards. Each list is turned back into JSON text with
                    // toString() and parsed by Gson into the element type given by the matching
                    // list-type object. Types 4 and 101 are ignored here.
                    when (item.type) {
                        1 -> fragment.items.addAll(GsonUtils.fromJson(item.list.toString(), CardHomeProductListType().type))
                        2 -> fragment.items.addAll(GsonUtils.fromJson(item.list.toString(), CardHomeDiaryListType().type))
                        3 -> fragment.items.addAll(GsonUtils.fromJson(item.list.toString(), CardDetailsMechanismListType().type))
                        5 -> fragment.items.addAll(GsonUtils.fromJson(item.list.toString(), CardHomeDoctorListType().type))
                    }
                }
            }
            // This is a full rebind, which is needed because the list was cleared and refilled in
            // place.
            fragment.adapter.notifyDataSetChanged()
        }
    }
}
