/*
 * Describes one doctor: id, name, title, image, intro, project name, integer work years, plus
 * org_id and org_name.
 */
package com.renvozo.rensarix.common.data

data class DoctorMessageEntity(
    val doctor_good_project_name: String,
    val doctor_id: String,
    val doctor_img: String,
    val doctor_intro: String,
    val doctor_mt_uid: String,
    val doctor_name: String,
    val doctor_title_name: String,
    val doctor_work_years: Int,
    val org_id: String,
    val org_name: String
)
