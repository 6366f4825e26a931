/*
 * Displays a list of category entries, passed in through the fragment arguments, as a five-column
 * grid. onCreate copies the list into items before any view exists, and onViewCreated then
 * attaches items to a MultiTypeAdapter that renders each IndexCategoryEntity with a
 * CategoryAdapter. findCachedView keeps looked-up views in viewCache, and that cache is emptied
 * when the view is destroyed.
 */
package app.category

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.index.tabs.CategoryAdapter
import app.load.state.LoadViewModel
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.common.data.category.IndexCategoryEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.yyym.R
import kotlinx.android.synthetic.main.ymyy_sdk_fragment_index_category.*
import java.util.ArrayList
import java.util.HashMap

/**
 * 首页分类页
 */
class IndexCategoryFragment : BaseFragment<BaseViewModel>() {
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()
    private val items = Items()
    private var categoryAdapter: CategoryAdapter? = null
    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(id: Int): View? {
        // The cache map is created lazily on first lookup.
        var cache = viewCache ?: kotlin.run { HashMap<Int, View>().also { viewCache = it } }
        return cache.getOrPut(id) {
            // If the fragment has no view, the non-local return yields null without storing
            // anything, so a later call can still cache the view once it exists.
            view?.findViewById(id) ?: return null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Items are filled here in onCreate, so they are already present when onViewCreated
            // binds them to the adapter.
            items.addAll(it.getSerializable("list") as ArrayList<IndexCategoryEntity>)
        }
    }

    override fun createViewModel(): BaseViewModel = LoadViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mRvCategory.layoutManager = GridLayoutManager(context, 5)
        categoryAdapter = CategoryAdapter(requireActivity())
        adapter.register(IndexCategoryEntity::class.java, categoryAdapter!!)
        adapter.setItems(items)
        mRvCategory.adapter = adapter
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_sdk_fragment_index_category

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so they are dropped and a recreated
        // view is looked up again.
        viewCache?.clear()
    }

    fun clearViewCache() {
        viewCache?.clear()
    }
}
