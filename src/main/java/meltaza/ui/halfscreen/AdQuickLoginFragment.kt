/*
 * Shows a half-screen quick-login page under an ad image. It offers sign-in with the phone number
 * of the device's detected mobile operator, plus a row of other platforms. onViewCreated takes the
 * shared AdLoginSession from the activity-scoped AdLoginViewModel, loads its image through Glide,
 * fills the operator and number fields and sends the impression event. The three buttons share one
 * ClickListener class, which dispatches on an id constant to the close, quick-login or switch
 * handler. operatorName is captured at view creation and reused by every later statistics event,
 * and the back key reaches this page through KeyDownListener.
 */
package meltaza.ui.halfscreen

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.account.history.login.PlatformListView
import app.account.login.viewmodel.AdLoginViewModel
import app.account.quicklogin.AccountNetworkStateReceiver
import app.account.quicklogin.QuickLoginFactory
import app.account.ui.DialogHost
import app.account.ui.MobileOperatorHelper
import app.net.SnsUtils
import account.login.util.LoginRouter
import account.login.util.QuickLoginUtil
import account.sdk.login.callback.StatisticsUtil
import account.sdk.res.R
import account.web.ToastFragment
import app.sdk.helper.SdkHelper
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.bean.MeltaZaPhoneExtra
import com.renvozo.library.account.bean.MeltaZaPlatform
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.AdLoginSession
import com.renvozo.library.account.open.LoginArguments
import com.renvozo.library.account.open.LoginBuilder
import com.renvozo.library.account.util.login.LoginSession
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class AdQuickLoginFragment : ToastFragment(), KeyDownListener {
    private lateinit var adLoginSession: AdLoginSession
    private var phoneExtra: MeltaZaPhoneExtra? = null
    /**
     * Stays empty when no operator is detected, so every event sent by this page then carries an
     * empty value.
     */
    private var operatorName = ""

    override fun getDefaultType(): Int {
        return 10
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Set here and cleared again in onDestroyView; keep the two calls paired.
        AccountNetworkStateReceiver.setInProgress(true)
        return inflater.inflate(R.layout.account_sdk_ad_quick_login, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        AccountNetworkStateReceiver.setInProgress(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adImageView = view.findViewById<ImageView>(R.id.ad_image)!!
        view.findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener(ClickListener(CLICK_CLOSE, this))

        // The session must already be stored in the activity-scoped view model before this view is
        // created, or the !! throws. The same instance is later handed to LoginRouter by the
        // switch button.
        adLoginSession = ViewModelProvider(requireActivity()).get(AdLoginViewModel::class.java).adLoginSession!!
        val requestBuilder = Glide.with(this).asBitmap()
        // The session id string is passed directly to Glide's load as the image source.
        requestBuilder.load(adLoginSession.sessionId)
        // load the ad image at its original size and scale the view height to its aspect ratio
        requestBuilder.into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
            override fun onResourceReady(adBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                val layoutParams = adImageView.layoutParams
                val width = layoutParams.width
                // Only a fixed pixel width is positive, because MATCH_PARENT and WRAP_CONTENT are
                // negative, so those views keep their height. Example: width 600 with a 1200x800
                // bitmap gives 600 * 800 / 1200f = 400.
                if (width > 0) {
                    val height = (width * adBitmap.height / (0f + adBitmap.width)).toInt()
                    layoutParams.height = height
                    adImageView.layoutParams = layoutParams
                }
                adImageView.setImageBitmap(adBitmap)
            }

            // If the image fails to load, the whole host activity is finished, so the page never appears
            // without its ad image.
            override fun onLoadFailed(placeholder: Drawable?) {
                activity?.finish()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })

        val tvLoginService = view.findViewById<TextView>(R.id.tv_login_operator)!!

        // When no operator is found, operatorName stays empty, phoneExtra stays null and both text
        // views keep their layout text.
        val currentOperator = MobileOperatorHelper.getMobileOperator(activity)
        if (currentOperator != null) {
            operatorName = currentOperator.operatorName
            val provider = QuickLoginFactory.getProvider(currentOperator)
            val phoneNumber: String = provider.name
            val tvNumber = view.findViewById<TextView>(R.id.tv_login_quick_number)!!
            phoneExtra = MeltaZaPhoneExtra("86", phoneNumber)
            tvNumber.text = phoneNumber
            tvLoginService.text = SnsUtils.getOperatorServiceName(activity, currentOperator.operatorName)
        }

        val btnLogin = view.findViewById<TextView>(R.id.btn_login)!!
        // A non-empty sessionExtra replaces the layout's button label; an empty one leaves the
        // label as it is.
        if (adLoginSession.sessionExtra.isNotEmpty()) {
            btnLogin.text = adLoginSession.sessionExtra
        }
        btnLogin.setOnClickListener(ClickListener(CLICK_LOGIN, this))
        view.findViewById<View>(R.id.btn_switch)!!
                .setOnClickListener(ClickListener(CLICK_SWITCH, this))

        // The quick-login phone is set on this session inside apply before loadViewModel runs. The
        // activity!! throws if the fragment is already detached.
        LoginSession(LoginBuilder()).apply {
            setPhoneExtra(MeltaZaPhoneExtra(
                    "86",
                    QuickLoginUtil.getQuickLoginPhone(this@AdQuickLoginFragment.activity)
            ))
            loadViewModel(this@AdQuickLoginFragment.activity!!)
        }

        // 其他登录方式布局
        view.findViewById<View>(R.id.meltaza_platform_content)!!.visibility = View.VISIBLE
        val platformListView = PlatformListView(requireActivity(),
                this,
                this,
                SceneType.AD_HALF_SCREEN,
                view.findViewById<View>(R.id.other_platforms) as LinearLayout,
                null,
                null,
                null,
                128,
                true
        )
        // The exclusions are set before loadPlatforms so that the call already sees them.
        platformListView.excludedPlatforms = ArrayList<MeltaZaPlatform>().apply {
            add(MeltaZaPlatform.SMS)
            add(MeltaZaPlatform.PHONE_PASSWORD)
        }
        platformListView.loadPlatforms()
        // Sent once per view creation, after operatorName has been filled in above.
        StatisticsUtil.sendEventWithValue(
                SceneType.AD_HALF_SCREEN,
                "10",
                "1",
                "C10A1L1",
                operatorName
        )
    }

    /**
     * Back closes the page through closePage, yet the method returns false for every key,
     * including back.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage()
        }
        return false
    }

    /**
     * Shared by the back key and the close button, so both record the same event before the
     * activity finishes.
     */
    private fun closePage() {
        StatisticsUtil.sendEventWithValue(
                SceneType.AD_HALF_SCREEN,
                "10",
                "1",
                "C10A2L1S4",
                operatorName
        )
        activity?.finish()
    }

    private fun onQuickLoginClick() {
        // The click event is sent before the network check, so it is recorded even when the device
        // is offline.
        StatisticsUtil.sendEventWithValue(
                SceneType.AD_HALF_SCREEN,
                "10",
                "2",
                "C10A2L1S1",
                operatorName
        )
        if (SdkHelper.isNetworkAvailable(activity)) {
            val activity = activity
            // Only a host that is a DialogHost has its state cleared before the login starts.
            if (activity is DialogHost) {
                activity.clearState()
            }

            // The operator is read again at click time. If there is no operator or the host is not
            // a BaseMeltaZaActivity, the click only sends the event.
            val mobileOperator = MobileOperatorHelper.getMobileOperator(activity)
            // phoneExtra may still be null here if no operator was found when the view was
            // created.
            if (mobileOperator != null && activity is BaseMeltaZaActivity) {
                QuickLoginUtil.quickLogin(
                    activity,
                    mobileOperator.operatorName,
                    SceneType.AD_HALF_SCREEN,
                    phoneExtra
                )
            }
        } else {
            showToast(R.string.meltaza_error_network)
        }
    }

    private fun onOtherLoginClick() {
        StatisticsUtil.sendEventWithValue(
                SceneType.AD_HALF_SCREEN,
                "10",
                "2",
                "C10A2L1S3",
                operatorName
        )
        // Opens the full ad login with the same session. This page is not finished here, so it
        // stays under the new screen.
        LoginRouter.startAdLogin(activity!!, adLoginSession, LoginArguments(3), false, 0)
    }

    private fun onCloseClick() {
        closePage()
    }

    /**
     * Holds the fragment and one click id. Every listener built in this file uses a CLICK_
     * constant, so none of them reaches the else branch.
     */
    private class ClickListener(
            private val clickId: Int,
            private val fragment: AdQuickLoginFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (clickId) {
                CLICK_CLOSE -> fragment.onCloseClick()
                CLICK_LOGIN -> fragment.onQuickLoginClick()
                CLICK_SWITCH -> fragment.onOtherLoginClick()
                else -> throw NullPointerException()
            }
        }
    }

    companion object {
        private const val CLICK_CLOSE: Int = 0
        private const val CLICK_LOGIN: Int = 1
        private const val CLICK_SWITCH: Int = 2
    }
}
