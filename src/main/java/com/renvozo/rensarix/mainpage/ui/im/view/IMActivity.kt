/*
 * Runs a chat room between the signed-in user and one organization account, built from the
 * layout's message list, input box, bottom float card and quick-consult view. onCreate first
 * restores the organization's identity from a saved Bundle if there is one, then injects router
 * extras. It then sets up the list's custom message types, the title, the LiveData observers, the
 * callbacks, the chat users and the input options, in that order, and finally records itself in
 * ActivityHolder. The view model holds the shared state (target id, both users, consult and
 * session ids, login status), which the observer and listener classes reach back through this
 * activity. Logged-out users are sent toward login from touches, menu taps and login events, and
 * analytics fire on entry, on card clicks and impressions, and on destroy.
 */
package com.renvozo.rensarix.mainpage.ui.im.view

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.renvozo.rensarix.common.CommonBaseActivity
import com.renvozo.rensarix.common.data.im.DefaultUser
import com.renvozo.rensarix.common.data.im.EveryWantAskEntity
import com.renvozo.rensarix.common.data.im.GuessYourQuestionIMMessage
import com.renvozo.rensarix.common.data.im.ImOrderEntity
import com.renvozo.rensarix.common.data.im.ImProductEntity
import com.renvozo.rensarix.common.data.im.Question
import com.renvozo.rensarix.common.data.im.SelectSkinListEntity
import com.renvozo.rensarix.im.api.YmyyIM
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.entity.IMUser
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.mainpage.ui.im.item.IMGuessYourQuestionViewHolder
import com.renvozo.rensarix.mainpage.ui.im.item.ImEveryoneWantAskViewHolder
import com.renvozo.rensarix.mainpage.ui.im.item.ImIncomingViewHolder
import com.renvozo.rensarix.mainpage.ui.im.item.ImServiceForYouViewHolder
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity

import app.lib.main.R
import app.callback.SelectionListener
import app.account.UserSession
import app.core.AppManager
import app.config.ActivityHolder
import app.config.ApiUrls
import app.event2.LoginSuccessEvent
import app.config2.MirrorConfigHolder
import app.im.convert.UserDbManager
import ui.im.model.InputOption
import app.audio.AudioPlayUtil
import i.a.a.d.config.ImConfig
import app.im.activity.listener.CardListObserver
import app.im.activity.listener.IMActivityMessageInterceptor
import app.im.activity.listener.IMActivityObserver
import app.im.activity.listener.IMItemClickListener
import app.im.activity.listener.ImInitObserver
import app.im.activity.listener.InputOptionListener
import app.im.activity.listener.MessageClickHandler
import app.im.activity.listener.MessageSendConsumer
import app.im.activity.listener.MessageUpdateConsumer
import app.im.activity.listener.PhoneCallObserver
import app.im.activity.listener.QuestionDialog
import app.lib.main.ui.page.im.chat.QuestionDialogClickListener
import unnamed.EveryWantAskConsumer
import app.im.activity.listener.QuickConsultObserver
import app.im.activity.listener.TopBannerCloseListener
import app.im.activity.listener.TopBannerObserver
import app.im.incoming.IncomingMessagePresenter
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import kotlinx.android.synthetic.main.ymyy_activity_im.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date

@Route(path = "/im/chatroom")
class IMActivity : CommonBaseActivity<IMActivityViewModel>(), SelectionListener {

    /**
     * The organization account id. If it is still empty after initChatView reads the intent, the
     * activity calls finish.
     */
    @Autowired
    @JvmField
    var userId = ""

    @Autowired
    @JvmField
    var nickName = ""

    @Autowired
    @JvmField
    var avatar = ""

    /**
     * Copied into viewModel.targetId in initChatView, except when saved state is being restored.
     */
    @Autowired
    @JvmField
    var orgId = ""

    /**
     * -1 means unknown and suppresses the entry event in initChatView. 12 switches the page name
     * in getSpmPage and skips the back-press question dialog. initViews re-reads this value after
     * injection.
     */
    @Autowired
    @JvmField
    var fromType: Int = -1

    /**
     * Set from KEY_SHOW_REPLY_LIST at the end of initChatView. It stays -1 when that extra is
     * absent.
     */
    @Autowired
    @JvmField
    var showReplyList: Int = -1

    /**
     * Replaced each time onBackPressed builds a dialog. That method configures the dialog and
     * requests its question list but does not call show itself.
     */
    var questionDialog: QuestionDialog? = null
    /**
     * Created over the message list in initChatView. Its timer is paused in onPause, unpaused in
     * onResume and its loop flag is cleared in onDestroy.
     */
    var incomingHelper: IncomingMessagePresenter? = null
    /**
     * Read from KEY_CLICK_TYPE_FROM_ZZ_PAGE in initViews, with 3 as the default. Values 1 and 2
     * count as service type, which lets the configured org name replace the title and hides the
     * top menus when no fromType config exists.
     */
    var clickType = 3
    /**
     * Makes exitChat launch login at most once between resumes. onResume resets it.
     */
    private var exitHandled = false

    override fun getLayoutId(): Int {
        return R.layout.ymyy_activity_im
    }

    override fun createViewModel(): IMActivityViewModel {
        return ViewModelProviders.of(this).get(IMActivityViewModel::class.java)
    }

