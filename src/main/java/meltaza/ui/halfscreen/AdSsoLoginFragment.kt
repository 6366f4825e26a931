/*
 * Shows a half-screen ad page that offers sign-in with one remembered account, in one of two modes
 * chosen by loginArguments.page. Page 0 fills the avatar and name from the JSON in
 * LoginSsoUtil.accessToken and logs in with that token. Any other page reads the last stored user
 * history and logs in silently through a HistoryLoginDelegate. The login, switch and close actions
 * and their events all branch on that page value, which onViewCreated reads from the fragment
 * arguments. Switching, or a rejected history login, hands the shared AdLoginSession and the same
 * arguments to LoginRouter.startAdLogin.
 */
package meltaza.ui.halfscreen

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.account.login.viewmodel.AdLoginViewModel
import app.account.ui.AccountStore
import app.account.ui.BitmapUtils
import app.account.ui.JsonUtils
import account.login.util.MeltaZaLoginUtil
import account.login.util.LoginRouter
import account.login.util.LoginSsoUtil
import account.sdk.login.callback.StatisticsUtil
import account.sdk.res.R
import account.web.ToastFragment
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.activity.delegate.HistoryLoginDelegate
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.AdLoginSession
import com.renvozo.library.account.open.LoginArguments
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.net.URL
import org.json.JSONObject

class AdSsoLoginFragment : ToastFragment(), HistoryLoginDelegate.LoginCallback, KeyDownListener {
    private lateinit var loginArguments: LoginArguments
    /**
     * The login click reaches this through a safe call, so a null delegate makes that click only
     * send its event.
     */
    private var loginDelegate: HistoryLoginDelegate? = null
    private lateinit var adLoginSession: AdLoginSession

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.account_sdk_ad_sso_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adImageView = view.findViewById<ImageView>(R.id.ad_image)!!
        val btnClose = view.findViewById<ImageView>(R.id.btn_close)!!
        btnClose.setOnClickListener(ClickListener(CLICK_CLOSE, this))

        // The fragment must be created with arguments, or the !! throws. The page read from them
        // decides both the content below and every later click and close event.
        loginArguments = LoginArguments.deSerialize(arguments!!)
        // The session must already be in the activity-scoped view model. The same instance is
        // later passed to LoginRouter on switch or rejection.
        adLoginSession = ViewModelProvider(requireActivity()).get(AdLoginViewModel::class.java).adLoginSession!!

        val requestBuilder = Glide.with(this).asBitmap()
        requestBuilder.load(adLoginSession.sessionId)
        // load the ad image at its original size and scale the view height to its aspect ratio
        requestBuilder.into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
            override fun onResourceReady(adBitmap: Bitmap, transition: Transition<in Bitmap>?) {
                val layoutParams = adImageView.layoutParams
                val width = layoutParams.width
                // Only a fixed pixel width is positive. Example: width 720 with a 1080x540 bitmap
                // gives 720 * 540 / 1080f = 360 px of height.
                if (width > 0) {
                    val height = (width * adBitmap.height / (0f + adBitmap.width)).toInt()
                    layoutParams.height = height
                    adImageView.setLayoutParams(layoutParams)
                }
                adImageView.setImageBitmap(adBitmap)
            }

