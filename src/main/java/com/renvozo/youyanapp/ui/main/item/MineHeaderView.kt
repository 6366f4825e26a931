/*
 * Builds a header view that shows the signed-in user's avatar, nickname and signature, a row of
 * four order shortcuts, six function shortcuts and three count badges. The constructor inflates
 * the layout and attaches one shared click listener, and onClick routes each tap to a screen by
 * comparing the tapped view by identity. Most routes first pass through checkLogin. The host
 * pushes data in through updateLoginState, updateAccountInfo, setRedNumInfo, setHelpInfo and
 * setMerchantState. helpInfo is read only at tap time, and merchantState guards the removal and
 * re-adding of one function entry.
 */
package com.renvozo.youyanapp.ui.main.item

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renvozo.library.account.open.UI
import com.renvozo.rensarix.common.data.AccountEntity
import com.renvozo.rensarix.common.data.MainGetHelpEntity
import com.renvozo.rensarix.common.data.RedNumberEntity
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity
import com.renvozo.rensarix.mainpage.ui.debug.view.DebugActivity
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediasActivity
import com.renvozo.rensarix.mainpage.ui.order.view.OrderListActivity
import com.renvozo.rensarix.mainpage.ui.order.view.RefundOrderActivity
import com.renvozo.rensarix.mainpage.ui.user.view.MyFavoriteActivity
import com.renvozo.rensarix.mainpage.ui.user.view.VoucherActivity
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity
import com.renvozo.youyanapp.ui.app.userhome.view.UserHomeActivity
import com.renvozo.yyym.R

import app.glide.loader.ImageLoadFactory
import app.account.core.MeltaZaManager
import app.account.login.LoginLauncher
import app.account.UserSession
import app.config.ApiUrls
import app.common.util2.CommonUtils
import app.util.common.helper.ScreenUtils

import kotlinx.android.synthetic.main.view_mine_header.view.*

class MineHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs), View.OnClickListener {

    private lateinit var headImage: ImageLoaderView
    private lateinit var nickname: TextView
    private lateinit var signName: TextView
    private lateinit var allOrder: TextView
    private lateinit var moreTitle: TextView
    private lateinit var doOrderEntrance: View
    // Counts taps on moreTitle. It is reset only when it reaches 10, so taps add up over the whole
    // life of the view.
    private var debugTapCount = 0

    // The index order here must match onClick: entries 0 to 2 open order list tabs 1 to 3, and
    // entry 3 opens the refund screen.
    private lateinit var orderArray: Array<View>
    private lateinit var funArray: Array<View>