    /**
     * For a logged-in user, a touch outside the input box's window rectangle collapses the box's
     * bottom panel, and the event is still passed on. For a logged-out user, a touch inside the
     * root layout calls exitChat and the event is consumed. The bounds are strict, so a touch
     * exactly on an edge counts as outside.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.dispatchTouchEvent(ev)
        }
        if (viewModel.isLoggedIn()) {
            if (mInputBox != null) {
                // Example: a box at window position (0, 1500) with width 1080 and height 200 spans
                // x 0..1080 and y 1500..1700. A touch at y = 1400 therefore hides the bottom view.
                val location = IntArray(2)
                mInputBox.getLocationInWindow(location)
                val left = location[0]
                val top = location[1]
                val bottom = top + mInputBox.height
                val right = location[0] + mInputBox.width
                if (!(ev.x > left && ev.x < right && ev.y > top && ev.y < bottom)) {
                    mInputBox.hideBottomView()
                }
            }
        } else {
            var canFinish = false
            val rootLayoutLocation = IntArray(2)
            val rootLayout = mIMRoot
            rootLayout.getLocationInWindow(rootLayoutLocation)
            val leftLayout = rootLayoutLocation[0]
            val topLayout = rootLayoutLocation[1]
            val bottomLayout = topLayout + rootLayout.height
            val rightLayout = rootLayoutLocation[0] + rootLayout.width
            if (ev.x > leftLayout && ev.x < rightLayout && ev.y > topLayout && ev.y < bottomLayout) {
                canFinish = true
            }
            if (canFinish) {
                exitChat()
                return true
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    /**
     * Chooses the analytics page name: fromType 12 gives the service chat page, and every other
     * value gives the private page.
     */
    override fun getSpmPage(): String? {
        val type = intType()
        return if (type == 12) {
            "rensarix_servicechatpage"
        } else {
            "rensarix_privatepage"
        }
    }

    private fun intType(): Int {
        return fromType
    }

    /**
     * Called by the title menu icons with their index, and by the middle title text with 1. Index
     * 0 requests a virtual phone number, but only when a target id exists. Index 1 opens the
     * organization web page and tracks the click. Logged-out users go to exitChat instead.
     */
    override fun onSelected(which: Int) {
        if (!viewModel.isLoggedIn()) {
            exitChat()
            return
        }
        when (which) {
            0 -> {
                if (!TextUtils.isEmpty(viewModel.targetId)) {
                    CommonUtils.trackEventOnly("IM_icon_phone_click")
                    viewModel.getFictitiousPhone()
                }
            }
            1 -> {
                openServiceWebPage()
                CommonUtils.trackEventWithParam("IM_hospital_icon_click", "机构ID", viewModel.targetId)
            }
        }
    }

    fun onSelectedPermission(i: Int) {

    }

    /**
     * Preference key made from the sender id and the organization id. onBackPressed reads it with
     * a default of true to decide whether to offer the question dialog.
     */
    fun buildSessionKey(): String {
        return "key_" + viewModel.user.getUserId() + "_" + viewModel.orgUser.getUserId()
    }

    /**
     * Runs once from initChatView and again on every LoginSuccessEvent. When logged out, it only
     * launches login, and only for one project setting. When logged in, it builds the sending user
     * from the session, starts the time measured in onDestroy, and requests the top banner and the
     * account initialization.
     */
    private fun initPageData() {
        if (!viewModel.isLoggedIn()) {
            if (ImConfig.project == 3) {
                AppManager.bridge?.launchLogin(1, 1000)
            }
            return
        }

        LogUtils.d("initPageData.isLogin = ${viewModel.isLoggedIn()}")
        if (viewModel.isLoggedIn()) {

            UserSession.account.getUser_stage()

            // Set only while still 0, so a later login event does not reset the duration that
            // onDestroy reports.
            if (viewModel.lastUpdateTime == 0L) {
                viewModel.lastUpdateTime = System.currentTimeMillis()
            }

            //用于发消息的用户信息
            val user = DefaultUser()
            if (!TextUtils.isEmpty(UserSession.account.getAvatar())) {
                user.setAvatar(UserSession.account.getAvatar())
            }
            user.setNickName(AppManager.bridge?.getUserName() ?: "")
            // The session token serves as the sender's user id. The same token is the UID sent
            // with the presenter's tracking parameters.
            user.setUserId(UserSession.instance.getToken())
            viewModel.user = user

            viewModel.requireTopBannerStatus()

            if (viewModel.isLoggedIn()) {
                viewModel.initAccountToRensarix()
            }
        }
    }

    /**
     * Passes fromType as the second login argument. Repeated calls before the next onResume do
     * nothing.
     */
    fun exitChat() {
        if (exitHandled) {
            return
        }
        AppManager.bridge?.launchLogin(2, fromType)
        exitHandled = true
    }

    fun isServiceType(): Boolean {
        return (clickType == 1 || clickType == 2)
    }

