/*
 * Shows a list whose first item is the array of second-level tabs, followed by quality scheme
 * entries that QualityProductViewModel loads page by page. onViewCreated reads the first tab from
 * the arguments and registers a binder for each item class. It then attaches observers for status,
 * schemes and products and calls refreshData(true) to start the first load. Every reload sets page
 * back to 1 before requestSchemes, while load-more goes through ProductRefreshListener.
 */
package app.mainpage.product.callback

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.R
import app.card.adapter.SchemeBinder
import app.card.adapter.SimpleSchemeBinder
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.item.adapter.TabAdapter
import card.factory.CardRegistry
import com.renvozo.rensarix.common.data.goods.QualitySchemeEntity
import com.renvozo.rensarix.common.data.goods.QualitySchemeSimpleEntity
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshFooter
import com.renvozo.rensarix.mainpage.ui.product.view.SecondTabSelectListener
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityProductViewModel
import app.log.Logger
import kotlinx.android.synthetic.main.ymyy_fragment_quality_product.*

class QualityProductFragment : BaseFragment<BaseViewModel>() {

    val adapter: MultiTypeAdapter = MultiTypeAdapter()
    val items: Items = Items()
    val tabBinder = TabAdapter()
    val schemeBinder = SchemeBinder()
    val simpleSchemeBinder = SimpleSchemeBinder()
    // Pull-to-refresh only restarts the request at page 1; unlike refreshData it keeps the current
    // items, exposure record and no-more-data state.
    override fun onRefreshStart() {
        getViewModel<QualityProductViewModel>().apply {
            page = 1
            requestSchemes(false)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(QualityProductViewModel::class.java)
    }

    override val contentLayoutId: Int get() = R.layout.ymyy_fragment_quality_product

    // Trims the list down to the tab header, clears the recorded exposure positions so cards can
    // report again, and enables loading more before asking for page 1; section is passed straight
    // to requestSchemes.
    fun refreshData(section: Boolean = false) {
        refreshItems(true)
        mRecyclerView.exposedPositions.clear()
        refreshLayout?.setNoMoreData(false)
        getViewModel<QualityProductViewModel>().apply {
            page = 1
            requestSchemes(section)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshItems(notify: Boolean) {
        try {
            // items[0] is the tab header kept across reloads; if items is empty this throws, the
            // catch logs it, and the list is left unchanged.
            val tabs = items[0]
            items.clear()
            items.add(tabs)
            if (notify) {
                adapter.notifyDataSetChanged()
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            arguments?.let {
                getViewModel<QualityProductViewModel>().let { vm ->
                    vm.firstTab = it.getSerializable("tab_class") as? SimpleTabEntity
                    // The second tab defaults to the first child; an empty children list throws
                    // here, and the catch then skips syncBinders.
                    vm.secondTab = vm.firstTab?.children?.get(0)
                    vm.finished = false
                }
                syncBinders()
            }
        } catch (ex: Exception) {
            Logger.error(ex)
        }

        try {
            refreshLayout?.setEnableLoadMore(true)
            // Items are matched to binders by class, which is why the tab header is added as an
            // Array<SimpleTabEntity>.
            adapter.register(Array<SimpleTabEntity>::class.java,tabBinder)
            adapter.register(QualitySchemeEntity::class.java,schemeBinder)
            adapter.register(QualitySchemeSimpleEntity::class.java,simpleSchemeBinder)

            // activity!! throws when the fragment is detached; the catch below logs it and skips
            // the rest of this setup.
            CardRegistry.INSTANCE.registerItemTypes(activity!!, adapter,null)

            getViewModel<QualityProductViewModel>().firstTab?.children?.let {
                // The tab header is added only when the first tab has children.
                items.add(it.toTypedArray())
            }

            adapter.setItems(items)

            mRecyclerView.layoutManager = LinearLayoutManager(activity)

            mRecyclerView.adapter = adapter

            val footer =  YmyyRefreshFooter(requireContext(), null, 0)
            refreshLayout?.setRefreshFooter(footer)
            footer.setNoDataImageRes(R.mipmap.ymyy_ic_quality_load_no_more)

        } catch (ex: Exception) {
            Logger.error(ex)
        }
        val vm = getViewModel<QualityProductViewModel>()
        vm.statusData
            .observe(viewLifecycleOwner, TabLoadingObserver<Any>(this))

        vm.schemes.observe(viewLifecycleOwner, QualityMixObserver<Any>(this))
        vm.products.observe(viewLifecycleOwner, QualityProductPageObserver<Any>(this))

        refreshLayout?.setOnLoadMoreListener(ProductRefreshListener(this))

        // Choosing a second-level tab is handled by SecondTabSelectListener.
        tabBinder.onTabSelected = SecondTabSelectListener(this)
        mRecyclerView.onItemExposureListener = CardExposureListener()

        refreshData(true)
    }

    companion object{
        fun QualityProductFragment.syncBinders() {

            // hasSecondTab is true whenever secondTab's tab_id is not "0", including when
            // secondTab is null, because null never equals "0".
            var leftTabs = getViewModel<QualityProductViewModel>().secondTab?.tab_id != "0"

            // Both scheme binders get the same tab values, so this has to run again whenever the
            // view model's tabs change.
            schemeBinder.firstTab = getViewModel<QualityProductViewModel>().firstTab
            schemeBinder.secondTab = getViewModel<QualityProductViewModel>().secondTab
            schemeBinder.hasSecondTab = leftTabs

            simpleSchemeBinder.firstTab = getViewModel<QualityProductViewModel>().firstTab
            simpleSchemeBinder.secondTab = getViewModel<QualityProductViewModel>().secondTab
            simpleSchemeBinder.hasSecondTab = leftTabs
        }
    }
}
