/*
 * Lets a user look up account deactivation either by phone number with an area code or by account
 * ID. onCreate inflates the layout and stores the area code label, input field and two buttons in
 * public fields. Every click goes to ResultClickListener with an action number, and that listener
 * reads and changes these fields along with mode. The area code picker answers through
 * onActivityResult with request code 1000, which updates the label and reapplies the phone length
 * filter. A successful verify-code request in phone mode reaches resultCallBack, which opens the
 * verify phone screen with the shared data bean.
 */
package com.renvozo.library.account.activity.help

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.renvozo.library.account.R
import com.renvozo.library.account.activity.BaseMeltaZaActivity
import com.renvozo.library.account.activity.verify.MeltaZaVerifyPhoneActivity
import com.renvozo.library.account.bean.MeltaZaVerifyPhoneDataBean
import com.renvozo.library.account.city.util.MeltaZaMobileCodeBean
import com.renvozo.library.account.util.MeltaZaLog
import app.sdk.helper.SdkHelper
import com.renvozo.library.account.widget.MeltaZaClearEditText
import com.renvozo.library.account.widget.MeltaZaNewTopBar

/**
 * 账号注销流程查询界面
 */
class MeltaZaLogoffResultActivity : BaseMeltaZaActivity() {

    /**
     * These are public lateinit so ResultClickListener can use them; they are set in onCreate, and
     * reading them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var tvAreaCode: TextView
    lateinit var etPhoneNumber: MeltaZaClearEditText
    lateinit var btnQuery: Button
    lateinit var btnSwitch: Button

    /**
     * Only ResultClickListener action 1 changes this, and action 3 reads it to choose between the
     * SMS path and the account ID path.
     */
    var mode = 2 //2 按手机号查询（显示区号）；1 按账号ID查询


    /**
     * The lambda reads meltaZaVerifyPhoneDataBean when it runs, not when it is built, so the
     * property declared below it is already set by the time a request completes.
     */
    val resultCallBack: (Boolean) -> Unit = { success: Boolean ->
        if (!success) {
            //请求失败
            MeltaZaLog.debug("request verify code failed")
        } else {
            MeltaZaVerifyPhoneActivity.launch(this, meltaZaVerifyPhoneDataBean)
        }
    }

    /**
     * One bean serves every query on this screen, and from is set only once here. Each query
     * overwrites phoneCC, phoneNum and accountId, and blanks the ones the other mode uses.
     */
    val meltaZaVerifyPhoneDataBean =
        MeltaZaVerifyPhoneDataBean().apply { from = 6 }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes and cancelled picks are ignored, so the current area code stays.
        if (1000 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                val mobileCode =
                    data?.getSerializableExtra("MOBILE_CODE_BEAN") as MeltaZaMobileCodeBean?
                mobileCode?.let {
                    val code = it.code
                    // For example, code 86 shows "+86"; the query path strips the "+" again before
                    // sending.
                    tvAreaCode.text = "+$code"
                    SdkHelper.applyPhoneLengthFilter(this, code, etPhoneNumber)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.meltaza_logoff_result_activity)
        findViewById<MeltaZaNewTopBar>(R.id.account_sdk_new_top_bar)!!.setOnBackClickListener(
            ResultClickListener(
                0,
                this
            )
        )
        tvAreaCode = findViewById(R.id.tv_area_code)!!
        etPhoneNumber = findViewById(R.id.et_phone_number)!!
        btnQuery = findViewById(R.id.btn_query)!!
        btnSwitch = findViewById(R.id.btn_switch)!!
        // The first filter uses whatever area code text the layout starts with, before any pick is
        // made.
        val code = tvAreaCode.text.toString()
        SdkHelper.applyPhoneLengthFilter(this, code, etPhoneNumber)
        btnSwitch.setOnClickListener(ResultClickListener(1, this))
        tvAreaCode.setOnClickListener(ResultClickListener(2, this))
        btnQuery.setOnClickListener(ResultClickListener(3, this))

    }

}