    /**
     * Request code 1 with RESULT_OK and a SelectSkinListEntity under report_id sends a
     * detect-report card to the organization. Every result, matched or not, is then forwarded to
     * the input box so its own picker results are still handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                val skin = data?.getSerializableExtra("report_id")
                if (skin is SelectSkinListEntity) {
                    // Deep link carried by the card, so opening the card leads to this report id.
                    val scheme = "mbyy.ymyy://mirror/report?reportId=${skin.id}"
                    // created_at is in seconds: it is multiplied by 1000 for the formatted Date
                    // and cast to Int for the card. The card uses the first original picture URL,
                    // so the entity is expected to carry at least one.
                    val messageBody = IMMessage.createCardMessage(
                        viewModel.orgUser.getUserId(),
                        DetectReportIMMessage(
                            skin.pic_list.original_pic_url[0],
                            skin.overall_score,
                            skin.created_at.toInt(),
                            skin.id,
                            scheme,
                            SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(skin.created_at * 1000))
                                ?: ""
                        ),
                        12
                    )
                    mJGMsg.sendCardMessage(messageBody)
                }
            }
        }
        mInputBox.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The order of checks matters. The input box consumes back first to close its own panel, and
     * logged-out users leave directly. Otherwise, back is intercepted while the per-session
     * preference is still true, the entry is not fromType 12 and the organization is not official.
     * In that case a centered dialog with a 0.5 dim is assembled, the question list is requested
     * with isBackDialog = true, and the activity stays open.
     */
    override fun onBackPressed() {
        if (mInputBox.canBackAndBack()) {
            return
        }
        if (!viewModel.isLoggedIn()) {
            super.onBackPressed()
            return
        }

        if (SPUtils.getInstance().getBoolean(buildSessionKey(), true)
            && (intType() != 12)
            && !viewModel.orgUser.isOfficialOrg()
        ) {
            // The dialog can be cancelled with the back key, but not by touching outside it.
            val dialog = QuestionDialog(this, 0, 2)
            questionDialog = dialog
            val dialogOrgId = viewModel.targetId
            val clicked = QuestionDialogClickListener(this)
            dialog.onItemClickedCallback = clicked
            dialog.orgId = dialogOrgId
            val view = LayoutInflater.from(dialog.context).inflate(R.layout.ymyy_view_dialog_question, null)
            dialog.questionListView = view.findViewById(R.id.mQuestionList)
            // The shared click listener handles paging and going back. The inflated layout is
            // expected to contain both ids, hence the non-null assertions.
            view.findViewById<View>(R.id.mTvNext)!!.setOnClickListener { clicked.onNextPage() }
            view.findViewById<View>(R.id.mTvBack)!!.setOnClickListener { clicked.onBack() }
            dialog.setContentView(view)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)
            dialog.window?.attributes?.gravity = Gravity.CENTER
            val params = dialog.window?.attributes
            params?.dimAmount = 0.5f
            dialog.window?.attributes = params
            viewModel.requireEveryoneWantAskQuestionList(isBackDialog = true)
        } else {
            super.onBackPressed()
            return
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restoration runs before injection and view setup so that initChatView and initInput can
        // see hasPendingRequest and keep the restored organization user instead of rebuilding it
        // from the intent.
        viewModel.apply {
            this.savedInstanceState = savedInstanceState
            if (null == savedInstanceState) {
                hasPendingRequest = false
            } else {
                // onSaveInstanceState always writes this flag as true, so a recreated instance
                // reads back the organization id, the user fields and the consult id under the
                // same keys.
                hasPendingRequest = savedInstanceState.getBoolean(savedInstanceKey)
                if (hasPendingRequest) {
                    targetId = savedInstanceState.getString("orgId", "")
                    orgUser.setUserId(savedInstanceState.getString("receivedUserInfo.userId", ""))
                    orgUser.setAvatar(savedInstanceState.getString("receivedUserInfo.avatar", ""))
                    orgUser.setNickName(savedInstanceState.getString("receivedUserInfo.nickName", ""))
                    consultId = savedInstanceState.getString("customerParams") ?: ""
                }
            }
        }

        // Overwrites the @Autowired fields from extras. It must run before initViews and
        // initChatView read them.
        ARouter.getInstance().inject(this)

        // The list and the input box receive the Bundle first. They are then bound, so the input
        // box can act on the message list and on its wrapping box.
        mJGMsg.onCreate(savedInstanceState)
        mInputBox.onCreate(savedInstanceState)
        mInputBox.bindYmyyIMMessageListView(mJGMsg)
        mInputBox.bindWrapMessageListViewBox(mMsgBox)

        // Keeps a single chat room: an earlier IMActivity still held here is finished before this
        // one records itself at the end of onCreate.
        val currentActivity = ActivityHolder.currentActivity
        if (currentActivity is IMActivity) {
            currentActivity.finish()
        }
        // Delivers LoginSuccessEvent on the main thread. onDestroy unregisters it.
        EventBus.getDefault().register(this)

        // The order is required. Message types must exist before messages are bound. initViews
        // sets fromType and clickType before initChatView and initInput use them. Observers are
        // attached in initData before initChatView's initPageData triggers view-model requests.
        initMessageList()
        initViews()
        initData()
        initEvent()
        initChatView()
        initInput()

        ActivityHolder.currentActivity = this
    }

