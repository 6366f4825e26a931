/*
 * Handles clicks for the logoff lookup screen's back button, mode switch, area code label and
 * query button, choosing what to do from the action number it was built with. It works directly on
 * the host activity's public views, its mode and its verify data bean. Switching modes toggles the
 * area code label, the button text, the hint and the phone length filter. A query either sends an
 * SMS verify code for the phone number, with the result arriving in the host's resultCallBack, or
 * opens the phone input screen carrying the account ID. Action values other than 0 to 3 do nothing
 * after the cast.
 */
package com.renvozo.library.account.activity.help

import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import com.renvozo.library.account.R
import com.renvozo.library.account.activity.MeltaZaInputPhoneActivity
import account.sdk.login.callback.SmsVerifySender
import com.renvozo.library.account.city.activity.MeltaZaMobilePhoneCodeActivity
import com.renvozo.library.account.common.enums.SceneType
import app.sdk.helper.SdkHelper

/**
 * action picks the behaviour (0 back, 1 switch mode, 2 pick area code, 3 query). host must be an
 * MeltaZaLogoffResultActivity, or the cast in onClick throws.
 */
internal class ResultClickListener(
    private val action: Int,
    private val host: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        val act = host as MeltaZaLogoffResultActivity
        when (action) {
            0 -> {
                act.finish()
            }
            1 -> {
                // Mode 1 switches to 2; any other value, including the starting 2, switches to 1.
                if (act.mode == 1) {
                    act.mode = 2
                    act.tvAreaCode.visibility = View.VISIBLE
                    act.btnSwitch.setText(R.string.meltaza_account_query_by_id)
                    act.etPhoneNumber.setHint(R.string.meltaza_account_input_logoff_phone_number)
                    // The length filter is rebuilt from the current area code text, because
                    // switching to ID mode removed it.
                    SdkHelper.applyPhoneLengthFilter(
                        act,
                        act.tvAreaCode.text.toString(),
                        act.etPhoneNumber
                    )
                } else {
                    act.mode = 1
                    act.tvAreaCode.visibility = View.GONE
                    act.btnSwitch.setText(R.string.meltaza_account_query_by_contact_method)
                    act.etPhoneNumber.setHint(R.string.meltaza_please_input_account_id)
                    // Every LengthFilter is dropped so an account ID is not cut to a phone length;
                    // other filters on the field are kept.
                    act.etPhoneNumber.filters = act.etPhoneNumber.filters
                        .filterNot { it is InputFilter.LengthFilter }
                        .toTypedArray()
                }
            }
            2 -> {
                // 1000 must match the request code checked in
                // MeltaZaLogoffResultActivity.onActivityResult.
                act.startActivityForResult(
                    Intent(act, MeltaZaMobilePhoneCodeActivity::class.java),
                    1000
                )
            }
            3 -> {
                val input = act.etPhoneNumber.text.toString()
                if (TextUtils.isEmpty(input)) {
                    // The message is the field's current hint, so it names whatever the active
                    // mode expects.
                    act.showMessage(act.etPhoneNumber.hint.toString())
                } else {
                    if (act.mode == 2) {
                        // For example, "+86 " becomes "86"; the trim removes any character at or
                        // below a space.
                        val areaCode =
                            act.tvAreaCode.text.toString().replace("+", "").trim { it <= ' ' }
                        act.meltaZaVerifyPhoneDataBean.phoneCC = areaCode
                        act.meltaZaVerifyPhoneDataBean.phoneNum = input
                        // Clearing the ID stops a value left from an earlier ID-mode query from
                        // going along with the phone data.
                        act.meltaZaVerifyPhoneDataBean.accountId = ""
                        // The bean is filled before sending because resultCallBack hands this same
                        // bean to the verify screen on success.
                        SmsVerifySender.sendVerifyCode(
                            act,
                            SmsVerifySender.VerifyRequest(
                                SceneType.FULL_SCREEN,
                                act.meltaZaVerifyPhoneDataBean.phoneCC,
                                act.meltaZaVerifyPhoneDataBean.phoneNum,
                                "verification",
                                null
                            ),
                            act.resultCallBack
                        )
                    } else {
                        // Phone fields are blanked so values from an earlier phone-mode query are
                        // not carried to the next screen.
                        act.meltaZaVerifyPhoneDataBean.phoneCC = ""
                        act.meltaZaVerifyPhoneDataBean.phoneNum = ""
                        act.meltaZaVerifyPhoneDataBean.accountId = input
                        MeltaZaInputPhoneActivity.launch(act, act.meltaZaVerifyPhoneDataBean)
                    }
                }

            }
        }
    }

}
