/*
 * Shows a half-screen ad login page. It loads an ad image from the activity's AdLoginSession, then
 * lists the other login platforms (SMS excluded) and shows a child content area that switches
 * between PhoneLoginFragment and SmsVerifyFragment. The session must already be held by the
 * activity-scoped AdLoginViewModel. The fragment's own model is built by AdLoginViewModelFactory,
 * which is exposed as the default factory so that ViewModelProvider(this) can build it. Back
 * presses go to the child first, then step back from verification to phone entry, and otherwise
 * leave the page.
 */
package meltaza.ui.halfscreen

import meltaza.R
import account.login.ui.PhoneLoginFragment
import account.login.ui.SmsVerifyFragment
import app.account.history.login.PlatformListView
import app.account.login.viewmodel.PhoneLoginSmsStrategy
import app.account.login.viewmodel.AdLoginViewModel
import app.account.login.viewmodel.BaseAccountViewModel
import account.web.ToastFragment
import app.account.core.MeltaZaManager
import account.sdk.login.callback.StatisticsUtil
import app.sdk.helper.SdkHelper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renvozo.library.account.bean.MeltaZaPlatform
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.open.AdLoginSession
import com.renvozo.library.account.open.LoginBuilder
import com.renvozo.library.account.util.login.LoginSession

