/*
 * Fetches the current user's diary cards page by page, ten per request, keeping the next page
 * number in pageIndex. Each call hands the page to diaries and reports Refresh for page 1 or
 * LoadMore otherwise through pageStatus. pageIndex advances only when the page had items, and an
 * empty page after the first sets isFinished. Nothing here resets pageIndex, so a refresh needs a
 * caller to set it back to 1.
 */
package com.renvozo.youyanapp.ui.main.viewmodel

import android.text.TextUtils
import base.app.common.arch.page.load.LoadMore
import base.app.common.arch.page.load.Refresh
import base.app.common.arch.page.result.PageResult
import base.app.common.kit.account.AccountHolder
import base.app.common.kit.scope.request
import base.app.common.kit.user.UserHelper
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.ui.app.UserRepo
import h0.r.p

/**
 * mine diary viewModel
 */
class MineDiaryViewModel : BaseViewModel() {

    var pageIndex: Int = 1
    val diaries by lazy { p<List<CardEntity>>() }
    val isFinished by lazy { p<Boolean>() }

    ///////////////////////////////////////////////////////////////////////////
    // diary
    ///////////////////////////////////////////////////////////////////////////

    fun requestDiaries() {
        this.request({
            // An empty user id is sent to the repository as "0".
            val userId = if (TextUtils.isEmpty(UserHelper.getUserId())) "0" else UserHelper.getUserId()
            // With no account, an empty gid is passed.
            val uid = AccountHolder.account?.gid ?: ""
            val items = UserRepo.getDiaries(userId, uid, pageIndex, 10)

            diaries.k(items)

            val resStatus = if (pageIndex == 1) {
                Refresh
            } else {
                LoadMore
            }

            pageStatus().k(PageResult("", resStatus))

            // Example: page 1 with 10 items moves pageIndex to 2; an empty page 2 leaves it at 2
            // and sets isFinished, so a further call asks for page 2 again.
            if (pageIndex == 1 && items.isEmpty()) {
                // empty first page: nothing to page through
            } else {
                if (items.isNotEmpty()) {
                    pageIndex++
                } else {
                    // an empty later page means all diaries are loaded
                    if (pageIndex != 1) {
                        isFinished.k(true)
                    }
                }
            }
        }, {}, null)
    }

}
