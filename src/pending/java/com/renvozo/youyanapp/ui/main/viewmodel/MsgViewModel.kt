/*
 * Builds the conversation list by turning organization records fetched for the given uids into
 * IMDataSession items and handing them to mConversationListEntity. After success the page shows
 * content or empty depending on what is held, and pageStatus() goes to request as its third
 * argument.
 */
package com.renvozo.youyanapp.ui.main.viewmodel

import base.app.common.kit.scope.request
import base.app.platform.sdk.login.LoginHelper
import base.tools.log.core.LogHelper
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.im.api.IMDataSession
import h0.r.p

/**
 * msg viewModel
 */
class MsgViewModel : BaseViewModel() {
    val mConversationListEntity by lazy { p<List<IMDataSession>>() }

    fun getOrgInfo(uids: String) {
        this.request({
            val items = ArrayList<IMDataSession>()
            // not logged in: show an empty conversation list
            if (!LoginHelper.isLogin()) {
                mConversationListEntity.k(items)
                return@request
            }
            val data = APIServices.service().getSessionOrgs(uids).data
            try {
                for (bean in data) {
                    // Each record maps to one session with a final value of 0; if the loop throws,
                    // the error is logged and the sessions built so far are still passed on.
                    items.add(IMDataSession(bean.org_id, bean.logo, bean.mt_uid, bean.nick_name, bean.status, 0))
                }
            } catch (e: Exception) {
                LogHelper.e(e)
            }

            mConversationListEntity.k(items)
            if (mConversationListEntity.d() != null && !mConversationListEntity.d()!!.isEmpty()) {
                showContent()
            } else {
                showEmpty()
            }
        }, { _: Throwable ->
            if (mConversationListEntity.d() == null || mConversationListEntity.d()!!.isEmpty()) {
                this.showError()
            }
        }, pageStatus())
    }
}
