/*
 * Immutable organization row: id, name, image, detailed address and a project name string.
 */
package com.renvozo.rensarix.common.data

data class MyFavoriteOrganizationListEntity(
    val org_address_detail: String,
    val org_good_project_name: String,
    val org_id: String,
    val org_img: String,
    val org_name: String
)