    /**
     * Registers four custom type codes, each with an item layout and a view holder.
     * handleMessageClick and trackCustomMessage branch on these same codes.
     */
    private fun initMessageList() {
        mJGMsg.addCustomMessageType(20002, R.layout.ymyy_item_im_service_notify_for_you, ImServiceForYouViewHolder::class.java)
        mJGMsg.addCustomMessageType(20003, R.layout.ymyy_item_im_everyone_want_ask, ImEveryoneWantAskViewHolder::class.java)
        mJGMsg.addCustomMessageType(20004, R.layout.ymyy_item_im_incoming, ImIncomingViewHolder::class.java)
        mJGMsg.addCustomMessageType(20005, R.layout.ymyy_item_im_your_question_by_system, IMGuessYourQuestionViewHolder::class.java)
    }

    /**
     * The title comes from the nickName extra. fromType is first parsed from a string extra, and a
     * missing or non-numeric value is only logged. Only a missing or empty string then falls back
     * to the int extra. For example, "7" gives 7, a missing extra gives the int extra or -1, and
     * "abc" keeps the injected value.
     */
    private fun initViews() {
        try {
            val extraInt = intent.getIntExtra("KEY_CLICK_TYPE_FROM_ZZ_PAGE", 3)
            clickType = extraInt
        } catch (ex: Exception) {
            LogUtils.e(ex)
        }
        val secondaryClassification = CommonUtils.getStringExtraOrEmpty("nickName", intent)
        viewModel.nickName = secondaryClassification
        setTitleText(secondaryClassification)
        val intType = intent.getStringExtra("fromType")
        try {
            fromType = intType!!.toInt()
        } catch (ex: Exception) {
            LogUtils.e(ex)
        }
        if (TextUtils.isEmpty(intType)) {
            fromType = intent.getIntExtra("fromType", -1)
        }

        // The configured organization name replaces the title only for service click types. A
        // failing config lookup is swallowed and the title stays as set.
        var orgName: String? = null
        try {
            val fromTypeConfig = viewModel.fetchFromTypeConfig(fromType)
            orgName = fromTypeConfig?.show_org_name
        } catch (ex: Exception) {
        }
        if (null != orgName && !TextUtils.isEmpty(orgName) && isServiceType()) {
            setTitleText(orgName)
        }

        // Each quick-consult entry is sent as a text message, passing 3 as the extra argument.
        mImQuickConsultView.setListener { content ->
            mJGMsg.sendTxtMessage(content, 3)
        }
    }

    /**
     * The back arrow goes through onBackPressed so the question-dialog rule applies, and tapping
     * the middle title acts like menu index 1. Each LiveData gets an observer class holding this
     * activity. The two question-list streams share one consumer class: 1 routes to the message
     * list and 0 to the back-press dialog.
     */
    private fun initData() {
        titleBar?.backLayout?.setOnClickListener(View.OnClickListener {
            onBackPressed()
        })
        titleBar?.tvMiddle?.setOnClickListener(View.OnClickListener {
            onSelected(1)
        })
        viewModel.loginAction.observe(this, IMActivityObserver(this))
        viewModel.sendTextMessage.observe(this, MessageSendConsumer(this))
        viewModel.updateOrAddMessage.observe(this, MessageUpdateConsumer(this))
        viewModel.mPhoneCallEntity.observe(this, PhoneCallObserver(this))
        viewModel.mQuickConsultListEntity.observe(this, QuickConsultObserver(this))
        viewModel.initRensarixUser.observe(this, ImInitObserver(this))
        viewModel.displayTopBanner.observe(this, TopBannerObserver(this))
        viewModel.zzPageResponse.observe(this, CardListObserver(this))
        viewModel.everyWantAskEntityToMessageList.observe(this, EveryWantAskConsumer(1, this))
        viewModel.everyWantAskEntityToDialog.observe(this, EveryWantAskConsumer(0, this))
    }

    /**
     * Input options, message status changes and message clicks are each handed to a listener class
     * that calls back into this activity.
     */
    private fun initEvent() {
        mInputBox.setOnInputViewCallback(InputOptionListener(this))
        mJGMsg.setMessageStatusCallback(IMActivityMessageInterceptor(this))
        mJGMsg.setMessageClickCallback(MessageClickHandler(this))
    }

