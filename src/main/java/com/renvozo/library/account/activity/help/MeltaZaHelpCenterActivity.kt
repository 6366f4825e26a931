/*
 * Builds a help center from two option lists, quick tools and FAQ entries, whose contents depend
 * on the integer "from" extra. onCreate first installs a click listener on OptionsViewModel, which
 * dispatches on the clicked item's string resource id. It then sets the view model's multiSelect
 * flag, fills both lists, and binds them through OptionAdapter instances stored on the view model.
 * A click on the forget-password entry reads multiSelect to choose between a web page and a bottom
 * popup. The popup is cached on the activity so that repeated taps do not stack windows.
 */
package com.renvozo.library.account.activity.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.account.faq.ui.OptionsViewModel
import app.account.core.MeltaZaManager
import com.renvozo.library.account.activity.MeltaZaWebViewActivity
import app.account.ui.ForgetPasswordClickListener
import app.account.ui.PopupCloseListener
import app.account.ui.PopupConfirmClickListener
import app.account.ui.PopupDismissListener
import app.sdk.helper.SdkHelper
import account.login.util.MeltaZaLoginUtil
import account.login.util.EmptyCallback
import account.sdk.res.AccountIdRes
import account.sdk.res.AccountLayoutRes
import account.sdk.res.AccountStyleRes
import account.sdk.res.DrawableIds
import account.sdk.res.StringIds
import com.renvozo.library.account.activity.MeltaZaLoginMethodActivity
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.util.login.QuerySession
import com.renvozo.library.account.widget.MeltaZaNewTopBar

class MeltaZaHelpCenterActivity : BaseMeltaZaActivity(), HasDefaultViewModelProviderFactory {

