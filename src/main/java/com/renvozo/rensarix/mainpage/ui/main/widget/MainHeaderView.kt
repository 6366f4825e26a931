/*
 * Builds the main page header: it inflates one layout, binds a message preview row, four order
 * shortcuts, six function shortcuts and three count badges, then routes every tap through a single
 * onClick that matches the tapped view by identity and starts the matching screen or web page,
 * most of them with an analytics event. Callers push data in through setMsg, setRedNumInfo,
 * setHelpInfo and setIsMerchant. setMsg stores the IM session that a later tap on the message row
 * reads, and setHelpInfo supplies the help URL read on tap. The message row stays hidden until
 * setMsg receives a session, which lets onClick assume that session exists.
 */
package com.renvozo.rensarix.mainpage.ui.main.widget

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ids.drawable.DrawableIds
import app.ids.drawable.LayoutIds
import app.ids.drawable.ViewIds
import app.glide.loader.ImageLoadFactory
import app.account.UserSession
import app.config2.MirrorConfigHolder
import app.config.ApiUrls
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.common.data.MainGetHelpEntity
import com.renvozo.rensarix.common.data.RedNumberEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMSession
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity
import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediasActivity
import com.renvozo.rensarix.mainpage.ui.im.IMStartManager
import com.renvozo.rensarix.mainpage.ui.im.view.ConversationListActivity
import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity
import com.renvozo.rensarix.mainpage.ui.order.view.RefundOrderActivity
import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity
import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity

class MainHeaderView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener {

    /**
     * Row with the latest IM session; tapping it opens that conversation directly.
     */
    private lateinit var msgContainer: View
    private lateinit var allMsg: TextView
    private lateinit var orgName: TextView
    private lateinit var msgContent: TextView
    private lateinit var orgLogo: ImageLoaderView
    /**
     * Unread marker for the message row; only its visibility changes here, never its text.
     */
    private lateinit var msgNum: TextView
    lateinit var recommendTitle: TextView
    private lateinit var allOrder: TextView
    private lateinit var moreTitle: TextView

    /**
     * Position matters to onClick: indexes 0 to 2 open the order list with filters 1 to 3, and
     * index 3 opens the refund screen.
     */
    private lateinit var orderArray: Array<View>
    /**
     * Position matters to onClick; index 5 is the business page entry, which setIsMerchant shows
     * or hides.
     */
    private lateinit var funArray: Array<View>

    private var redNumInfo: RedNumberEntity? = null
    private var helpInfo: MainGetHelpEntity? = null

    /**
     * Last non-null session given to setMsg; the message-row tap dereferences it with !!.
     */
    var imSession: IMSession? = null
        private set
    /**
     * Taps on moreTitle since the debug screen last opened.
     */
    private var clickCount: Int = 0

