/*
 * Collects an area code and phone number for SMS login, checks them, and then either sends a
 * verification code or turns on the agreement toggle. The view model is shared with the parent
 * fragment or activity. The current input is copied into the static MeltaZaLoginUtil.AREACODE and
 * PHONE fields, and both the send button and the click handler read those fields. onCreateView
 * must run before onViewCreated, because onViewCreated reads the view model. onViewCreated must
 * bind etLoginPhone before onStart, onResume or syncLoginData touch it. onActivityResult takes the
 * chosen area code back from a picker.
 */
package account.login.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.renvozo.library.account.R
import com.renvozo.library.account.activity.MeltaZaWebViewActivity
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.bean.MeltaZaPhoneExtra
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean
import com.renvozo.library.account.common.enums.SceneType
import app.account.core.MeltaZaManager
import meltaza.ui.halfscreen.AgreeRuleFragment
import app.account.login.viewmodel.BindToggleViewModel
import app.account.login.viewmodel.BaseAccountViewModel
import app.sdk.helper.SdkHelper
import app.login.state.LoginStateManager
import app.account.ui.AccountStore
import app.account.ui.AgreementSpanHelper
import account.login.util.MeltaZaLoginUtil
import com.renvozo.library.account.util.MeltaZaLog
import account.web.ToastFragment
import app.account.widget.AccountDialog
import com.renvozo.library.account.widget.MeltaZaClearEditText
import app.account.widget.ColorClickableSpan
import com.renvozo.library.account.widget.UpdatableUI