    /**
     * Builds the organization user from the extras. With no restored state it also fills the view
     * model's organization user, reads the official and VIP flags from the local user database,
     * fires the entry event and configures the incoming presenter. With restored state it reuses
     * the saved organization user. In both cases the list's chat user is set and initPageData runs
     * last.
     */
    private fun initChatView() {
        if (intent.hasExtra("orgId") && intent.getStringExtra("orgId").toString().isNotEmpty()) {
            orgId = intent.getStringExtra("orgId").toString()
        }
        // On restore the target id already came from the Bundle and must not be replaced by the
        // intent value.
        if (!viewModel.hasPendingRequest) {
            viewModel.targetId = orgId
        }

        mBottomFloatCard.setOrganizationId(viewModel.targetId)
        mJGMsg.setChatOrganizationId(viewModel.targetId)

        incomingHelper = IncomingMessagePresenter(mJGMsg)
        //初始化用户数据
        val user = DefaultUser()
        if (intent.hasExtra("userId") && intent.getStringExtra("userId").toString().isNotEmpty()) {
            userId = intent.getStringExtra("userId").toString()
        }
        // finish does not return from this method, so the rest of initChatView still runs even
        // when the id is empty.
        if (TextUtils.isEmpty(userId)) {
            finish()
        } else {
            user.setUserId(userId)
        }

        if (intent.hasExtra("nickName") && intent.getStringExtra("nickName").toString().isNotEmpty()) {
            nickName = intent.getStringExtra("nickName").toString()
        }
        // Fields injected by ARouter may still be null at runtime
        if (nickName != null) {
            user.setNickName(nickName)
        } else {
            CommonUtils.showToast("来自外星的机构")
            finish()
        }

        if (intent.hasExtra("avatar") && intent.getStringExtra("avatar").toString().isNotEmpty()) {
            avatar = intent.getStringExtra("avatar").toString()
        }
        if (avatar != null) {
            user.setAvatar(avatar)
        } else {
            CommonUtils.showToast("来自外星的机构")
            finish()
        }

        // Optional order and product extras prefill the bottom float card, with the order applied
        // before the product.
        val orderInfo = intent.getParcelableExtra<ImOrderEntity>("KEY_ORDER_INFO")
        if (orderInfo != null) {
            mBottomFloatCard.initFromOrderEntity(orderInfo)
        }
        val productInfo = intent.getParcelableExtra<ImProductEntity>("KEY_PRODUCT_INFO")
        if (productInfo != null) {
            mBottomFloatCard.initFromProductEntity(productInfo)
        }
        mBottomFloatCard.setOnItemClickListener(IMItemClickListener(this))

        if (viewModel.hasPendingRequest == false) {
            viewModel.orgUser = user
            // When a cached record exists, user_type 1 marks the organization official and
            // auth_type 2 marks it VIP. Without a record, neither flag is set here.
            val queryResult = UserDbManager.queryUser(user.getUserId())
            queryResult?.let {
                viewModel.orgUser.setOfficialOrg(queryResult.user_type == 1)
                viewModel.orgUser.setVipOrg(queryResult.auth_type == 2)
            }

            val extra = viewModel.orgUser.fetchOrgType()
            // orgType is a companion field shared by all instances. onDestroy clears it when a
            // target id exists.
            IMActivityViewModel.orgType = extra
            viewModel.reviseUserInfo()

            var entranceType = ""
            val accessFromType = fromType
            val accessOrgId = viewModel.targetId
            val accessUid = viewModel.orgUser.getUserId()
            val accessOrgType = IMActivityViewModel.orgType
            // The entry event fires only for a known fromType with a target id and a mapped label.
            // For example, fromType 7 maps to its label, which is also handed to the bottom card.
            // fromType 19, or any other unmapped value, yields an empty label, no event and an
            // empty card source.
            if (accessFromType != -1 && !TextUtils.isEmpty(accessOrgId)) {
                val params = HashMap<String, String>()
                params["机构ID"] = accessOrgId
                params["IM连接状态"] = if (YmyyIM.INSTANCE.isConnected()) "已连接" else "未连接"
                params["会话ID"] = accessUid
                params["机构类型"] = accessOrgType
                params["入口类型"] = when (accessFromType) {
                    1 -> "商品详情页"
                    2 -> "机构详情页"
                    3 -> "医生详情页"
                    4 -> "日记本详情"
                    5 -> "日记详情页"
                    6 -> "中转页"
                    7 -> "订单详情页"
                    8 -> "拍照完成页"
                    9 -> "保分页"
                    10 -> "有颜首页"
                    11 -> "站外通知"
                    12 -> "帮助与客服"
                    13 -> "商家贴"
                    14 -> "搜索结果页-机构列表"
                    15 -> "严选商品详情页"
                    16 -> "严选-频道首页"
                    17 -> "严选-方案"
                    18 -> "严选-品宣页"
                    20 -> "医美体验馆报告页"
                    21 -> "医美体验馆模拟页"
                    22 -> "测肤报告页"
                    else -> ""
                }
                if (!TextUtils.isEmpty(params["入口类型"])) {
                    CommonUtils.trackEvent("IM_message_chat_room_access", params)
                    val entrance = params["入口类型"]
                    if (entrance != null) {
                        entranceType = entrance
                    }
                }
            }

            mBottomFloatCard.setFromType(entranceType)
            viewModel.consultId = CommonUtils.getStringExtraOrEmpty("customerParams", intent)
            viewModel.sessionId = CommonUtils.getStringExtraOrEmpty("KEY_CLICK_FIELD_BY_ZZ_PAGE", intent)
            // The presenter is tuned from the remote app config when it is present. An exception
            // is logged and leaves the presenter's existing values unchanged.
            val presenter = incomingHelper
            if (presenter != null) {
                val presenterOrgId = viewModel.targetId
                try {
                    val appConfig = MirrorConfigHolder.appConfig
                    LogUtils.d("appConfig = $appConfig")
                    if (appConfig != null) {
                        val effect = appConfig.msg_dynamic_effect
                        // A wait_effect_show of 1 enables the incoming hint. The other three
                        // config values set its display limit and its timing.
                        presenter.mEnabled = effect.wait_effect_show == 1
                        presenter.mMaxDisplayPeriod = effect.show_limit
                        presenter.mHintDelay = effect.show_time
                        presenter.mFirstCheckDelay = effect.time_range
                    }
                } catch (ex: Exception) {
                    LogUtils.e(ex)
                }
                LogUtils.d(
                    "initConfig.mIsShowIncoming = " + presenter.mEnabled + ",mMaxDisplayPeriod = " + presenter.mMaxDisplayPeriod +
                            ",mDisplayPeriod = " + presenter.mHintDelay + ",mTimePeriod = " + presenter.mFirstCheckDelay
                )
                presenter.user = user
                // A new timer thread is created here. onPause pauses and interrupts it, onResume
                // unpauses it, and onDestroy clears its run flag.
                presenter.timer = presenter.TimerThread()
                presenter.mParams = HashMap()
                presenter.mParams["机构ID"] = presenterOrgId
                presenter.mParams["UID"] = UserSession.instance.getToken()
            }
            mBottomFloatCard.setChatUser(user)
            mJGMsg.setOrganizationType(IMActivityViewModel.orgType)
        }


        val chatUser = IMUser()
        var updateUser = user
        // On restore, the saved organization user becomes the list's chat partner, not the user
        // rebuilt from extras.
        if (viewModel.hasPendingRequest) {
            updateUser = viewModel.orgUser
        }
        chatUser.setAvatar(updateUser.getAvatar())
        chatUser.setNickName(updateUser.getNickName())
        chatUser.setUserId(updateUser.getUserId())
        mJGMsg.initChatUser(chatUser, false)
        // Runs after the chat user is set, so login-time setup sees the organization user already
        // in place.
        initPageData()
        if (intent.hasExtra("KEY_SHOW_REPLY_LIST")) {
            showReplyList = intent.getIntExtra("KEY_SHOW_REPLY_LIST", -1)
        }
    }