            // A failed ad image closes the whole host activity, so the page is never shown without
            // it.
            override fun onLoadFailed(placeholder: Drawable?) {
                activity?.finish()
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })


        if (loginArguments.page == 0) {
            val ivAvatar = view.findViewById<ImageView>(R.id.iv_login_history_pic)!!
            val loginName = view.findViewById<TextView>(R.id.tv_login_history_name)!!
            try {
                // optString returns an empty string for a missing key, so a token without icon or
                // screen_name leaves that view as laid out. Invalid JSON or a malformed icon URL
                // throws into the catch. A bad icon URL therefore also skips the screen_name step
                // below it.
                val json = JSONObject(LoginSsoUtil.accessToken)
                var `val`: String = json.optString("icon")
                if (!TextUtils.isEmpty(`val`)) {
                    BitmapUtils.loadBitmapAsync(URL(`val`), AvatarCallback(this, ivAvatar))
                }
                `val` = json.optString("screen_name")
                if (!TextUtils.isEmpty(`val`)) {
                    loginName.text = `val`
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Sent after the try, so the impression is recorded even when the token could not be
            // parsed.
            StatisticsUtil.sendEvent(
                    SceneType.AD_HALF_SCREEN,
                    "5",
                    "1",
                    "C5A1L1"
            )
        } else {
            // loginDelegate is created only when page is not 0. The page-0 paths never use it, so
            // it stays null there. The cast throws if the host is not a BaseMeltaZaActivity.
            loginDelegate = HistoryLoginDelegate(
                    activity as BaseMeltaZaActivity,
                    SceneType.AD_HALF_SCREEN,
                    "6",
                    "C6A3L1",
                    this
            )

            val ivAvatar = view.findViewById<ImageView>(R.id.iv_login_history_pic)!!
            val loginName = view.findViewById<TextView>(R.id.tv_login_history_name)!!

            // With no stored history, nothing is filled in and the C6A1L1 event is skipped, since
            // both sit inside let.
            val bean = AccountStore.getLastUserHistory()
            bean?.let {
                // The history bean is turned into JSON and read back so that its fields can be
                // looked up by name.
                val json = JsonUtils.toJson(it)
                try {
                    val history = JSONObject(json)

                    // isNull is true for a missing key or a JSON null. The check keeps optString
                    // from returning the text "null" for a null value, which would otherwise be
                    // taken as a URL.
                    if (!history.isNull("avatar")) {
                        val avatar: String = history.optString("avatar")

                        if (!TextUtils.isEmpty(avatar)) {
                            BitmapUtils.loadBitmapAsync(
                                    URL(avatar),
                                    CircleAvatarCallback(this, ivAvatar)
                            )
                        }
                    }

                    if (!history.isNull("screen_name")) {
                        val screenName: String = history.optString("screen_name")

                        if (!TextUtils.isEmpty(screenName)) {
                            loginName.text = screenName
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                StatisticsUtil.sendEvent(
                        SceneType.AD_HALF_SCREEN,
                        "6",
                        "1",
                        "C6A1L1"
                )
            }
        }

        // 登录按钮
        val btnLogin = view.findViewById<TextView>(R.id.btn_login)!!
        // A non-empty sessionExtra replaces the layout's button label.
        if (adLoginSession.sessionExtra.isNotEmpty()) {
            btnLogin.text = adLoginSession.sessionExtra
        }
        btnLogin.setOnClickListener(ClickListener(CLICK_LOGIN, this))

        // 其他登录方式按钮
        val btnOtherLogin = view.findViewById<View>(R.id.btn_switch)!!
        btnOtherLogin.setOnClickListener(ClickListener(CLICK_SWITCH, this))
    }

    private fun onBackClick() {
        closeWithStat()
    }

    /**
     * Returns true for back to report the key as handled; every other key returns false.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWithStat()
            return true
        }
        return false
    }

    /**
     * Shared by the close button and the back key. The event depends on the page, so each mode's
     * close is counted under its own id.
     */
    private fun closeWithStat() {
        if (loginArguments.page == 0) {
            StatisticsUtil.sendEvent(
                    SceneType.AD_HALF_SCREEN,
                    "5",
                    "2",
                    "C5A2L1S3"
            )
        } else {
            StatisticsUtil.sendEvent(
                    SceneType.AD_HALF_SCREEN,
                    "6",
                    "2",
                    "C6A2L1S6"
            )
        }
        activity?.finish()
    }

    /**
     * HistoryLoginDelegate.LoginCallback hook for a rejected silent login. It falls back to the
     * full ad login with the current arguments, and activity!! throws if the fragment is detached.
     */
    override fun onLoginRejected() {
        LoginRouter.startAdLogin(
                activity!!,
                adLoginSession,
                loginArguments, false, 0
        )
    }

    /**
     * Reads the fragment's page, delegate and session at click time rather than when the listener
     * is built.
     */
    private class ClickListener(
            private val clickId: Int,
            private val fragment: AdSsoLoginFragment
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            when (clickId) {
                CLICK_CLOSE -> fragment.onBackClick()
                CLICK_LOGIN -> {
                    if (fragment.loginArguments.page == 0) {
                        StatisticsUtil.sendEvent(
                                SceneType.AD_HALF_SCREEN,
                                "5",
                                "2",
                                "C5A2L1S1"
                        )
                        // This nullable cast throws if the host is not a BaseMeltaZaActivity; a
                        // null activity passes to canLogin as null.
                        val meltaZaActivity = fragment.activity as BaseMeltaZaActivity?
                        if (MeltaZaLoginUtil.canLogin(meltaZaActivity, false)) {
                            // Token login is tried only when canLogin allows it; otherwise the
                            // click only records the event.
                            LoginSsoUtil.loginWithToken(
                                    SceneType.AD_HALF_SCREEN,
                                    meltaZaActivity,
                                    false,
                                    null,
                                    null
                            )
                        }
                    } else {
                        StatisticsUtil.sendEvent(
                                SceneType.AD_HALF_SCREEN,
                                "6",
                                "2",
                                "C6A2L1S1"
                        )
                        // The safe call makes this do nothing if the delegate was never created.
                        fragment.loginDelegate?.startSilentLogin()
                    }
                }
                CLICK_SWITCH -> {
                    if (fragment.loginArguments.page == 0) {
                        StatisticsUtil.sendEvent(
                                SceneType.AD_HALF_SCREEN,
                                "5",
                                "2",
                                "C5A2L1S2"
                        )
                    } else {
                        StatisticsUtil.sendEvent(
                                SceneType.AD_HALF_SCREEN,
                                "6",
                                "2",
                                "C6A2L1S2"
                        )
                    }

                    // Both modes reach the full ad login with unchanged arguments after sending
                    // their own event, and this page stays open.
                    LoginRouter.startAdLogin(
                            fragment.activity!!,
                            fragment.adLoginSession,
                            fragment.loginArguments, false, 0
                    )
                }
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