    init {
        val view = View.inflate(context, LayoutIds.ymyy_view_main_header, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        msgContainer = findViewById(ViewIds.rl_main_header_msg_container)
        allMsg = findViewById(ViewIds.tv_main_header_msg_all)
        orgName = findViewById(ViewIds.tv_main_header_msg_org_name)
        msgContent = findViewById(ViewIds.tv_main_header_msg_content)
        orgLogo = findViewById(ViewIds.iv_main_header_msg_org_img)
        msgNum = findViewById(ViewIds.tv_main_header_msg_num)
        recommendTitle = findViewById(ViewIds.tv_main_header_recommand_title)
        allOrder = findViewById(ViewIds.tv_main_header_order_all)
        moreTitle = findViewById(ViewIds.tv_main_header_more_title)

        // Hidden until setMsg gets a session, since a tap here would read imSession before it is
        // set.
        msgContainer.visibility = View.GONE

        orderArray = arrayOf(
            findViewById(ViewIds.tv_main_header_order_0),
            findViewById(ViewIds.tv_main_header_order_1),
            findViewById(ViewIds.tv_main_header_order_2),
            findViewById(ViewIds.tv_main_header_order_3)
        )

        funArray = arrayOf(
            findViewById(ViewIds.tv_main_header_fun_0),
            findViewById(ViewIds.tv_main_header_fun_1),
            findViewById(ViewIds.tv_main_header_fun_2),
            findViewById(ViewIds.tv_main_header_fun_3),
            findViewById(ViewIds.tv_main_header_fun_4),
            findViewById(ViewIds.tv_main_header_fun_5)
        )

        moreTitle.setOnClickListener(this)
        msgContainer.setOnClickListener(this)
        allMsg.setOnClickListener(this)
        allOrder.setOnClickListener(this)

        // All fourteen clickable views share this listener; onClick tells them apart by reference.
        funArray.forEach { it.setOnClickListener(this) }
        orderArray.forEach { it.setOnClickListener(this) }

    }


    /**
     * FLAG_ACTIVITY_SINGLE_TOP reuses the target activity when it is already on top of the task
     * instead of stacking a second copy.
     */
    private fun startActivityNewTask(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    /**
     * Shows a count badge in three size steps: 5 gets the circle at 16x16dp with a 23dp end
     * margin, 42 gets 20x14dp with 20dp, and 150 gets 26x16dp with 14dp and the text "99+". Zero
     * or negative counts hide the badge with GONE.
     */
    private fun setRedNumBadge(num: Int, textView: TextView) {
        if (num > 0) {
            textView.visibility = View.VISIBLE
            if (num < 10) {
                textView.setBackgroundResource(DrawableIds.ymyy_ic_rednum_circle)
                // Each step replaces the badge's params with RelativeLayout ones, so the badge is
                // expected to sit in a RelativeLayout, aligned to its parent's end.
                val params = RelativeLayout.LayoutParams(SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                params.marginEnd = SizeUtils.dp2px(23f)
                textView.layoutParams = params
                textView.text = num.toString()
            } else if (num < 100) {
                textView.setBackgroundResource(DrawableIds.ymyy_ic_rednum_2)
                val params = RelativeLayout.LayoutParams(SizeUtils.dp2px(20f), SizeUtils.dp2px(14f))
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                params.marginEnd = SizeUtils.dp2px(20f)
                textView.layoutParams = params
                textView.text = num.toString()
            } else {
                textView.setBackgroundResource(DrawableIds.ymyy_ic_rednum_99plus)
                val params = RelativeLayout.LayoutParams(SizeUtils.dp2px(26f), SizeUtils.dp2px(16f))
                params.addRule(RelativeLayout.ALIGN_PARENT_END)
                params.marginEnd = SizeUtils.dp2px(14f)
                textView.layoutParams = params
                textView.text = "99+"
            }
        } else {
            textView.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        // isCsOrg is true only when the config's cs_org_id list exists, is non-empty and contains
        // this session's org id; a missing config or an empty list gives false.
        if (view === msgContainer) {
            val isCsOrg = if (MirrorConfigHolder.appConfig?.org_config?.cs_org_id?.let { orgList ->
                    if (orgList.isNotEmpty()) {
                        Logger.log("ServiceOrgIds: $orgList")
                        orgList.contains(imSession!!.mOrgId)
                    } else false
                } == true)
                true
            else
                false
            // Customer-service sessions open with an empty org id and type 12;
            // every other session keeps its own org id with type -1.
            val mOrgId = if (isCsOrg) "" else imSession!!.mOrgId
            IMStartManager.startIM(context, imSession!!.mMtUid, imSession!!.name, imSession!!.mHeadUrl, mOrgId, if (isCsOrg) 12 else -1)
            // Hides the unread marker right away; it shows again only when a later setMsg has a
            // non-zero unread count.
            msgNum.visibility = View.INVISIBLE
            CommonUtils.trackEvent("c_meitu_y_message_click")
        } else if (view === allMsg) {
            startActivityNewTask(Intent(context, ConversationListActivity::class.java))
            msgNum.visibility = View.INVISIBLE
            CommonUtils.trackEvent("c_meitu_y_message_all_click")
        } else if (view === moreTitle) {
            // Ten taps on the title open the debug screen
            clickCount++
            if (clickCount == 10) {
                context.startActivity(Intent(context, DebugActivity::class.java))
                // Resetting means taps 11 to 19 do nothing and the 20th opens the screen again.
                clickCount = 0
            }
        } else if (view === allOrder) {
            // 0 requests every order; the order tabs below pass 1 to 3 for their own filters.
            startActivityNewTask(OrderListActivity.createIntent(context, 0))
            CommonUtils.trackEvent("c_meitu_y_order_all_click")
        } else if (view === orderArray[0]) {
            startActivityNewTask(OrderListActivity.createIntent(context, 1))
            CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "待付款")
        } else if (view === orderArray[1]) {
            startActivityNewTask(OrderListActivity.createIntent(context, 2))
            CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "未使用")
        } else if (view === orderArray[2]) {
            startActivityNewTask(OrderListActivity.createIntent(context, 3))
            CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "待评价")
        } else if (view === orderArray[3]) {
            startActivityNewTask(Intent(context, RefundOrderActivity::class.java))
            CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "退款/售后")
        } else if (view === funArray[0]) {
            startActivityNewTask(CartActivity.createIntent(context))
            CommonUtils.trackEvent("c_meitu_y_more_shopping_cart_click")
        } else if (view === funArray[1]) {
            (VoucherActivity.Companion as VoucherActivity.Companion).start(context, 0)
        } else if (view === funArray[2]) {
            startActivityNewTask(Intent(context, MyFavoriteActivity::class.java))
            CommonUtils.trackEvent("c_meitu_y_more_collection_click")
        } else if (view === funArray[3]) {
            startActivityNewTask(Intent(context, EncyclopediasActivity::class.java))
            CommonUtils.trackEvent("c_meitu_y_more_beauty_wiki_click")
        } else if (view === funArray[4]) {
            CommonUtils.trackEvent("c_meitu_y_more_help_click")

            // Uses the help entity's URL when it is non-empty; before setHelpInfo runs, or with a
            // blank URL, it falls back to the app's customer-service path.
            val targetUrl = if (!TextUtils.isEmpty(helpInfo?.targetUrl)) {
                helpInfo?.targetUrl!!
            } else {
                ApiUrls.appUrl + "/customer-service"
            }

            WebViewActivity.launch(context, targetUrl)
        } else if (view === funArray[5]) {
            // The business page URL carries the current account's org_id as a query parameter.
            WebViewActivity.launch(context, ApiUrls.appUrl + "/business?org_id=" + UserSession.account.org_id)
        }
    }

