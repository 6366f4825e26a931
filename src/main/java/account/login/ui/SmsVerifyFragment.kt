/*
 * Shows the SMS code entry step of login and hands every action to a BaseAccountViewModel that it
 * shares with its parent fragment, or with the activity when there is no parent. On view creation
 * it wires click handlers, observes the view model's remainingSeconds countdown, starts that
 * countdown at 60 and then focuses the code input with the soft keyboard. The submit button sends
 * the typed code to the view model once the agreement check passes. The other two clickable views
 * go to the view model's phone-bind fail and success handlers. A back press, while the view model
 * reports canResend and no dialog has been shown yet, opens a confirmation dialog and consumes the
 * key. newInstance stores a button-title resource id in the arguments, and onViewCreated reads it
 * back.
 */
package account.login.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import account.R
import account.login.util.MeltaZaLoginUtil
import account.web.ToastFragment
import meltaza.ui.halfscreen.KeyDownListener
import app.account.login.viewmodel.BaseAccountViewModel
import app.account.ui.AgreementSpanHelper
import app.account.widget.AccountDialog
import com.renvozo.library.account.widget.UpdatableUI
import app.sdk.helper.SdkHelper
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.widget.AccountHighLightTextView

internal class SmsVerifyFragment : ToastFragment(), View.OnClickListener, KeyDownListener {
  lateinit var viewModel: BaseAccountViewModel
  private var rootView: View? = null
  lateinit var btnStartVerify: TextView
  lateinit var tvLoginTime: AccountHighLightTextView
  private var etInputCode: EditText? = null
  @JvmField
  var dialogShown = false
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Uses parentFragment first so that this fragment gets the same view model instance as its
    // host fragment. It falls back to the activity when the fragment is attached directly.
    val vmOwner: ViewModelStoreOwner = parentFragment ?: requireActivity()
    viewModel = ViewModelProvider(vmOwner).get(
      BaseAccountViewModel::class.java
    )
    // The inflated view is kept in rootView, so when the view is recreated the same view tree is
    // returned and onViewCreated runs again on it.
    if (rootView == null) {
      rootView = inflater.inflate(viewModel.phoneCodeLength, container, false)
    }
    return rootView!!
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    dialogShown = false
    btnStartVerify = view.findViewById(R.id.btn_login_get_sms)!!
    val phoneTitle = viewModel.phoneTitle
    // An empty phoneTitle keeps the layout's own button text. A non-zero title argument, applied
    // further down, overrides both.
    if (phoneTitle.isNotEmpty()) {
      btnStartVerify.text = phoneTitle
    }
    (btnStartVerify as UpdatableUI).onResult(false)
    btnStartVerify.isEnabled = false
    tvLoginTime = view.findViewById(R.id.tv_remain_time)!!
    val tvLoginPhone = view.findViewById<TextView>(R.id.tv_login_voice_code)!!
    tvLoginPhone.visibility = View.VISIBLE
    tvLoginPhone.setOnClickListener(this)

    // 注册按钮事件
    tvLoginTime.setOnClickListener(this)
    val secondColor: Int
    secondColor = if (viewModel.sceneType === SceneType.AD_HALF_SCREEN) {
      ContextCompat.getColor(view.context, R.color.color986633)
    } else {
      ContextCompat.getColor(
        view.context,
        R.color.account_color_999999
      )
    }
    val primaryColor =
      ContextCompat.getColor(view.context, R.color.color3F66FF)

    // 登录倒计时
    viewModel.remainingSeconds.observe(
      viewLifecycleOwner,
      CountdownObserver<Long>(this, secondColor, primaryColor)
    )
    // The countdown restarts at 60 each time the view is created, including when a kept rootView
    // is reused.
    viewModel.startCountDown(60)
    // etInputCode is null only on the first onViewCreated. Because rootView is reused, this flag
    // makes the hint and the text watcher be added once instead of stacking on the same EditText.
    val inited = etInputCode == null
    etInputCode = view.findViewById(R.id.et_input_code)!!
    if (inited) {
      AgreementSpanHelper.setHintSize(
        etInputCode,
        getString(R.string.meltaza_login_verify),
        16
      )
      etInputCode?.addTextChangedListener(StartButtonWatcher(this))
    }
    // getInt returns 0 for a missing key, so both null and 0 mean that no title was supplied.
    val btnTitle = arguments?.getInt("text_btn_title")
    if (btnTitle != null && btnTitle != 0) {
      btnStartVerify.text = getString(btnTitle)
    }
    btnStartVerify.setOnClickListener(this)
    // Posting runs the focus and keyboard request after the view is attached. showInputKeyboard
    // returns early if by then the activity is gone or finishing.
    btnStartVerify.post { showInputKeyboard(this@SmsVerifyFragment) }
  }

  private fun showInputKeyboard(fragment: SmsVerifyFragment) {
    val activity: Activity? = fragment.getActivity()
    if (activity == null || activity.isFinishing) {
      return
    }
    etInputCode?.requestFocus()
    SdkHelper.showSoftInput(
      activity,
      etInputCode
    )
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.btn_login_get_sms -> submitVerifyCode(true)
      R.id.tv_login_voice_code -> {
        viewModel.cancelCountDown()
        etInputCode?.setText("")
        // When the fragment is detached, the click only cancels the countdown and clears the
        // input.
        if (activity != null) {
          viewModel.onPhoneBindFail(activity as BaseMeltaZaActivity)
        }
      }
      R.id.tv_remain_time -> {
        val activity = activity as BaseMeltaZaActivity
        viewModel.onPhoneBindSuccess(activity)
      }
      else -> {
      }
    }
  }

  /**
   * The button click passes check as true, and the flag is forwarded unchanged to submitPhoneCode.
   * Nothing is submitted if the fragment has no activity or the agreement check fails.
   */
  fun submitVerifyCode(check: Boolean) {
    if (activity == null) {
      return
    }
    val activity = activity as BaseMeltaZaActivity
    if (!MeltaZaLoginUtil.checkAgreement(
        activity,
        true
      )
    ) {
      return
    }
    SdkHelper.hideKeyboard(activity)
    val passCode = etInputCode!!.text.toString()
    viewModel.submitPhoneCode(
      activity,
      passCode,
      check
    )
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 可重发且未弹过窗时，弹出二次确认弹窗
      if (viewModel.canResend && !dialogShown) {
        // isBackClick is true for a real key event and false when a caller invokes this with a
        // null event. It is handed to ExitCallback together with the activity.
        val isBackClick = event != null
        val activity = requireActivity()
        val builder = AccountDialog.Builder(activity)
        builder.cancelOnTouchOutside = false
        builder.title = activity.resources.getString(R.string.meltaza_login_dialog_title)
        builder.content = activity.resources.getString(R.string.meltaza_login_verify_dialog_content)
        builder.cancelText = activity.resources.getString(R.string.meltaza_back)
        builder.sureText = activity.resources.getString(R.string.meltaza_login_verify_dialog_cancel)
        builder.showHorizontal = true
        builder.listener = ExitCallback(this, isBackClick, activity)
        builder.create().show()
        // Returning true consumes the back press. Every other path returns false so the host
        // handles the key.
        return true
      }
    }
    return false
  }

  companion object {
    @JvmStatic
    fun newInstance(btnTitle: Int): SmsVerifyFragment {
      val args = Bundle()
      args.putInt("text_btn_title", btnTitle)
      val fragment = SmsVerifyFragment()
      fragment.arguments = args
      return fragment
    }
  }
}