internal class AdLoginFragment : ToastFragment() , HasDefaultViewModelProviderFactory, KeyDownListener {
    /**
     * Fragment-scoped and assigned once in onViewCreated, before any observer or content switch
     * can use it.
     */
    private lateinit var viewModel: PhoneLoginSmsStrategy
    /**
     * Cached so that switching back from verification reuses the same phone-entry fragment. A new
     * SmsVerifyFragment is created on every switch.
     */
    private var platformFragment: PhoneLoginFragment? = null
    private lateinit var adLoginSession: AdLoginSession
    /**
     * Visible while phone entry is shown and GONE while verification is shown.
     */
    private lateinit var platformViewGroup: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.account_sdk_ad_sms_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adImage = view.findViewById<ImageView>(R.id.ad_image)!!
        view.findViewById<ImageView>(R.id.btn_close)!!.setOnClickListener { exitPage(false) }
        // Comes from the activity-scoped model, so the session must be set before this view is
        // created, or the !! throws.
        adLoginSession = ViewModelProvider(requireActivity()).get(AdLoginViewModel::class.java).adLoginSession!!
        // Int.MIN_VALUE for both sizes is Glide's original-size request, so the bitmap arrives
        // unscaled.
        Glide.with(this).asBitmap().load(adLoginSession.sessionId).into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
            override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
            ) {
                val layoutParams: ViewGroup.LayoutParams = adImage.layoutParams
                val width: Int = layoutParams.width
                // Only a fixed positive width is scaled. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
                // leave the height untouched.
                if (width > 0) {
                    // Keeps the bitmap's aspect ratio. For example, a width of 600 and a 1200x400
                    // bitmap give 600*400/1200.0 = 200.
                    layoutParams.height = (width * resource.height / (0.0f + resource.width)).toInt()
                    adImage.layoutParams = layoutParams
                }
                adImage.setImageBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                // A failed ad load ends the whole host activity, not just this page.
                activity?.finish()
            }

            // No-op, so the bitmap already set on adImage stays in place.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        // The cast holds only because this fragment's default factory maps BaseAccountViewModel to
        // PhoneLoginSmsStrategy; ViewModelProvider(this) picks up that factory through
        // HasDefaultViewModelProviderFactory.
        viewModel = ViewModelProvider(this).get(BaseAccountViewModel::class.java) as PhoneLoginSmsStrategy
        viewModel.setSceneType(SceneType.AD_HALF_SCREEN)
        viewModel.initPhoneExtra(activity!!)
        viewModel.platform = adLoginSession.sessionExtra
        // Built with a fresh LoginBuilder and bound to the host activity. It is not kept in a
        // field.
        val loginSession = LoginSession(LoginBuilder())
        loginSession.loadViewModel(activity!!)
        platformViewGroup = view.findViewById<View>(R.id.meltaza_platform_content)!!
        platformViewGroup.visibility = View.VISIBLE

        // The cast throws ClassCastException if the layout's view is not a LinearLayout.
        val layout = view.findViewById<View>(R.id.other_platforms) as LinearLayout

        // Throws IllegalStateException before the platform list is built if the manager was never
        // initialised.
        check(MeltaZaManager.initialized) { "MeltaZaManager is not initialised" }
        PlatformListView(
            requireActivity(),
            this,
            this,
            SceneType.AD_HALF_SCREEN,
            layout,
            null,
            null,
            null,
            129,
            true
        ).also {
            // SMS is left out of the list because phone and SMS entry is this page's own content.
            it.excludedPlatforms = ArrayList<MeltaZaPlatform?>().apply { add(MeltaZaPlatform.SMS) }
        }.loadPlatforms()
        StatisticsUtil.sendEvent(SceneType.AD_HALF_SCREEN, "4", "1", "C4A1L1")
        // The fragment is the lifecycle owner, so updates stop once it is destroyed.
        viewModel.verifyPhoneData.observe(this, VerifyPhoneResultObserver(this))
        // Must run after platformViewGroup is assigned, because switchContent reads that lateinit
        // field.
        switchContent(false)
    }

    /**
     * Always returns true, so every key reaching here is consumed. A non-back key skips the child
     * checks and exits the page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            val fragment: Fragment? = childFragmentManager.findFragmentById(R.id.fragment_content)
            if (fragment is KeyDownListener && fragment.onKeyDown(keyCode, event)) {
                return true
            }
            if (fragment is SmsVerifyFragment) {
                switchContent(false)
                return true
            }
        }
        exitPage(true)

        return true
    }

    /**
     * With true, the activity is finished. With false (the close button), a synthetic back
     * key-down is sent to the activity instead.
     */
    private fun exitPage(finishActivity: Boolean) {
        SdkHelper.hideKeyboard(requireActivity())
        StatisticsUtil.sendEvent(SceneType.AD_HALF_SCREEN, "4", "2", "C4A2L1S3")
        if (finishActivity) {
            activity?.finish()
        } else {
            activity?.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        }
    }

    fun switchContent(showVerify: Boolean) {
        val showFragment: Fragment?
        if (!showVerify) {
            if (platformFragment == null) {
                platformFragment = PhoneLoginFragment()
            }
            showFragment = platformFragment
            platformViewGroup.visibility = View.VISIBLE
        } else {
            platformViewGroup.visibility = View.GONE
            // A fresh instance each time, so verification input is not kept between switches.
            showFragment = SmsVerifyFragment()
            StatisticsUtil.sendEvent(SceneType.AD_HALF_SCREEN, "4", "1", "C4A1L2")
        }
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_content, showFragment!!, null)
        // commit() schedules the replace; it is not run immediately.
        transaction.commit()
    }

    class AdLoginViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only an exact BaseAccountViewModel request gets the strategy. A request for
            // PhoneLoginSmsStrategy itself goes through reflection.
            return if (modelClass == BaseAccountViewModel::class.java) {
                PhoneLoginSmsStrategy()
            } else {
                try {
                    // Other models are built through their no-arg constructor. If that fails, the
                    // trace is printed and an PhoneLoginSmsStrategy is returned in its
                    // place.
                    modelClass.newInstance()
                } catch (e: Exception) {
                    // printStackTrace returns Unit, which let ignores before returning the
                    // fallback model.
                    e.printStackTrace().let { PhoneLoginSmsStrategy() }
                }
            } as T
        }
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return AdLoginViewModelFactory()
    }

    override fun getDefaultType(): Int {
        return 9
    }
}
