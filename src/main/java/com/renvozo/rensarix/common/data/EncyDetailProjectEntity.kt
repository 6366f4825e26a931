/*
 * Describes one project with two numeric ids and text fields, including duration, price range and
 * url, plus three flags for intro, pre/post and Q&A content; the instrument ids come as one
 * string.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class EncyDetailProjectEntity(
    val pro_industrial_id: Int,
    val project_id: Int,
    val project_instrument_ids: String,
    val project_intro: String,
    val project_name: String,
    val project_type: String,
    val duration: String,
    val price_range: String,
    val url: String,
    val have_intro: Boolean,
    val have_pre_post: Boolean,
    val have_qa: Boolean
)
