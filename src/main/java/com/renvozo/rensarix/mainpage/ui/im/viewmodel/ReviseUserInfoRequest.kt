/*
 * Looks up the organization user by orgUser's id. It copies the first result into the IM session
 * store and into orgUser, orgNickName and the shared orgType.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import android.text.TextUtils
import com.renvozo.rensarix.common.data.SessionOrgEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.im.api.IMDataSession
import com.renvozo.rensarix.im.api.YmyyIM
import com.blankj.utilcode.util.LogUtils

//获取接待人信息
suspend fun IMActivityViewModel.reviseUserInfoRequest() {
    val orgId = orgUser.getUserId()
    // With no org id, nothing is requested and orgUser keeps its current values.
    if (TextUtils.isEmpty(orgId)) return
    //将orgId包装成JSON数组
    "[\"$orgId\"]".let {
        APIServices.imSessionService.getUserList(it).apply {
            // Only a code 0 reply with at least one entry is used, and only its first entry is
            // read.
            if (code == 0 && (data as List<SessionOrgEntity?>).isNotEmpty()) {
                val orgEntity = (data as List<SessionOrgEntity>)[0]
                // A failure in updateUser is only logged, and the local orgUser fields below are
                // still updated.
                try {
                    YmyyIM.INSTANCE.updateUser(
                        IMDataSession(
                            orgEntity.org_id,
                            orgEntity.logo,
                            orgEntity.mt_uid,
                            orgEntity.nick_name,
                            orgEntity.status,
                            2,
                            orgEntity.org_type,
                            orgEntity.is_official_org,
                                //是null,强转成""
                            if (TextUtils.isEmpty(orgEntity.org_intro))
                                "" else orgEntity.org_intro
                        )
                    )
                } catch (ex: Exception) {
                    LogUtils.e(ex)
                }
                orgUser.setAvatar(orgEntity.logo)
                orgUser.setNickName(orgEntity.nick_name)
                // Filling orgNickName lets buildServiceNotifyMessage produce its notice.
                orgNickName = orgEntity.nick_name
                orgUser.setOfficialOrg(orgEntity.is_official_org == 1)
                orgUser.setVipOrg(orgEntity.org_type == 2)
                IMActivityViewModel.orgType = orgUser.fetchOrgType()
            }
        }
    }
}