class PhoneLoginFragment : ToastFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView; everything in onViewCreated and onClick depends on it being set
     * first.
     */
    lateinit var viewModel: BaseAccountViewModel

    lateinit var etLoginPhone: MeltaZaClearEditText
    /**
     * updateGetSmsButton casts this to UpdatableUI, so the layout must supply a view that
     * implements that interface.
     */
    internal lateinit var btnLoginGetSms: TextView
    internal var tvLoginAreaCode: TextView? = null
    /**
     * Kept across view re-creation so onCreateView returns the same inflated tree instead of
     * inflating again.
     */
    internal var rootView: View? = null
    /**
     * The area code last passed to applyPhoneLengthFilter; onResume compares against it to avoid
     * reapplying the same filter.
     */
    internal var lastAreaCode: String? = null
    @JvmField
    var loginAlertDialog: AccountDialog? = null
    @JvmField
    var tvLastLoginTip: TextView? = null
    internal var agreementFragment: AgreeRuleFragment? = null
    internal var agreementViewModel: BindToggleViewModel? = null
    /**
     * Guards one-time setup on the cached rootView, such as adding the text watcher.
     */
    internal var isFirstCreate = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        MeltaZaLog.debug("onActivityResult : $requestCode , $resultCode")
        when (requestCode) {
            // result of the area code picker
            17 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val mobileCodeBean = data.getSerializableExtra("MOBILE_CODE_BEAN") as MeltaZaMobileCodeBean?
                MeltaZaLog.debug("onActivityResult -> mobileCodeBean is $mobileCodeBean")
                if (mobileCodeBean != null) {
                    try {
                        val phoneCode = mobileCodeBean.code
                        // Sets both the label and the static field; the static is overwritten from
                        // the label on the next syncLoginData anyway.
                        tvLoginAreaCode?.text = "+$phoneCode"
                        MeltaZaLoginUtil.AREACODE = phoneCode
                    } catch (e: Exception) {
                        MeltaZaLog.error(e.toString())
                    }
                } else {
                    MeltaZaLog.warn("onActivityResult ->  mobileCodeBean is null !")
                }
            } else if (data == null) {
                MeltaZaLog.warn("onActivityResult -> data is null ")
            }
        }
    }

    /**
     * Get BaseMeltaZaActivity
     */
    fun getBaseActivity(): BaseMeltaZaActivity {
        // Throws if the fragment is detached or the host is not a BaseMeltaZaActivity.
        return activity as BaseMeltaZaActivity
    }

    /**
     * update buttons status
     */
    fun updateGetSmsButton() {
        syncLoginData()
        // Both values are trimmed first, so the button stays disabled for whitespace-only input;
        // for example, a label of "+ 44 " yields "44".
        val hasInput = !TextUtils.isEmpty(MeltaZaLoginUtil.AREACODE) && !TextUtils.isEmpty(MeltaZaLoginUtil.PHONE)
        (btnLoginGetSms as UpdatableUI).onResult(hasInput)
    }

    /**
     * 获取输入的手机号，区号等内容
     */
    fun syncLoginData() {
        // The fallback applies only when the area code view is absent; otherwise the label text is
        // used, for example "+852" becomes "852".
        var areaCode = "+86"
        if (tvLoginAreaCode != null && tvLoginAreaCode!!.text != null) {
            areaCode = tvLoginAreaCode!!.text.toString()
        }
        areaCode = areaCode.replace("+", "")
        areaCode = areaCode.trim()
        MeltaZaLoginUtil.AREACODE = areaCode

        // Throws UninitializedPropertyAccessException if called before onViewCreated binds
        // etLoginPhone.
        MeltaZaLoginUtil.PHONE = etLoginPhone.text.toString().trim()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Scoped to the parent fragment when there is one, otherwise to the activity, so sibling
        // screens share the same BaseAccountViewModel.
        viewModel = ViewModelProvider(parentFragment ?: requireActivity()).get(BaseAccountViewModel::class.java)
        // isFirstCreate is reset only when a new tree is inflated, so a reused tree skips the
        // one-time setup.
        if (rootView == null) {
            isFirstCreate = true
            rootView = inflater.inflate(viewModel.phoneLayoutId, container, false)
        }
        return rootView!!
    }

    public override fun onResume() {
        super.onResume()
        // Posting defers focus and the soft keyboard until the view is attached and laid out.
        etLoginPhone.post { requestPhoneFocus() }
        // Skips when a filter was applied before and the code is unchanged or now null. On the
        // first resume, lastAreaCode is null, so the filter is always applied. If it was "86" and
        // AREACODE becomes "1", the filter is reapplied.
        if (lastAreaCode != null && (MeltaZaLoginUtil.AREACODE == null || MeltaZaLoginUtil.AREACODE == lastAreaCode)) {
            return
        }
        lastAreaCode = MeltaZaLoginUtil.AREACODE
        SdkHelper.applyPhoneLengthFilter(activity, lastAreaCode, etLoginPhone)
    }

    override fun onStart() {
        super.onStart()
        etLoginPhone.isFocusable = true
        etLoginPhone.requestFocus()
    }

    private fun requestPhoneFocus() {
        // The posted runnable can run after the activity starts finishing, so showing the keyboard
        // is skipped then.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        etLoginPhone.requestFocus()
        SdkHelper.showSoftInput(activity, etLoginPhone)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        btnLoginGetSms = view.findViewById(R.id.btn_login_get_sms)!!
        etLoginPhone = view.findViewById<View>(R.id.et_login_phone) as MeltaZaClearEditText
        tvLoginAreaCode = view.findViewById(R.id.tv_login_areacode)!!

        AgreementSpanHelper.setHintSize(etLoginPhone, this.getString(R.string.meltaza_login_phone), 16)

        val phoneExtra: MeltaZaPhoneExtra? = viewModel.phoneExtra
        val canVerifyPhone = viewModel.isPhoneVerifyEnabled
        // The prefill happens only when phone verification is enabled and a stored number exists.
        if (canVerifyPhone && !TextUtils.isEmpty(phoneExtra?.phoneNumber)) {
            etLoginPhone.setText(phoneExtra?.phoneNumber)
            val tvLastLoginTip = view.findViewById<View>(R.id.tv_last_login_tip) as TextView
            tvLastLoginTip.text = requireContext().getString(R.string.meltaza_last_login_phone)
            val lastUserData = AccountStore.getLastUserHistory()
            // sdkFlag is static, so only the first fragment that finds the prefilled number equal
            // to the last user's phone posts loginResult and shows the tip.
            if (!BaseAccountViewModel.sdkFlag && !TextUtils.isEmpty(phoneExtra?.phoneNumber) && lastUserData != null && phoneExtra?.phoneNumber == lastUserData.phone) {
                BaseAccountViewModel.sdkFlag = true
                viewModel.loginResult.value = true
                tvLastLoginTip.visibility = View.VISIBLE
                this.tvLastLoginTip = tvLastLoginTip
            }
        }
        // Normalises the label to a leading "+", so "44" becomes "+44" and "+44" stays as it is.
        if (!TextUtils.isEmpty(phoneExtra?.areaCode)) {
            if (phoneExtra?.areaCode!!.startsWith("+")) {
                tvLoginAreaCode?.text = phoneExtra.areaCode
            } else {
                tvLoginAreaCode?.text = String.format("+%s", phoneExtra.areaCode)
            }
        }
        // Applied after phoneExtra, so values from verifyPhoneData win when both are present.
        val verifyPhoneData = viewModel.verifyPhoneData.value
        if (verifyPhoneData != null) {
            val phoneCC = verifyPhoneData.phoneCC
            if (!phoneCC.isNullOrEmpty()) {
                if (phoneCC.startsWith("+")) {
                    tvLoginAreaCode?.text = phoneCC
                } else {
                    tvLoginAreaCode?.text = String.format("+%s", phoneCC)
                }
            }
            val phoneNumber = verifyPhoneData.phoneNum
            if (!phoneNumber.isNullOrEmpty()) {
                etLoginPhone.setText(phoneNumber)
            }
        }
        // Puts the cursor after any prefilled number; an empty field gives 0.
        etLoginPhone.setSelection(etLoginPhone.text?.length ?: 0)

        tvLoginAreaCode?.setOnClickListener(this)

        val phoneTitle = viewModel.phoneTitle
        if (phoneTitle.isNotEmpty()) {
            btnLoginGetSms.text = phoneTitle
        }
        btnLoginGetSms.setOnClickListener(this)

        etLoginPhone.imeOptions = EditorInfo.IME_ACTION_DONE
        // Done hides the keyboard and consumes the event; other actions return false so default
        // handling runs.
        etLoginPhone.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                SdkHelper.hideKeyboard(activity)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        // Sets the button state from whatever was just prefilled.
        updateGetSmsButton()

        if (isFirstCreate) {
            // Added only once because the cached EditText survives view re-creation; adding it
            // each time would stack watchers.
            etLoginPhone.addTextChangedListener(ClearErrorWatcher(this))
        }
        isFirstCreate = false

        // The child fragment is added once per fragment instance, inside the child fragment
        // manager.
        if (viewModel.isPhoneBound && agreementFragment == null) {
            agreementViewModel = ViewModelProvider(parentFragment ?: requireActivity()).get(BindToggleViewModel::class.java)
            agreementFragment = AgreeRuleFragment()
            val fm = childFragmentManager
            val transaction = fm.beginTransaction()
            transaction.add(R.id.fragment_agree_rule_content, agreementFragment!!)
            transaction.commit()
        }
        if (viewModel.isSecurityPhoneEnabled) {
            val phoneUnavailabilityTip = view.findViewById<TextView>(R.id.tv_phone_unavailable)!!
            phoneUnavailabilityTip.movementMethod = LinkMovementMethod.getInstance()

            val message = this.getString(R.string.meltaza_dialog_phone_unavailable)
            val accountBtnTip = getString(R.string.account_sdk_tap_here)
            // The clickable span covers only the appended tip. For a 10-character message and an
            // 8-character tip, it spans offsets 10 to 18.
            val ssb = SpannableString(message + accountBtnTip)
            phoneUnavailabilityTip.visibility = View.VISIBLE

            ssb.setSpan(
                ColorClickableSpan(
                    ContextCompat.getColor(phoneUnavailabilityTip.context, R.color.color3F66FF),
                    object : ColorClickableSpan.WeakActivityListener<ColorClickableSpan>(activity) {
                        override fun onSpanClick(widget: View, span: ColorClickableSpan) {
                            // The activity may no longer be available, in which case the launch is
                            // skipped.
                            val baseActivity = this.getActivity()
                            baseActivity?.let {
                                MeltaZaWebViewActivity.launchWithParams(baseActivity, MeltaZaManager.getClientId(), viewModel.phoneHint, null, 20)
                            }
                        }
                    }
                ),
                message.length, message.length + accountBtnTip.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            phoneUnavailabilityTip.text = ssb
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.tv_login_areacode) {
            // The area code picker is opened through the view model; its result comes back through
            // onActivityResult.
            viewModel.showPhoneFragment(this)
        } else if (v.id == R.id.btn_login_get_sms) {
            // Refreshes the static fields from the UI so the checks below see the current input.
            syncLoginData()
            val areaCode = MeltaZaLoginUtil.AREACODE
            val phone = MeltaZaLoginUtil.PHONE
            // Full-screen mode delegates validation to SdkHelper; other modes use the local rules
            // below.
            val canSend = if (viewModel.sceneType == SceneType.FULL_SCREEN) {
                SdkHelper.checkPhoneValid(getBaseActivity(), areaCode, phone)
            } else if (TextUtils.isEmpty(phone)) {
                getBaseActivity().showMessage(getBaseActivity().resources.getString(R.string.meltaza_login_phone_null))
                false
            } else if (!TextUtils.isEmpty(areaCode) && (areaCode == "86" || areaCode == "+86")) {
                // For area code 86, the number must be 11 characters starting with "1". Only the
                // length and first character are checked, so "12345" fails and shows the dialog.
                if (phone.startsWith("1") && phone.length == 11) {
                    true
                } else {
                    // The dialog is built once, configured by the view model, and wired to
                    // DialogCallback, then shown again on later failures.
                    if (loginAlertDialog == null) {
                        val builder = AccountDialog.Builder(activity)
                        viewModel.showPhoneDialog(getBaseActivity(), builder)
                        builder.listener = DialogCallback(this)
                        loginAlertDialog = builder.create()
                    }
                    loginAlertDialog?.show()
                    false
                }
            } else {
                true
            }
            // checkAgreement runs only when the number passed, because && short-circuits.
            if (canSend && MeltaZaLoginUtil.checkAgreement(getBaseActivity(), true)) {
                // When the phone is bound and the last login state is false, the agreement toggle
                // is enabled instead of sending a code.
                if (viewModel.isPhoneBound && !LoginStateManager.lastLoginState) {
                    agreementViewModel?.enable()
                } else {
                    viewModel.sendPhoneCode(getBaseActivity(), MeltaZaLoginUtil.AREACODE, MeltaZaLoginUtil.PHONE)
                }
            }
        }
    }

}
