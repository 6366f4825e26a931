/*
 * Fetches a quality organization's home data by id and returns the response's data field.
 */
package com.renvozo.rensarix.mainpage.ui.org

import com.renvozo.rensarix.common.data.goods.QualityOrgEntity
import com.renvozo.rensarix.common.net.APIServices

object OrgRepo {
    suspend fun getQualityOrg(orgId: String): QualityOrgEntity {
        return APIServices.orgService.getSelectedOrgHome(orgId).data
    }
}