    /**
     * Official organizations get a skin-report input option and the middle title icon. Others get
     * call and organization menu icons when a target id exists, filtered by the fromType config.
     * With no config, the icons show unless the click type is a service type. fromType 6 with a
     * non-service click type shows both. Otherwise, show_tel or show_org of 0 drops that icon, and
     * an empty list sets no menu.
     */
    private fun initInput() {
        if (viewModel.orgUser.isOfficialOrg()) {
            val option = InputOption(
                CommonUtils.getDrawable(R.drawable.ymyy_mainpage_svg_im_select_skin_report),
                CommonUtils.getString(R.string.ymyy_mirror_text_skin_report),
                R.id.ymyy_mainpage_id_im_input_option_fetch_skin_report_clicked
            )
            mInputBox.addInputOption(option)
            titleBar?.setMiddleIconVisible(true)
        } else {
            val displayImg = arrayListOf<Drawable>()
            val icon = CommonUtils.getDrawable(R.drawable.ymyy_ic_im_call)
            val orgDetailIcon = CommonUtils.getDrawable(R.drawable.ymyy_ic_im_organization)
            if (!TextUtils.isEmpty(viewModel.targetId)) {
                if (icon != null) {
                    displayImg.add(icon)
                }
                if (orgDetailIcon != null) {
                    displayImg.add(orgDetailIcon)
                }
            }
            val fromTypeConfig = viewModel.fetchFromTypeConfig(fromType)
            if (fromTypeConfig == null) {
                if (!isServiceType()) {
                    titleBar?.setMenus(displayImg, this)
                }
            } else if (fromType == 6 && !isServiceType()) {//中转页
                titleBar?.setMenus(displayImg, this)
            } else {
                if (fromTypeConfig.show_tel == 0) {
                    // Removal is by element, so removing an icon that was never added has no
                    // effect.
                    displayImg.remove(icon)
                }
                if (fromTypeConfig.show_org == 0) {
                    displayImg.remove(orgDetailIcon)
                }
                if (displayImg.isNotEmpty()) {
                    titleBar?.setMenus(displayImg, this)
                }
            }

            titleBar?.setMiddleIconVisible(false)
        }

        val fromTypeConfig = viewModel.fetchFromTypeConfig(fromType)
        // Quick replies load only when quick_replay is 1. On restore, Bundle.getBoolean returns
        // false for a missing key, so anything but a saved true collapses the view. Without a
        // restore, fromType 7 or 1 starts collapsed and every other type starts expanded.
        if (null != fromTypeConfig && fromTypeConfig.quick_replay == 1) {
            if (viewModel.hasPendingRequest) {
                val savedValues = viewModel.savedInstanceState
                val value = savedValues?.getBoolean("KEY_QUICK_IS_EXPAND")
                if (value != null && value == false) {
                    mImQuickConsultView.expanded = false
                } else {
                    if (fromType == 7 || fromType == 1) {
                        mImQuickConsultView.expanded = false
                    } else {
                        mImQuickConsultView.expanded = true
                    }
                }
            } else {
                if (fromType == 7 || fromType == 1) {
                    mImQuickConsultView.expanded = false
                } else {
                    mImQuickConsultView.expanded = true
                }
            }
            viewModel.getQuickConsultInfo()
        }
    }

