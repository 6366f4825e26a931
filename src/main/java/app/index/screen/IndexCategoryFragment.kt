package app.index.screen

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.index.tabs.CategoryAdapter
import app.load.state.LoadViewModel
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.rensarix.common.data.category.IndexCategoryEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items

class IndexCategoryFragment : BaseFragment<BaseViewModel>() {

    /**
     * Collects the category entities from the arguments and backs the grid shown in onViewCreated.
     */
    val typeRegistry = MultiTypeAdapter()
    val items = Items()
    /**
     * Assigned only in onViewCreated, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var categoryAdapter: CategoryAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = arguments
        // Without arguments the list stays empty and the grid shows no cells.
        if (bundle != null) {
            // Copies the serialized "list" argument into items once, when the fragment is created.
            items.addAll(bundle.getSerializable("list") as ArrayList<IndexCategoryEntity>)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return LoadViewModel()
    }

    override val contentLayoutId: Int get() = LayoutIds.ymyy_sdk_fragment_index_category

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Five columns per row, so twelve categories fill rows of five, five and two.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(context, 5)
        view.findViewById<RecyclerView>(ViewIds.mRvCategory).layoutManager = layoutManager
        categoryAdapter = CategoryAdapter(requireActivity())
        // Registration and setItems come before the adapter is attached, so the RecyclerView first
        // binds with CategoryAdapter registered for IndexCategoryEntity.
        typeRegistry.register(IndexCategoryEntity::class.java, categoryAdapter)
        typeRegistry.setItems(items)
        view.findViewById<RecyclerView>(ViewIds.mRvCategory).adapter = typeRegistry
    }
}