    init {
        // With this view as root, inflate attaches the layout and returns this view, so the params
        // set here apply to the header itself: full width and wrapped height.
        View.inflate(context, R.layout.view_mine_header, this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // The !! makes construction fail at once if the layout lacks any of these ids.
        headImage = findViewById<ImageLoaderView>(R.id.mHeadImage)!!
        nickname = findViewById<TextView>(R.id.mNickName)!!
        signName = findViewById<TextView>(R.id.mSign)!!
        allOrder = findViewById<TextView>(R.id.tv_mine_header_order_all)!!
        moreTitle = findViewById<TextView>(R.id.tv_mine_header_more_title)!!
        doOrderEntrance = findViewById<View>(R.id.tv_mine_header_fun_3)!!
        // This call must come after nickname, signName and headImage are assigned, because
        // updateLoginState writes to them.
        updateLoginState(MeltaZaManager.isLoggedIn())

        orderArray = arrayOf(
                findViewById<View>(R.id.tv_mine_header_order_0)!!,
                findViewById<View>(R.id.tv_mine_header_order_1)!!,
                findViewById<View>(R.id.tv_mine_header_order_2)!!,
                findViewById<View>(R.id.tv_mine_header_order_3)!!
        )

        funArray = arrayOf(
                findViewById<View>(R.id.tv_mine_header_fun_0)!!,
                findViewById<View>(R.id.tv_mine_header_fun_1)!!,
                findViewById<View>(R.id.tv_mine_header_fun_2)!!,
                findViewById<View>(R.id.tv_mine_header_fun_3)!!,
                findViewById<View>(R.id.tv_mine_header_fun_4)!!,
                findViewById<View>(R.id.tv_mine_header_fun_5)!!
        )

        moreTitle.setOnClickListener(this)
        allOrder.setOnClickListener(this)
        // mInfoBox and mLogin are synthetic properties resolved from the inflated layout.
        mInfoBox.setOnClickListener(this)
        mLogin.setOnClickListener(this)
        // All ten shortcut entries share this listener, and onClick tells them apart only by
        // identity.
        funArray.forEach { it.setOnClickListener(this) }
        orderArray.forEach { it.setOnClickListener(this) }
    }

    // Adds FLAG_ACTIVITY_SINGLE_TOP so that, if the target is already on top of the stack, it is
    // not stacked again. Routes that call startActivity directly skip this flag.
    private fun startNewTask(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        context.startActivity(intent)
    }

    // Opens the half-screen login when no user is logged in.
    private fun checkLogin(): Boolean{
        // Callers return early on false, so the tap that triggered the login does nothing more.
        // The request code 999 is passed through unchanged.
        if (!MeltaZaManager.isLoggedIn()) {
            (context as? Context)?.let {
                LoginLauncher.instance.launchLogin(it, UI.HALF_SCREEN, 999)
            }
            return false
        }
        return true
    }

    // Holds the last badge data. It is only read back inside setRedNumInfo.
    private var redNumInfo: RedNumberEntity? = null

    // Refreshes three badges from the entity: pending pay orders, remark orders and the cart
    // count.
    fun setRedNumInfo(redNumInfo: RedNumberEntity) {
        this.redNumInfo = redNumInfo
        this.redNumInfo?.let {
            val waitPayNum = it.payOrderNum
            val waitEvaNum = it.remarkOrderNum
            val cartRedNum = it.cartRedNum
            updateRedNumBadge(waitPayNum, tv_mine_header_wait_pay_num)
            updateRedNumBadge(waitEvaNum, tv_mine_header_wait_eva_num)
            updateRedNumBadge(cartRedNum, tv_mine_header_cart_num)
        }
    }

    // Picks one of three badge sizes from the count. 1 to 9 gives a 16x16 dp circle, so 7 shows
    // "7". 10 to 99 gives a 20x14 dp pill, so 42 shows "42". 100 or more gives a 26x16 dp shape,
    // so 150 shows "99+". Zero or a negative count hides the badge.
    private fun updateRedNumBadge(count: Int, tv: TextView) {
        if (count > 0) {
            tv.visibility = View.VISIBLE
            if (count < 10) {
                tv.setBackgroundResource(R.drawable.ymyy_ic_rednum_circle)
                // The params are replaced with RelativeLayout params aligned to the parent's end,
                // so each badge is expected to sit in a RelativeLayout.
                val wrapContent = RelativeLayout.LayoutParams(ScreenUtils.dpToPxFloat(16F), ScreenUtils.dpToPxFloat(16F))
                wrapContent.addRule(RelativeLayout.ALIGN_PARENT_END)
                wrapContent.marginEnd = ScreenUtils.dpToPxFloat(23F)
                tv.layoutParams = wrapContent
                tv.text = count.toString()
            } else if (count < 100) {
                tv.setBackgroundResource(R.drawable.ymyy_ic_rednum_2)
                val wrapContent = RelativeLayout.LayoutParams(ScreenUtils.dpToPxFloat(20F), ScreenUtils.dpToPxFloat(14F))
                wrapContent.addRule(RelativeLayout.ALIGN_PARENT_END)
                wrapContent.marginEnd = ScreenUtils.dpToPxFloat(20F)
                tv.layoutParams = wrapContent
                tv.text = count.toString()
            } else {
                tv.setBackgroundResource(R.drawable.ymyy_ic_rednum_99plus)
                val wrapContent = RelativeLayout.LayoutParams(ScreenUtils.dpToPxFloat(26F), ScreenUtils.dpToPxFloat(16F))
                wrapContent.addRule(RelativeLayout.ALIGN_PARENT_END)
                wrapContent.marginEnd = ScreenUtils.dpToPxFloat(14F)
                tv.layoutParams = wrapContent
                tv.text = "99+"
            }
        } else {
            tv.visibility = View.GONE
        }
    }

    fun updateAccountInfo(accountInfo: AccountEntity) {
        // TextUtils.isEmpty is true for both null and "", so a missing avatar falls back to the
        // default drawable.
        if (TextUtils.isEmpty(accountInfo.avatar)) {
            ImageLoadFactory.createRequest(context).apply {
                resourceId = R.drawable.ic_mine_default_head
            }.load(headImage)
        } else {
            ImageLoadFactory.createRequest(context).apply {
                url = accountInfo.avatar
            }.load(headImage)
        }
        // Visibility is left unchanged here; updateLoginState controls whether these texts are
        // shown.
        nickname.text = accountInfo.screen_name
        // An empty or null description is replaced by a localized fallback string.
        signName.text = if (TextUtils.isEmpty(accountInfo.description)) {
            CommonUtils.getLocalizedString(R.string.he_has_not_one_word)
        } else {
            accountInfo.description
        }
    }

    // When logged in, only visibility is switched and no avatar is loaded, so updateAccountInfo
    // must follow to fill in the avatar. When logged out, the avatar is reset to the default.
    fun updateLoginState(loginOK: Boolean) {
        if (loginOK) {
            nickname.visibility = View.VISIBLE
            signName.visibility = View.VISIBLE
            mLogin.visibility = View.GONE
        } else {
            nickname.visibility = View.GONE
            signName.visibility = View.GONE
            mLogin.visibility = View.VISIBLE
            ImageLoadFactory.createRequest(context).apply {
                resourceId = R.drawable.ic_mine_default_head
            }.load(headImage)
        }
    }

    // The first matching branch wins. Views with no branch are ignored.
    override fun onClick(v: View?) {
        when {
            v == mLogin -> {
                checkLogin()
            }
            v == mInfoBox -> {
                if (!checkLogin()) {
                    return
                }
                val intent = Intent(context, UserHomeActivity::class.java)
                // The extra is filled from the session token.
                intent.putExtra("INTENT_KEY_UID", UserSession.instance.token)
                // This starts directly, without the SINGLE_TOP flag that startNewTask adds.
                context.startActivity(intent)
            }
            v == moreTitle -> {
                // Ten taps on the title open the debug screen
                ++debugTapCount
                // For example, tap 10 opens the debug screen and sets the count back to 0, so tap
                // 20 opens it again.
                if (debugTapCount == 10) {
                    context.startActivity(Intent(context, DebugActivity::class.java))
                    debugTapCount = 0
                }
            }
            v == allOrder -> {
                if (!checkLogin()) {
                    return
                }
                // Index 0 opens the full order list; the per-status entries below use indices 1 to
                // 3.
                startNewTask(OrderListActivity.createIntent(context, 0))
                CommonUtils.trackEvent("c_meitu_y_order_all_click")
            }
            v == orderArray[0] -> {
                if (!checkLogin()) {
                    return
                }
                startNewTask(OrderListActivity.createIntent(context, 1))
                CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "待付款")
            }
            v == orderArray[1] -> {
                if (!checkLogin()) {
                    return
                }
                startNewTask(OrderListActivity.createIntent(context, 2))
                CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "未使用")
            }
            v == orderArray[2] -> {
                if (!checkLogin()) {
                    return
                }
                startNewTask(OrderListActivity.createIntent(context, 3))
                CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "待评价")
            }
            v == orderArray[3] -> {
                if (!checkLogin()) {
                    return
                }
                startNewTask(Intent(context, RefundOrderActivity::class.java))
                CommonUtils.trackEventWithParam("c_meitu_y_order_click", "类型", "退款/售后")
            }
            v == funArray[0] -> {
                // The cart opens without a login check.
                startNewTask(CartActivity.createIntent(context))
                CommonUtils.trackEvent("c_meitu_y_more_shopping_cart_click")
            }
            v == funArray[1] -> {
                if (!checkLogin()) {
                    return
                }
                // This uses the voucher screen's own launcher, so no SINGLE_TOP flag is added.
                VoucherActivity.start(context, 0)
                CommonUtils.trackEvent("mepage_coupon_click")
            }
            v == funArray[2] -> {
                if (!checkLogin()) {
                    return
                }
                startNewTask(Intent(context, MyFavoriteActivity::class.java))
                CommonUtils.trackEvent("c_meitu_y_more_collection_click")
            }
            v == funArray[3] -> {
                if (!checkLogin()) {
                    return
                }
                val orgId = UserSession.account.org_id
                // Builds the URL as appUrl + "/business?org_id=" + the account's org id, and sends
                // no tracking event.
                WebViewActivity.launch(context, ApiUrls.appUrl + "/business" + "?org_id=" + orgId)
            }
            v == funArray[4] -> {
                // The wiki opens without a login check.
                startNewTask(Intent(context, EncyclopediasActivity::class.java))
                CommonUtils.trackEvent("c_meitu_y_more_beauty_wiki_click")
            }
            v == funArray[5] -> {
                if (!checkLogin()) {
                    return
                }
                CommonUtils.trackEvent("c_meitu_y_more_help_click")
                // isEmpty returns false only for a non-null, non-empty string, so !! runs only
                // when targetUrl is set. A null helpInfo or an empty targetUrl falls back to the
                // customer-service page.
                val url = if (!TextUtils.isEmpty(helpInfo?.targetUrl)) {
                    helpInfo?.targetUrl!!
                } else {
                    ApiUrls.appUrl + "/customer-service"
                }
                WebViewActivity.launch(context, url)
            }
        }
    }

    fun setMerchantState(open: Boolean) {
        // This guard keeps a repeated call from removing an absent view or adding the entry a
        // second time while it already has a parent.
        if (merchantState == open) return
        if (!open) {
            funContainer.removeView(doOrderEntrance)
        } else {
            // The entry goes back at index 3, the same slot funArray[3] names. Its click listener
            // stays attached while it is detached, so taps work again after it returns.
            funContainer.addView(doOrderEntrance, 3)
        }
        merchantState = open
    }

    // Starts as true because the inflated layout already contains doOrderEntrance.
    private var merchantState: Boolean = true

    // Stays null until setHelpInfo is called. Because it is read only when the help entry is
    // tapped, a later update takes effect on the next tap.
    private var helpInfo: MainGetHelpEntity? = null

    fun setHelpInfo(helpInfo: MainGetHelpEntity) {
        this.helpInfo = helpInfo
    }

}