    /**
     * Teardown runs after the holder check: it unregisters events, destroys the list and the input
     * box, stops the presenter's timer loop, then reports time spent. For example, a start time
     * 90,000 ms before destroy sends "90000" under the time key.
     */
    override fun onDestroy() {
        // The holder is cleared only while it still points at this instance, so a newer chat room stays current.
        if (ActivityHolder.currentActivity === this) {
            ActivityHolder.currentActivity = null
        }
        EventBus.getDefault().unregister(this)
        mJGMsg.onDestroy()
        mInputBox.onDestroy()
        incomingHelper?.let { presenter ->
            presenter.timer?.let { timer ->
                LogUtils.d("stopTimer")
                timer.mIsRunTimer = false
            }
        }
        if (!TextUtils.isEmpty(viewModel.targetId)) {
            if (viewModel.lastUpdateTime != 0L) {
                val delta = System.currentTimeMillis() - viewModel.lastUpdateTime
                val params = HashMap<String, String>()
                params["机构ID"] = viewModel.targetId
                params["时间"] = delta.toString()
                params["IM连接状态"] = if (YmyyIM.INSTANCE.isConnected()) "已连接" else "未连接"
                CommonUtils.trackEvent("IM_message_time", params)
            }
            // Resets the shared organization type only when this room had a target id.
            IMActivityViewModel.orgType = ""
        }
        super.onDestroy()
    }

    /**
     * A login finished elsewhere re-runs page setup. initPageData keeps the original start time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) {
        LogUtils.d("OnLoginSuccessEvent")
        initPageData()
    }

    /**
     * Stops any playing voice message, resets its animation to the first frame and releases the
     * shared player. The incoming presenter's timer is paused and interrupted, its display count
     * is zeroed, and any shown incoming hint is removed.
     */
    override fun onPause() {
        super.onPause()
        if (null != AudioPlayUtil.player) {
            LogUtils.d("上次语音动画view = ${AudioPlayUtil.currentAnimation}")
            AudioPlayUtil.currentAnimation?.stop()
            AudioPlayUtil.currentAnimation?.selectDrawable(0)
            AudioPlayUtil.player?.stop()
            AudioPlayUtil.player?.release()
            AudioPlayUtil.player = null
        }
        incomingHelper?.let { presenter ->
            presenter.timer?.let { timer ->
                LogUtils.d("pauseTimer")
                timer.mIsPauseTimer = true
            }
            presenter.timer?.interrupt()
            presenter.mDisplayCount = 0
            presenter.removeIncoming()
        }
    }

    /**
     * Resetting exitHandled lets a still logged-out user trigger login again after coming back.
     */
    override fun onResume() {
        super.onResume()
        exitHandled = false
        incomingHelper?.timer?.let { timer ->
            LogUtils.d("continueTimer")
            timer.mIsPauseTimer = false
        }
    }