    companion object {

        /**
         * FLAG_ACTIVITY_NEW_TASK is added only when the context is not an Activity, which Android
         * requires for starts from such contexts.
         */
        @JvmStatic
        fun start(context: Context, from: Int) {
            val starter = Intent(context, MeltaZaHelpCenterActivity::class.java)
            starter.putExtra("from", from)
            if (context !is Activity) {
                starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(starter)
        }
    }

    /**
     * Created lazily on first access in onCreate, through the factory this activity returns.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[OptionsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AccountLayoutRes.meltaza_help_center_activity)

        // The non-null assertions make onCreate throw at once if the layout lacks any of these
        // views.
        val rvQuickTools = findViewById<RecyclerView>(AccountIdRes.rv_quick_tools)!!
        val rvQuestion = findViewById<RecyclerView>(AccountIdRes.rv_faq)!!

        val newTopBar = findViewById<MeltaZaNewTopBar>(AccountIdRes.account_sdk_new_top_bar)!!
        newTopBar.setOnBackClickListener { finish() }

        viewModel.apply {
            // Each option is identified by its string resource id, so an id that appears in either
            // list but has no branch here does nothing when clicked.
            onItemClickListener = object : OptionsViewModel.OnItemClickListener{
                override fun onItemClick(itemId: Int) {
                    val act = this@MeltaZaHelpCenterActivity

                    // The login-method and bind-method queries open the same activity and differ
                    // only in the QuerySession argument: 0 for login, 1 for bind.
                    if (itemId == StringIds.meltaza_query_login_method) {
                        MeltaZaLoginMethodActivity.launch(
                            act, QuerySession(0)
                        )
                    } else if (itemId == StringIds.meltaza_query_bind_method) {
                        MeltaZaLoginMethodActivity.launch(
                            act, QuerySession(1)
                        )
                    } else if (itemId == StringIds.account_sdk_no_mobile_phone_verification_code_received) {
                        // FAQ types 1, 2 and 3 select the mobile code, e-mail code and
                        // already-registered lists in MeltaZaFAQActivity.
                        MeltaZaFAQActivity.start(act, 1)
                    } else if (itemId == StringIds.account_sdk_no_email_verification_code_received) {
                        MeltaZaFAQActivity.start(act, 2)
                    } else if (itemId == StringIds.meltaza_login_forget_password) {
                        //跳转忘记密码
                        val theme: Window = act.window
                        val decorView = theme.decorView
                        // Maps the view model flag to a mode number: false gives 1, the web-page
                        // flow, and true gives 2, the popup.
                        val multiSelect = if (!viewModel.multiSelect) {
                            1
                        } else {
                            2
                        }
                        if (multiSelect == 1) {
                            // Opens the forget-password page for the current client id, with
                            // "&appeal_by=2" passed as the extra parameter string.
                            MeltaZaWebViewActivity.startWithParams(act, MeltaZaManager.getClientId(), "/index.html#/client/dispatch?action=forget", "&appeal_by=2")
                        } else if (multiSelect == 2) {
                            // Popup to choose between e-mail and phone password reset
                            val callback = EmptyCallback()
                            // A new popup is built only when none is cached or the cached one is
                            // no longer showing. A second tap while the popup is open does
                            // nothing.
                            var popupWindow = act.popupWindow
                            if (popupWindow == null || !popupWindow.isShowing) {
                                val popupWindowContentView = LayoutInflater.from(act.activity)
                                    .inflate(AccountLayoutRes.meltaza_login_forget_pwd_layout, null)
                                val tv_forget_email: TextView =
                                    popupWindowContentView.findViewById(AccountIdRes.tv_forget_email)!!
                                val tv_forget_phone: TextView =
                                    popupWindowContentView.findViewById(AccountIdRes.tv_forget_phone)!!
                                // Full width and content height, anchored below to the bottom of
                                // the decor view.
                                popupWindow = PopupWindow(
                                    popupWindowContentView,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                                popupWindow.animationStyle = AccountStyleRes.meltaza_popup_window_animation
                                // A background drawable, together with focusable and
                                // outside-touchable, lets a touch outside the popup dismiss it.
                                popupWindow.setBackgroundDrawable(BitmapDrawable())
                                popupWindow.isFocusable = true
                                popupWindow.isOutsideTouchable = true
                                popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0)
                                // Called after showAtLocation, once the popup is on screen, to dim
                                // the content behind it by 0.5.
                                SdkHelper.setPopupDimAmount(popupWindow, 0.5f)
                                popupWindow.setOnDismissListener(PopupDismissListener(popupWindow))
                                val cancel: TextView = popupWindowContentView.findViewById(AccountIdRes.tv_cancel)!!
                                // Cancel, e-mail and phone each get their own listener that
                                // receives the popup and the activity. The e-mail and phone
                                // listeners also share the same EmptyCallback.
                                cancel.setOnClickListener(
                                    PopupConfirmClickListener(
                                        popupWindow, act
                                    )
                                )
                                tv_forget_email.setOnClickListener(
                                    ForgetPasswordClickListener(
                                        popupWindow, act, callback
                                    )
                                )
                                tv_forget_phone.setOnClickListener(PopupCloseListener(popupWindow, act, callback))
                                // Cached on the activity so that the check above can detect a
                                // popup that is already showing.
                                act.popupWindow = popupWindow
                            }
                        }
                    } else if (itemId == StringIds.account_sdk_query_logout_results) {
                        act.startActivity(
                            Intent(
                                act,
                                MeltaZaLogoffResultActivity::class.java
                            )
                        )
                    } else if (itemId == StringIds.account_sdk_phone_or_email_is_registered) {
                        MeltaZaFAQActivity.start(act, 3)
                    }
                }
            }

            // A missing extra defaults to 1.
            val from = intent.getIntExtra("from", 1)

            val quickToolsList = mutableListOf<Int>()
            val faqList = mutableListOf<Int>()

            quickToolsList.add(StringIds.meltaza_query_login_method)
            quickToolsList.add(StringIds.meltaza_query_bind_method)

            // Only entry points 5 and 6 switch forget-password to the popup; every other value
            // opens the web page.
            multiSelect = (from == 5 ||
                    from == 6)

            // Each branch moves one entry into the quick tools and leaves the rest in the FAQ. For
            // example, from = 2 gives quick tools of login method, bind method and mobile code,
            // and an FAQ of e-mail code, forget password, logout results and already registered. A
            // value outside 1 to 7 matches no branch, so the FAQ then holds only the two entries
            // appended below.
            when(from) {
                1, 7 -> {
                    faqList.add(StringIds.account_sdk_no_mobile_phone_verification_code_received)
                    faqList.add(StringIds.account_sdk_no_email_verification_code_received)
                    faqList.add(StringIds.meltaza_login_forget_password)
                }
                2, 3 -> {
                    quickToolsList.add(StringIds.account_sdk_no_mobile_phone_verification_code_received)
                    faqList.add(StringIds.account_sdk_no_email_verification_code_received)
                    faqList.add(StringIds.meltaza_login_forget_password)
                }
                4, 6 -> {
                    faqList.add(StringIds.account_sdk_no_mobile_phone_verification_code_received)
                    faqList.add(StringIds.account_sdk_no_email_verification_code_received)
                    quickToolsList.add(StringIds.meltaza_login_forget_password)
                }
                5 -> {
                    faqList.add(StringIds.account_sdk_no_mobile_phone_verification_code_received)
                    quickToolsList.add(StringIds.account_sdk_no_email_verification_code_received)
                    faqList.add(StringIds.meltaza_login_forget_password)
                }
            }
            // These two entries are appended last for every value of from.
            faqList.add(StringIds.account_sdk_query_logout_results)
            faqList.add(StringIds.account_sdk_phone_or_email_is_registered)

            // primaryAdapter drives the FAQ list and secondaryAdapter the quick tools, each with
            // its own row layout.
            primaryAdapter = OptionAdapter(faqList, AccountLayoutRes.meltaza_help_center_faq_item)
            secondaryAdapter = OptionAdapter(quickToolsList, AccountLayoutRes.meltaza_help_center_quick_tool_item)

            rvQuestion.adapter = primaryAdapter
            rvQuickTools.adapter = secondaryAdapter

            val dividerItemDecoration = DividerItemDecoration(this@MeltaZaHelpCenterActivity, DividerItemDecoration.VERTICAL)
            // If the divider drawable cannot be loaded, setDrawable is skipped and the decoration
            // keeps its default divider. The divider is added only to the FAQ list.
            ContextCompat.getDrawable(this@MeltaZaHelpCenterActivity, DrawableIds.meltaza_faq_list_divider)?.let {
                dividerItemDecoration.setDrawable(it)
            }
            rvQuestion.addItemDecoration(dividerItemDecoration)

        }

    }

    /**
     * Returns the application-scoped AndroidViewModelFactory that ViewModelProvider(this) uses to
     * build OptionsViewModel.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

}
