/*
 * Provides a bottom-anchored dialog for choosing a cart item's SKU and quantity. onCreate inflates
 * the layout, finds the views and registers three delegates on a MultiTypeAdapter keyed by item
 * class: CartSkuWrap, String and CartSkuOrgEntity. bindData rebuilds the item list, sizes the
 * window and notifies the adapter. Close and confirm both send a tracking event built from
 * selectedSku and quantity before dismissing. Confirm first requires an available network and then
 * passes the selection to skuSelectListener.
 */
package app.cart.sku.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter
import app.cart.address.OrgAddressAdapter
import app.cart.address.SkuAdapter
import app.cart.address.TitleAdapter
import app.common.util2.CommonUtils
import app.ids.drawable.LayoutIds
import app.ids.drawable.StringIds
import app.ids.drawable.StyleIds
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.CartSkuDialogWrap
import com.renvozo.rensarix.common.data.CartSkuInfo
import com.renvozo.rensarix.common.data.CartSkuOrgEntity
import com.renvozo.rensarix.common.data.CartSkuWrap
import com.renvozo.rensarix.mainpage.ui.cart.view.CartDialogSkuView
import com.renvozo.rensarix.mainpage.ui.cart.view.NormalProductHeaderView
import com.renvozo.rensarix.mainpage.ui.cart.view.SpecialProductHeaderView

class CartSkuDialog(context: Context) : AppCompatDialog(context, StyleIds.ymyy_FullScreenDialog),
        View.OnClickListener {
    lateinit var normalHeaderView: NormalProductHeaderView
    lateinit var specialHeaderView: SpecialProductHeaderView
    private lateinit var recyclerView: RecyclerView
    private lateinit var ivClose: ImageView
    private lateinit var tvConfirm: TextView

    /**
     * Starts at 1 and is overwritten by every bindData call; this value is reported in events and
     * in onSkuSelected.
     */
    @JvmField
    var quantity: Int = 1
    /**
     * Must be set before bindData. Type 1 gives a fixed-height window, type 2 gives 80% of the
     * screen plus the org rows, and any other value sets the height to 0.
     */
    @JvmField
    var layoutType: Int = 1
    private val skuAdapter: MultiTypeAdapter = MultiTypeAdapter()
    private val items: ArrayList<Any> = arrayListOf()
    var skuSelectListener: SkuSelectListener? = null
            set(value) {
            field = value
        }
    @JvmField
    var selectedSku:CartSkuInfo? = null

    /**
     * Window attributes are reapplied on every call, with the background behind the dialog dimmed
     * at 0.8.
     */
    fun bindData(data: CartSkuDialogWrap, quantity: Int, skuId: String) {
        window?.run {
            val layoutParams = attributes
            layoutParams.dimAmount = 0.8f
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            val navigationHeight = com.blankj.utilcode.util.BarUtils.getNavBarHeight()
            layoutParams.height = when (layoutType) {
                                        // For example, at density 3, 530 dp is 1590 px; minus a
                                        // 126 px navigation bar this gives 1464 px. Type 2 on a
                                        // 2000 px screen gives 1600 px.
                                        1 -> (com.blankj.utilcode.util.SizeUtils.dp2px(530f) - navigationHeight)
                                        2 -> (com.blankj.utilcode.util.ScreenUtils.getScreenHeight() * 0.8).toInt()
                                        else -> 0
                }
            layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes = layoutParams
        }
        this.quantity = quantity
        items.clear()
        // The SKU wrap is always the first row, built from data.param with the given quantity and
        // skuId.
        items.add(CartSkuWrap(data.param, quantity, skuId))
        val orgList = data.orgList
        if (layoutType == 2) {
            if (orgList != null && !orgList.isEmpty()) {
                // The count string is routed to TitleAdapter by its String class, followed by one
                // row per org. For example, 3 orgs give [wrap, "3", org1, org2, org3]. An empty or
                // null list adds nothing.
                items.add(orgList.size.toString())
                items.addAll(orgList)
            }
        }
        skuAdapter.notifyDataSetChanged()
    }


    override fun onClick(v: View?) {
        // Matches by equality against the views found in onCreate, so clicks from any other view
        // do nothing.
        when (v) {
            ivClose -> {
                val eventData = hashMapOf<String,String>()
                eventData.put("SKU_ID",selectedSku?.skuId ?: "errorSkuId")
                eventData.put("数量",quantity.toString())
                CommonUtils.trackEventParams("shoping_cart_goods_details_cancel",eventData)
                dismiss()
            }
            tvConfirm -> {
                val available = if (context != null) {
                    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    activeNetworkInfo?.isAvailable ?: false
                } else false
                // If no active network is reported, this shows the toast and returns; the dialog
                // stays open and no event is sent.
                if (!available) {
                    CommonUtils.showToast(CommonUtils.toLocalizedString(StringIds.ymyy_text_net_work_error_tips))
                    return
                }

                val eventData = hashMapOf<String,String>()
                eventData.put("SKU_ID",selectedSku?.skuId ?: "errorSkuId")
                eventData.put("数量",quantity.toString())
                CommonUtils.trackEventParams("shoping_cart_goods_details_determine",eventData)
                // The listener runs only with a non-null selection, but dismiss below runs either
                // way.
                selectedSku?.let {
                    skuSelectListener?.onSkuSelected(it,quantity)
                }
                dismiss()
            }
        }
    }

    interface SkuSelectListener {
        fun onSkuSelected(skuInfo: CartSkuInfo, count:Int)
    }

    /**
     * Runs on first show, so the lateinit views exist only from then on. Because back-press and
     * outside-touch cancelling are turned off, only the close and confirm paths in onClick close
     * the dialog.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this@CartSkuDialog.context).inflate(LayoutIds.ymyy_dialog_cart_select_sku, null)
        this@CartSkuDialog.delegate.setContentView(view)
        this@CartSkuDialog.setCancelable(false)
        this@CartSkuDialog.setCanceledOnTouchOutside(false)
        window?.run {
            // Clears the decor padding so that the bottom-gravity content reaches the window
            // edges.
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(StyleIds.ymyy_BottomDialogStyle_Animation)
        }
        normalHeaderView = view.findViewById(ViewIds.normal_header_view)
        specialHeaderView = view.findViewById(ViewIds.special_header_view)
        recyclerView = view.findViewById(ViewIds.recycler_view)
        ivClose = view.findViewById(ViewIds.iv_cart_sku_close)
        tvConfirm = view.findViewById(ViewIds.tv_cart_sku_confirm)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = skuAdapter
        // The callback receives this dialog and is shared by every SKU row created by the
        // delegate.
        val dialogCallback: CartDialogSkuView.OnCartSkuChangeListener = SkuDialogCallback(this)
        val skuAdapterDelegate = SkuAdapter(context,dialogCallback)
        skuAdapter.register(CartSkuWrap::class.java,skuAdapterDelegate)
        val orgTitleAdapter = TitleAdapter(context)
        skuAdapter.register(String::class.java,orgTitleAdapter)
        val orgAdapter = OrgAddressAdapter(context)
        skuAdapter.register(CartSkuOrgEntity::class.java,orgAdapter)
        skuAdapter.setItems(items)

        // Both buttons reach onClick through CommonUtils.setFastClickListener.
        CommonUtils.setFastClickListener(ivClose,this)
        CommonUtils.setFastClickListener(tvConfirm,this)
    }
}
