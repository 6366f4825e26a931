/*
 * Handles a second-level tab pick: it writes the tab into the fragment's QualityProductViewModel,
 * clears the finished flag, syncs binders, refreshes, then sends a click tracking event. Any
 * exception is logged and swallowed, so the caller never sees it.
 */
package com.renvozo.rensarix.mainpage.ui.product.view

import app.mainpage.product.callback.QualityProductFragment
import app.mainpage.product.callback.QualityProductFragment.Companion.syncBinders
import app.common.util2.CommonUtils

import app.log.Logger
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity
import com.renvozo.rensarix.mainpage.ui.product.viewmodel.QualityProductViewModel

class SecondTabSelectListener(private val fragment: QualityProductFragment) :
    Function1<SimpleTabEntity, Unit> {
    override fun invoke(it: SimpleTabEntity) {
        try {
            val qualityProductViewModel = fragment.getViewModel<QualityProductViewModel>()
            // Set before syncBinders and refreshData so both read the new tab.
            qualityProductViewModel.secondTab = it
            qualityProductViewModel.finished = false
            fragment.syncBinders()
            fragment.refreshData(true)
            CommonUtils.trackEventParams(
                "yy_yx_channel_first_p_category_second_click",
                mapOf("二级分类内容" to it.tab_name)
            )
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
