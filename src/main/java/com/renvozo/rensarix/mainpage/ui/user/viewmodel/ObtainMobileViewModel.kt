/*
 * Holds the phone number and verification code for a two-step flow with the user service:
 * sendAuthcode requests a code for mobile, and submitMobile sends mobile with authcode for
 * checking. Each result is posted to its own LiveData, authcodeEntity or mobileEntity. Request
 * state goes through the inherited statusData. Both requests dereference mobile with !!, and
 * submitMobile also dereferences authcode, so these must be non-null before the calls.
 */
package com.renvozo.rensarix.mainpage.ui.user.viewmodel

import android.text.TextUtils
import app.account.UserSession
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.showToast
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class ObtainMobileViewModel : BaseViewModel() {
    var mobile: String? = ""
    var authcode: String? = ""
    var countryCode = ""
    val authcodeEntity: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }
    val mobileEntity: MutableLiveData<Any> by lazy {
        MutableLiveData<Any>()
    }


    /**
     * Returns false without a toast when mobile is null, and with a toast when it is empty or
     * shorter than 11 characters. Only length is checked, so a 10-character string fails and any
     * string of 11 or more characters passes.
     */
    fun validateMobile(): Boolean {
        if (mobile == null) {
            return false
        }
        if (TextUtils.isEmpty(mobile)) {
            showToast("手机号不能为空")
            return false
        }

        if (mobile!!.length < 11) {
            showToast("请输入正确的手机号")
            return false
        }
        return true
    }

    /**
     * 发送获取验证码
     */
    fun sendAuthcode() {
        launchVmRequest({
            showErrorDefault()
            authcodeEntity.setValue(
                APIServices.userService.getVerifyCode(UserSession.instance.accountId, mobile!!, "86").data)
            showLoading()
        }, {
            // Only a NoNetWorkException shows its message as a toast; other failures show nothing
            // here.
            if (it is NoNetWorkException) {
                showToast((it as NoNetWorkException).msg)
            }
            showLoading()
        }, statusData, autoLoading = false)
    }

    /**
     * 提交手机号
     */
    fun submitMobile() {
        launchVmRequest({
            showErrorDefault()
            mobileEntity.setValue(APIServices.userService.verifyCode(mobile!!, authcode!!).data)
            showLoading()
        }, {
            showLoading()
        }, statusData, autoLoading = false)

    }


}
