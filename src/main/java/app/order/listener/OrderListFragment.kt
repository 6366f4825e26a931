/*
 * Shows one page type of the user's orders, loaded through OrderListViewModel and drawn by an
 * OrderItemBinder in a pull-to-refresh list. onCreate reads pageType, registers with EventBus,
 * attaches three observers and starts the first load; onDestroy unregisters. Item clicks start a
 * payment, open the evaluation form or open the evaluation detail, and payStatus 1 blocks all
 * clicks while a payment is pending. Pay result events clear that state. Only for a payment this
 * fragment started do they open the result screen and post an OrderStateModifyEvent, which makes
 * onModifyState reload the list.
 */
package app.order.listener

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.UserSession
import app.common.NetworkTypeCache
import app.common.util2.CommonUtils
import app.event2.OrderStateModifyEvent
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.mechanism.order.OrderItemBinder
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import com.renvozo.pay.event.PayResultEvent
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.renvozo.rensarix.common.data.OrderListEntity
import com.renvozo.rensarix.core.ui.BaseFragment
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateActivity
import com.renvozo.rensarix.mainpage.ui.order.view.OrderEvaluateDetailActivity
import com.renvozo.rensarix.mainpage.ui.order.view.PayResultActivity
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderListViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : BaseFragment<BaseViewModel>(), BaseItemMultiClickListener {
    /**
     * Stays 0 unless the arguments carry "pageType"; every list request sends it.
     */
    private var pageType = 0
    val multiTypeAdapter = MultiTypeAdapter()
    /**
     * The adapter's backing list; click positions index straight into it.
     */
    val items: Items = Items()
    private var adapter : OrderItemBinder? = null
    /**
     * Set by the pay, write-evaluation and my-evaluation clicks; reading it before any of those
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var payOrderId : String
    /**
     * Total of the last pay click, passed on to the result screen.
     */
    private var payTotal : Double = 0.00
    /**
     * True from a pay click until a result event of type 20, 21, 22 or 40, so only this fragment's
     * own payment opens a result screen.
     */
    private var payStarted = false
    //1支付中
    @JvmField
    var payStatus : Int = 0
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The null check on the line itself is what makes the !! assertion hold.
        if (arguments != null) pageType = arguments!!.getInt("pageType")
        // Registering in onCreate pairs with unregistering in onDestroy, so events still arrive
        // between onDestroyView and onDestroy.
        EventBus.getDefault().register(this)
        (viewModel as OrderListViewModel).statusData.observe(this,OrderListRefreshObserver<Any>(this))
        (viewModel as OrderListViewModel).mNoData.observe(this,OrderListLoadingObserver<Any>(this))
        (viewModel as OrderListViewModel).orderListEntity.observe(this,OrderListDataObserver<Any>(this))
        (viewModel as OrderListViewModel).getOrderListInfo(UserSession.instance.getAccountId(),pageType)
    }

    /** The fragment's view with this id, for the list's observers. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    override fun createViewModel(): BaseViewModel {
        // Scoped to this fragment; every (viewModel as OrderListViewModel) cast in the class
        // relies on this type.
        return ViewModelProviders.of(this).get(OrderListViewModel::class.java)
    }
    override val contentLayoutId: Int get() = LayoutIds.ymyy_fragment_order_list
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val mRvOrder = requireView().findViewById<YmyyRefreshLayout>(ViewIds.mRvOrder)
        // A cache size of 0 keeps no detached rows, so rows scrolled back into view are always
        // rebound.
        mRvOrder.recyclerView.setItemViewCacheSize(0)
        val animator: RecyclerView.ItemAnimator? =
           mRvOrder.recyclerView.getItemAnimator()
        (animator as DefaultItemAnimator).supportsChangeAnimations = false
        val binder = OrderItemBinder(requireActivity(), this)
        adapter = binder
        // Each OrderListEntity row is drawn by the binder, which reports clicks back to
        // onBaseItemMultiClick.
        multiTypeAdapter.register(OrderListEntity::class.java, binder)
        val viewManager = LinearLayoutManager(activity)
        mRvOrder.recyclerView.layoutManager = viewManager
        multiTypeAdapter.setItems(items)
        mRvOrder.recyclerView.adapter = multiTypeAdapter
        mRvOrder.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                (viewModel as OrderListViewModel).getOrderListInfo(UserSession.instance.getAccountId(),pageType)
                // A pull-to-refresh also clears payStatus, which re-enables clicks even if a
                // payment is still pending.
                payStatus = 0
            }
        })
        mRvOrder.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                (viewModel as OrderListViewModel).loadMoreOrderListInfo(UserSession.instance.getAccountId(),pageType)
            }
        })
    }

    override fun onRefreshStart() {
        (viewModel as OrderListViewModel).getOrderListInfo(UserSession.instance.getAccountId(),pageType)
    }

    override fun onBaseItemMultiClick(clickType: Int, position: Int, payload: Any?) {
        // While a payment is pending, every click type is ignored.
        if(payStatus == 1){
            return
        }
        when (clickType) {
            //去支付
            1020 ->{
                CommonUtils.trackEventWithParam("order_list_click", "类型", "去支付")
                // Only this branch checks the item type; the other two branches cast without
                // checking.
                if(items[position] is OrderListEntity){
                    payTotal = (items[position] as OrderListEntity).advance_price_total

                    // Only the first SKU order is used; an empty sku_order_list throws here.
                    payOrderId = (items[position] as OrderListEntity).sku_order_list[0].pay_order_id.toString()

                    // Locks clicks until a result event or a pull-to-refresh resets payStatus.
                    payStatus = 1
                    payStarted = true
                    (viewModel as OrderListViewModel).requestPayInfo(payOrderId,requireActivity())
                }else{
                    CommonUtils.showToast("支付未知错误")
                }
            }
            //写评价
            1021 ->{
                CommonUtils.trackEventWithParam("order_list_click", "类型", "写评价")
                // Both ids come from the first SKU order and are passed to the evaluation form.
                val skuOrderId =  (items[position] as OrderListEntity).sku_order_list[0].sku_order_id.toString()
                payOrderId =  (items[position] as OrderListEntity).sku_order_list[0].pay_order_id.toString()
                OrderEvaluateActivity.start(requireActivity(),payOrderId,skuOrderId)
            }
            //我的评价
            1022 ->{
                CommonUtils.trackEventWithParam("order_list_click", "类型", "我的评价")
                val skuOrderId =  (items[position] as OrderListEntity).sku_order_list[0].sku_order_id.toString()
                payOrderId =  (items[position] as OrderListEntity).sku_order_list[0].pay_order_id.toString()
                // Opens the existing evaluation for the same first SKU order.
                OrderEvaluateDetailActivity.openOrderDetail(requireActivity(),payOrderId,skuOrderId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayResultEvent) {
        // Every pay event is dropped unless cachedNetworkType equals 2, and both flags then keep
        // their values.
        if(NetworkTypeCache.cachedNetworkType != 2 ){
            return
        }
        when(event.type) {
            //支付中
            24 ->{
                // Locks clicks even when this fragment did not start the payment, since payStarted
                // is not checked here.
                payStatus = 1
            }
            //支付成功
            20 ->{
                // payOrderId is lateinit; it is read only after this tab's pay click has set it.
                if(payStarted){
                    // The second argument distinguishes success here from failure in the type 21
                    // branch; the order id and total come from the pay click.
                    PayResultActivity.start(requireActivity(),true,payOrderId,payTotal)
                    // This fragment also receives the posted event through onModifyState.
                    EventBus.getDefault().post(OrderStateModifyEvent(true,true))
                }
                // Both flags reset whether or not this fragment started the payment.
                payStarted = false
                payStatus = 0
            }
            //支付失败
            21 ->{
                if(payStarted){
                    PayResultActivity.start(requireActivity(),false,payOrderId,payTotal)
                    EventBus.getDefault().post(OrderStateModifyEvent(true,false))
                }
                payStarted = false
                payStatus = 0
            }
            // Types 22 and 40 only reset the flags and open no result screen.
            22 ->{
                payStarted = false
                payStatus = 0
            }
            40 ->{
                payStarted = false
                payStatus = 0
            }
            else -> {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyState(event: OrderStateModifyEvent) {
        // Reloads the current page type only when the event marks the list as modified; other
        // events are ignored.
        if(event.isListModify){
            (viewModel as OrderListViewModel).getOrderListInfo(UserSession.instance.getAccountId(),pageType)
        }
    }
}