    /**
     * Only stored; it is read when the help shortcut is tapped, so a later call changes the next
     * tap's target.
     */
    fun setHelpInfo(helpInfo: MainGetHelpEntity) {
        this.helpInfo = helpInfo
    }

    /**
     * Merchants see the sixth shortcut and the spacer weight is 2; for others the shortcut is GONE
     * and the spacer weight rises to 3, so the spacer takes one more share of the row's free
     * width.
     */
    fun setIsMerchant(isMerchant: Boolean) {
        if (isMerchant) {
            val more5View = findViewById<TextView>(ViewIds.tv_main_header_fun_5)
            more5View.visibility = View.VISIBLE

            val empty = findViewById<TextView>(ViewIds.tv_main_header_empty)
            // The cast requires the spacer's parent to be a LinearLayout; the params are assigned
            // back so the new weight is applied.
            val params = empty.layoutParams as LinearLayout.LayoutParams
            params.weight = 2f
            empty.layoutParams = params
        } else {
            val more5View = findViewById<TextView>(ViewIds.tv_main_header_fun_5)
            more5View.visibility = View.GONE

            val empty = findViewById<TextView>(ViewIds.tv_main_header_empty)
            val params = empty.layoutParams as LinearLayout.LayoutParams
            params.weight = 3f
            empty.layoutParams = params
        }
    }

    /**
     * A null bean hides the row only if no session was ever set; otherwise it keeps showing the
     * previous session unchanged.
     */
    fun setMsg(bean: IMSession?) {
        if (bean == null && imSession == null) {
            msgContainer.visibility = View.GONE
            return
        }
        if (bean == null) return
        imSession = bean

        msgContainer.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift as
        // the count changes.
        msgNum.visibility = if (bean.unReadNum == 0) View.INVISIBLE else View.VISIBLE
        orgName.text = bean.name
        msgContent.text = bean.intro
        // Loads the session's head image into the logo view through the shared image loader.
        val request = ImageLoadFactory.createRequest(context)
        request.url = bean.mHeadUrl
        request.load(orgLogo)
    }

    /**
     * Stores the counts and refreshes the pending-payment, pending-review and cart badges through
     * setRedNumBadge's size rules.
     */
    fun setRedNumInfo(redNumInfo: RedNumberEntity) {
        this.redNumInfo = redNumInfo
        if (redNumInfo != null) {
            val payOrderNum = redNumInfo.payOrderNum
            val remarkOrderNum = redNumInfo.remarkOrderNum
            val cartRedNum = redNumInfo.cartRedNum
            setRedNumBadge(payOrderNum, findViewById(ViewIds.tv_main_header_wait_pay_num))
            setRedNumBadge(remarkOrderNum, findViewById(ViewIds.tv_main_header_wait_eva_num))
            setRedNumBadge(cartRedNum, findViewById(ViewIds.tv_main_header_cart_num))
        }
    }
}