    /**
     * Writes the keys that onCreate reads back, with the saved-instance flag set to true so
     * restore takes the pending-request path. The quick-consult expansion state is saved for
     * initInput.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("orgId", viewModel.targetId)
        outState.putString("receivedUserInfo.userId", viewModel.orgUser.getUserId())
        outState.putString("receivedUserInfo.avatar", viewModel.orgUser.getAvatar())
        outState.putString("receivedUserInfo.nickName", viewModel.orgUser.getNickName())
        outState.putBoolean(viewModel.savedInstanceKey, true)
        outState.putString("customerParams", viewModel.consultId)
        outState.putBoolean("KEY_QUICK_IS_EXPAND", mImQuickConsultView.isExpanded)
        mJGMsg.onSaveInstantState(outState)
        super.onSaveInstanceState(outState)
    }


    /**
     * For 20003, a clicked Question is sent as text, and any other clicked item requests a fresh
     * question list for the message list. For 20005, the card content is read only when
     * serverMsgType is 5 and the message is a card. Status -1 posts the question to
     * sendTextMessage and records the accept label, and any other status records the decline
     * label. Every 20005 click is then posted to updateOrAddMessage. Tracking for 20003 follows
     * after this branch.
     */
    fun handleMessageClick(message: IMUIMessage, messageType: Int) {
        if (messageType == 20003) {
            val clickedItem = message.clickedItem
            if (clickedItem is Question) {
                mJGMsg.sendTxtMessage(clickedItem.content)
            } else {
                viewModel.requireEveryoneWantAskQuestionList(isBackDialog = false)
            }
        } else if (messageType == 20005) {
            val messageBody = message.getMessageBody()
            var entity: GuessYourQuestionIMMessage? = null
            if (messageBody.serverMsgType == 5) {
                // Content of another type throws on the cast, which is swallowed, so entity stays
                // null and nothing is tracked.
                try {
                    if (messageBody.message is CardIMMessage) {
                        entity = (messageBody.message as CardIMMessage).content as GuessYourQuestionIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            if (entity != null) {
                val satisfied = if (entity.status == -1) {
                    if (!TextUtils.isEmpty(entity.question)) {
                        viewModel.sendTextMessage.value = entity.question
                    }
                    "是"
                } else {
                    "不了，谢谢"
                }
                val params = HashMap<String, String>()
                params["机构ID"] = viewModel.targetId
                params["机构UID"] = viewModel.orgUser.getUserId()
                params["会话ID"] = "${UserSession.instance.getToken()}_${viewModel.orgUser.getUserId()}"
                params["类型"] = satisfied
                CommonUtils.trackEvent("IM_guess_u_like_click", params)
            }
            viewModel.updateOrAddMessage.value = message
        }
        if (messageType == 20003) {
            val clickedItem = message.clickedItem
            if (clickedItem is Question) {
                val params = HashMap<String, String>()
                params["机构ID"] = viewModel.targetId
                params["UID"] = viewModel.orgUser.getUserId()
                params["问题ID"] = clickedItem.config_id.toString()
                CommonUtils.trackEvent("IM_question_card_question_click", params)
            } else {
                val params = HashMap<String, String>()
                params["机构ID"] = viewModel.targetId
                params["UID"] = viewModel.orgUser.getUserId()
                CommonUtils.trackEvent("IM_question_card_switch_button_click", params)
            }
        }
    }

    /**
     * Only non-empty text shows the banner and tracks its impression. The close listener receives
     * the same keys and values for its own tracking.
     */
    fun showRuleTips(ruleTips: String?) {
        if (!TextUtils.isEmpty(ruleTips)) {
            val keys = arrayOf("机构ID", "机构UID")
            val values = arrayOf(viewModel.targetId, viewModel.orgUser.getUserId())
            trackOpoEvent("IM_top_banner", keys, values)
            mRuleTips.visibility = View.VISIBLE
            mRuleTipsText.text = ruleTips
            mRuleClose.setOnClickListener(TopBannerCloseListener(this, keys, values))
        }
    }

    /**
     * Impression tracking per custom type. 20002 sends the organization and UID, 20003 sends the
     * card's question ids and source channel, and 20005 sends a session id built from the token
     * and the organization id.
     */
    fun trackCustomMessage(message: IMUIMessage, messageType: Int) {
        LogUtils.d("trackCustomMessage.messageType = " + messageType)
        val uid = viewModel.orgUser.getUserId()
        if (messageType == 20002) {
            val params = HashMap<String, String>()
            params["机构ID"] = viewModel.targetId
            params["UID"] = uid
            CommonUtils.trackEvent("IM_hospital_service_notice_impression", params)
        } else if (messageType == 20003) {
            val messageBody = message.getMessageBody()
            var entity: EveryWantAskEntity? = null
            if (messageBody.serverMsgType == 5) {
                try {
                    if (messageBody.message is CardIMMessage) {
                        entity = (messageBody.message as CardIMMessage).content as EveryWantAskEntity
                    }
                } catch (e: Exception) {
                }
            }
            if (null != entity) {
                // Ids are comma-joined and the trailing comma is dropped. For example, ids 4 and 9
                // become "4,9", and an empty question list gives "".
                val ids = StringBuilder()
                for (question in entity.question_list) {
                    ids.append(question.config_id)
                    ids.append(",")
                }
                if (ids.endsWith(",")) {
                    ids.deleteCharAt(ids.length - 1)
                }
                // Cards seen after arriving from fromType 6 are tagged with the transit-page
                // channel. All other entries get the normal chat-room channel.
                val channel = if (fromType == 6) {
                    "中转页"
                } else {
                    "正常私信聊天室"
                }
                val params = HashMap<String, String>()
                params["机构ID"] = viewModel.targetId
                params["UID"] = uid
                params["问题ID"] = ids.toString()
                params["来源渠道"] = channel
                CommonUtils.trackEvent("IM_question_card_impression", params)
            }
        } else if (messageType == 20005) {
            val params = HashMap<String, String>()
            params["机构ID"] = viewModel.targetId
            params["机构UID"] = uid
            params["会话ID"] = "${UserSession.instance.getToken()}_${uid}"
            CommonUtils.trackEvent("IM_guess_u_like", params)
        }
    }

    /**
     * The sent map always holds the organization user id as session, the target id and the shared
     * organization type.
     */
    fun trackEvent(eventName: String, params: HashMap<String, String>? = null) {
        val map = HashMap<String, String>()
        map["会话ID"] = viewModel.orgUser.getUserId()
        map["机构ID"] = viewModel.targetId
        map["机构类型"] = IMActivityViewModel.orgType
        CommonUtils.trackEvent(eventName, map)
    }

    /**
     * Organizations listed in the remote config's customer-service ids get no web page. Any other
     * target id opens the business page with org_id appended. A null or empty list treats every
     * organization as non-service.
     */
    private fun openServiceWebPage() {
        val csOrgIds = MirrorConfigHolder.appConfig?.org_config?.cs_org_id
        var isServiceOrg = false
        if (!(csOrgIds == null || csOrgIds.isEmpty())) {
            LogUtils.d("ServiceOrgIds: $csOrgIds")
            isServiceOrg = csOrgIds.contains(viewModel.targetId)
        }
        if (isServiceOrg) {
            return
        }
        WebViewActivity.launch(this, ApiUrls.appUrl + "/business?org_id=" + viewModel.targetId)
    }

    /**
     * Keys and values are paired by index, and arrays of different lengths send nothing. The
     * session id is added only when logged in, and empty values are skipped. For example, keys [A,
     * B] with values [x, ""] send A=x plus the session id.
     */
    fun trackOpoEvent(key: String, paramsKey: Array<String>, paramsValue: Array<String>) {
        if (paramsKey.size != paramsValue.size) return
        val params = hashMapOf<String, String>()
        if (viewModel.isLoggedIn()) {
            params["会话ID"] = viewModel.user.getUserId() + "_" + viewModel.orgUser.getUserId()
        }
        for (index in paramsValue.indices) {
            val paramKey = paramsKey[index]
            val value = paramsValue[index]
            if (!TextUtils.isEmpty(value)) {//无意义的值不需要传递
                params[paramKey] = value
            }
        }
        LogUtils.d("trackOPO.key = $key, trackOPO.params = $params")
        CommonUtils.trackEvent(key, params)
    }

    companion object
}
