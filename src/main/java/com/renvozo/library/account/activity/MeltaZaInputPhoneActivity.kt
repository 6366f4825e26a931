/*
 * Collects a calling code and phone number, keeps the submit button enabled only while both are
 * non-empty, and on submit requests an SMS verification code before opening the verify screen. The
 * data bean arrives as the "entity" extra and is filled in place by updateSubmitButton after each
 * edit or code pick. Picking a code uses request 17; the verify screen uses request 18, whose OK
 * result is passed on to this screen's caller. onCreate must assign the bean and views before
 * updateSubmitButton first runs.
 */
package com.renvozo.library.account.activity

import account.sdk.res.AccountIdRes
import account.sdk.res.AccountLayoutRes
import account.sdk.res.StringIds
import account.sdk.login.callback.SmsVerifySender
import app.sdk.helper.SdkHelper
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean
import com.renvozo.library.account.common.enums.SceneType
import com.renvozo.library.account.util.MeltaZaLog
import com.renvozo.library.account.widget.AccountCustomButton
import com.renvozo.library.account.widget.MeltaZaNewTopBar

class MeltaZaInputPhoneActivity : BaseMeltaZaActivity() {

    private lateinit var areaCodeView: TextView
    private lateinit var phoneEditText: EditText
    private lateinit var submitButton: AccountCustomButton

    private lateinit var verifyPhoneDataBean: MeltaZaVerifyPhoneDataBean

    /**
     * Receives the outcome of sendVerifyCode. On success the verify screen gets the same bean,
     * already holding the code and number from the last updateSubmitButton call; on failure it
     * only logs, so the user stays here and can retry.
     */
    private val resultCallback: (Boolean) -> Unit = { result: Boolean ->
        if (!result) {
            MeltaZaLog.debug("MeltaZaInputPhoneActivity" + "request verify code failed")
        } else {
            MeltaZaVerifyPhoneActivity.launchForResult(this, 18, verifyPhoneDataBean)
        }
    }

    companion object {
        private fun openAreaCodePicker(activity: MeltaZaInputPhoneActivity) {
            activity.startActivityForResult(
                    Intent(activity, MeltaZaMobilePhoneCodeActivity::class.java),
                    17)
        }

        private fun requestVerifyCode(activity: MeltaZaInputPhoneActivity) {
            // The request reads the bean rather than the views, which relies on updateSubmitButton
            // having synced the bean after the latest edit.
            val request = SmsVerifySender.VerifyRequest(SceneType.FULL_SCREEN, activity.verifyPhoneDataBean.phoneCC, activity.verifyPhoneDataBean.phoneNum, "verification", null)
            SmsVerifySender.sendVerifyCode(activity, request, activity.resultCallback)
        }

        private fun onPhoneInputChanged(activity: MeltaZaInputPhoneActivity) {
            activity.updateSubmitButton()
        }

        @JvmStatic
        fun launch(context: Context, meltaZaVerifyPhoneDataBean: MeltaZaVerifyPhoneDataBean) {
            val intent = Intent(context, MeltaZaInputPhoneActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context such as the application context.
            if (context !is Activity) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            intent.putExtra("entity", meltaZaVerifyPhoneDataBean)
            context.startActivity(intent)
        }
    }

    private fun updateSubmitButton() {
        // Drops every '+' and trims characters up to space, so "+ 86 " becomes "86".
        val areaCode = areaCodeView.text.toString().replace("+", "").trim { it <= ' ' }
        verifyPhoneDataBean.phoneCC = areaCode
        verifyPhoneDataBean.phoneNum = phoneEditText.text.toString().trim()
        // phoneNum is nullable on the bean; comparing with true treats null the same as empty.
        val flag = areaCode.isNotEmpty() && verifyPhoneDataBean.phoneNum?.isNotEmpty() == true
        submitButton.onResult(flag)
        submitButton.isEnabled = flag
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 17) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing or null extra leaves the area code and button unchanged.
                val codeBean = data.getSerializableExtra("MOBILE_CODE_BEAN") as MeltaZaMobileCodeBean?
                codeBean?.let {
                    val phoneCode = it.code
                    areaCodeView.text = "+$phoneCode"
                    // Reapplies the length filter for the newly chosen code before re-checking the
                    // button state.
                    SdkHelper.applyPhoneLengthFilter(this, phoneCode, phoneEditText)
                    updateSubmitButton()
                }
            }
        } else if (requestCode == 18) {
            // A cancelled verify screen leaves this one open so the number can be edited and
            // resent.
            if (resultCode == Activity.RESULT_OK) {
                setResult(resultCode, data)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AccountLayoutRes.meltaza_input_phone_activity)
        // Without the bean the screen finishes at once; the return keeps the lateinit fields below
        // from being read unset.
        val verifyPhoneBean = intent.getSerializableExtra("entity") as MeltaZaVerifyPhoneDataBean?
        if (verifyPhoneBean == null) {
            finish()
            return
        }
        verifyPhoneDataBean = verifyPhoneBean
        val topBar = findViewById<MeltaZaNewTopBar>(AccountIdRes.meltaza_login_top_bar)!!
        topBar.setOnBackClickListener {
            finish()
        }
        submitButton = findViewById(AccountIdRes.btn_submit)!!
        submitButton.setOnClickListener {
            requestVerifyCode(this)
        }
        areaCodeView = findViewById(AccountIdRes.tv_login_phone_areacode)!!
        phoneEditText = findViewById(AccountIdRes.et_login_phone_num)!!
        areaCodeView.setOnClickListener {
            openAreaCodePicker(this)
        }
        // The first filter uses whatever area code text the layout shows, before any pick.
        val areaCode = areaCodeView.text.toString()
        SdkHelper.applyPhoneLengthFilter(this, areaCode, phoneEditText)

        val topTextView = findViewById<TextView>(AccountIdRes.meltaza_login_top_content)!!
        // Only when from equals 5 is the header replaced with the bind tip; otherwise the layout's
        // text stays.
        if (verifyPhoneDataBean.from == 5) {
            topTextView.text = getString(StringIds.meltaza_input_phone_bind_tip)
        }
        // Sets the initial button state before the watcher is attached, since no text change has
        // happened yet.
        updateSubmitButton()
        phoneEditText.addTextChangedListener(object : TextWatcher {
            // Each edit re-runs updateSubmitButton, keeping the bean and button in step with the
            // field.
            override fun afterTextChanged(s: Editable) {
                onPhoneInputChanged(this@MeltaZaInputPhoneActivity)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }
        })
    }
}
