/*
 * Builds the recent-account list for a quick-login picker and starts the logins chosen from it.
 * The init block merges an optional locally stored last-login entry with the SSO accounts from
 * LoginSsoUtil into dataBeans, with historyBean kept apart. RecentLoginAdapter shows the SSO
 * accounts in order and adds the history entry as one extra last row, and each row's view holder
 * loads its avatar asynchronously. startLogin and startLoginNoSso send a statistics event and then
 * route to a login page built from sceneType and phoneExtra. sceneType must be assigned before any
 * binding or start call, and onSsoItemClickListener before an SSO row is clicked, because both are
 * lateinit.
 */
package app.account.login.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.RecyclerView
import account.R
import account.sdk.login.callback.StatisticsUtil
import account.login.util.LoginRouter
import account.login.util.LoginSsoUtil
import app.account.policy.AccountPolicyConfig
import app.account.ui.AccountStore
import app.account.ui.BitmapUtils
import app.account.ui.BitmapUtils.BitmapCallback
import app.account.ui.JsonUtils
import app.common.util.CommonUtils
import app.login.state.LoginStateManager
import com.renvozo.library.account.bean.MeltaZaLoginSsoCheckBean
import com.renvozo.library.account.bean.MeltaZaPhoneExtra
import com.renvozo.library.account.bean.MeltaZaUserHistoryBean
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.LoginBuilder
import com.renvozo.library.account.open.UI
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.account.util.login.LoginSession
import java.net.URL

class RecentLoginViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var sceneType: SceneType
    var phoneExtra: MeltaZaPhoneExtra? = null

    lateinit var onSsoItemClickListener: OnSsoItemClickListener
    @JvmField
    var onCancelListener: OnCancelListener? = null
    val dataBeans = ArrayList<MeltaZaLoginSsoCheckBean.DataBean>()
    @JvmField
    val adapter = RecentLoginAdapter()

    /**
     * These dp sizes are converted to pixels once, when the view model is created, and are used by
     * handleItemMargin for half-screen rows.
     */
    val itemWidth = CommonUtils.dpToPixelInt(255f)
    val smallMargin = CommonUtils.dpToPixelInt(8f)
    val largeMargin = CommonUtils.dpToPixelInt(48f)
    @JvmField
    var historyBean: MeltaZaUserHistoryBean? = null

    init {
        dataBeans.clear()
        val uids = ArrayList<String>()
        // The history entry is only loaded when silent login is enabled and a device password is
        // stored.
        if (AccountPolicyConfig.isSilentLoginEnabled() && !TextUtils.isEmpty(AccountStore.getDevicePassword())) {
            historyBean = AccountStore.getLastUserHistory()
            if (historyBean != null) uids.add(historyBean!!.uid)
        }
        val accounts = LoginSsoUtil.ssoAccounts
        val hasMatch: Boolean = LoginSsoUtil.hasClientMatch
        // Example: history uid A and SSO uids [A, B, B]. The first A clears historyBean and
        // removes A from uids, then A is added as an SSO row, and the second B is skipped. The
        // result is dataBeans [A, B] with no history row. When hasMatch is true, the history entry
        // is dropped on the first iteration. With no SSO accounts the loop never runs, so the
        // history entry stays even if hasMatch is true.
        for (sso in accounts) {
            historyBean?.let {
                // 与SSO账户重复或有匹配时，不显示历史登录
                if (sso.uid == it.uid || hasMatch) {
                    historyBean = null
                    uids.remove(it.uid)
                }
            }
            // 跳过重复的uid
            if (!uids.contains(sso.uid)) {
                dataBeans.add(sso)
                uids.add(sso.uid)
            }
        }
    }

    /**
     * 点击登录
     */
    fun startLogin(context: Context, fragment: Fragment?) {
        StatisticsUtil.sendEvent(sceneType, "14", "2", "C14A2L1S4")
        // Stored history users, the device password and the login state are reset before any
        // branch is taken, so later silent logins cannot use them.
        AccountStore.clearHistoryUsers()
        AccountStore.clearDevicePassword()
        LoginStateManager.refreshLoginState(true)
        // sso账户为空，直接唤起登录页
        if (dataBeans.size == 0) {
            val ui = if (sceneType == SceneType.FULL_SCREEN) UI.FULL_SCREEN else UI.HALF_SCREEN
            val builder = LoginBuilder(ui).apply {
                setArgument(phoneExtra)
            }
            LoginRouter.routeQuickLogin(context, fragment, LoginSession(builder), false)
        } else if (historyBean != null) {
            // 清除历史登录数据并刷新列表
            historyBean = null
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 选择其他账号点击登录，跳入登录页，但是不显示本地和SSO历史账户
     */
    fun startLoginNoSso(context: Context, fragment: Fragment?) {
        StatisticsUtil.sendEvent(sceneType, "14", "2", "C14A2L1S5")
        val ui = if (sceneType == SceneType.FULL_SCREEN) UI.FULL_SCREEN else UI.HALF_SCREEN
        val builder = LoginBuilder(ui).apply {
            setArgument(phoneExtra)
        }
        // Turning off SSO and history makes the login page show neither the SSO accounts nor the
        // local history accounts listed here.
        val loginSession = LoginSession(builder).apply {
            setEnableSso(false)
            setEnableHistory(false)
        }
        LoginRouter.routeLogin(context, loginSession, fragment, false)
    }

    interface OnSsoItemClickListener {
        fun onItemClick(ssoStr: String)
    }

    interface OnCancelListener {
        fun onCancel()
    }

    inner class RecentLoginViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        val viewModel: RecentLoginViewModel = this@RecentLoginViewModel
        val avatarView: ImageView = itemView.findViewById(R.id.iv_head)!!
        val nameView: TextView = itemView.findViewById(R.id.tv_nick_name)!!
        val platformView: TextView = itemView.findViewById(R.id.tv_platform_name)!!

        /**
         * The URL is stored in the avatar's tag before the async load, and the callback drops its
         * result when the tag no longer matches. That happens after the holder has been recycled
         * and bound to another row. A URL that fails to parse logs a warning, clears the tag and
         * keeps the default head, so a callback still pending from the previous binding is also
         * ignored.
         */
        @SuppressLint("SetTextI18n")
        fun bind(dataBean: MeltaZaLoginSsoCheckBean.DataBean) {
            val url = try {
                URL(dataBean.icon)
            } catch (e: Exception) {
                MeltaZaLog.warn(e.toString())
                null
            }
            if (url != null) {
                avatarView.tag = url
                avatarView.setImageResource(R.drawable.meltaza_default_head_ic)
                BitmapUtils.loadBitmapAsync(url, object : BitmapCallback {
                    override fun onBitmapLoaded(bitmap: Bitmap?, path: String?) {
                        if (avatarView.tag != url) return
                        if (bitmap != null) {
                            val strokedCircleDrawable = BitmapUtils.createStrokedCircleDrawable(avatarView.context, bitmap)
                            avatarView.setImageDrawable(strokedCircleDrawable)
                        } else {
                            avatarView.setImageResource(R.drawable.meltaza_default_head_ic)
                        }
                    }
                })
            } else {
                avatarView.tag = null
                avatarView.setImageResource(R.drawable.meltaza_default_head_ic)
            }
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The whole bean is serialized to JSON and passed to the listener, which must
                    // already be assigned.
                    onSsoItemClickListener.onItemClick(JsonUtils.toJson(dataBean))
                }
            })
            nameView.text = dataBean.screen_name
            platformView.text = platformView.context.getString(R.string.account_sdk_login_by_app, dataBean.app_name)
        }
    }

    /**
     * Half screen lays rows out horizontally at a fixed 255dp width. With three rows the margins
     * (left/right) are 48/8, 8/8 and 8/48. A single row gets 48/8, because the wide right margin
     * requires position > 0. Other scenes only set the bottom margin: 48dp for the last row and
     * 8dp for the others. Reassigning layoutParams makes the view apply the changed margins.
     */
    private fun handleItemMargin(holder: RecentLoginViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        val margin = layoutParams as ViewGroup.MarginLayoutParams
        if (sceneType == SceneType.HALF_SCREEN) {
            margin.width = itemWidth
            margin.leftMargin = if (position == 0) largeMargin else smallMargin
            margin.rightMargin = if (adapter.itemCount == position + 1 && position > 0) largeMargin else smallMargin
        } else {
            if (position == adapter.itemCount - 1) {
                margin.bottomMargin = CommonUtils.dpToPixelInt(48f)
            } else {
                margin.bottomMargin = CommonUtils.dpToPixelInt(8f)
            }
        }
        holder.itemView.layoutParams = margin
    }

    inner class RecentLoginAdapter : RecyclerView.Adapter<RecentLoginViewHolder>() {

        override fun getItemCount(): Int {
            // The history entry, when present, adds exactly one row after all SSO rows.
            return dataBeans.size + if (historyBean == null) 0 else 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentLoginViewHolder {
            val itemV: View = LayoutInflater.from(parent.context).inflate(R.layout.account_sdk_recent_item, parent, false)
            return RecentLoginViewHolder(itemV)
        }

        /**
         * historyBean is copied into temp so that one binding sees a single value. When it is
         * non-null, position == dataBeans.size is the history row and every lower position is an
         * SSO row.
         */
        override fun onBindViewHolder(holder: RecentLoginViewHolder, position: Int) {
            handleItemMargin(holder, position)
            val temp = historyBean
            if (temp == null) {
                holder.bind(dataBeans[position])
            } else if (position == dataBeans.size) {
                val url = try {
                    URL(temp.avatar)
                } catch (e: Exception) {
                    MeltaZaLog.warn(e.toString())
                    null
                }
                if (url != null) {
                    holder.avatarView.tag = url
                    holder.avatarView.setImageResource(R.drawable.meltaza_default_head_ic)
                    BitmapUtils.loadBitmapAsync(url, object : BitmapCallback {
                        override fun onBitmapLoaded(bitmap: Bitmap?, path: String?) {
                            if (holder.avatarView.tag != url) return
                            if (bitmap != null) {
                                val strokedCircleDrawable = BitmapUtils.createStrokedCircleDrawable(holder.avatarView.context, bitmap)
                                holder.avatarView.setImageDrawable(strokedCircleDrawable)
                            } else {
                                holder.avatarView.setImageResource(R.drawable.meltaza_default_head_ic)
                            }
                        }
                    })
                } else {
                    holder.avatarView.tag = null
                    holder.avatarView.setImageResource(R.drawable.meltaza_default_head_ic)
                }
                // Unlike SSO rows, the history row's click goes to HistoryLoginClickListener with
                // the holder, not to onSsoItemClickListener.
                holder.itemView.setOnClickListener(HistoryLoginClickListener(holder))
                holder.nameView.text = temp.screen_name
                // The platform line is filled with this application's own label, not an SSO app
                // name.
                holder.platformView.text = holder.platformView.context.getString(
                    R.string.account_sdk_last_login,
                    holder.platformView.context
                        .getString(getApplication<Application>().applicationInfo.labelRes)
                )
            } else {
                holder.bind(dataBeans[position])
            }
        }
    }
}
