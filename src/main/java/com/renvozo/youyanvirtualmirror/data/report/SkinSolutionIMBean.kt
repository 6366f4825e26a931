package com.renvozo.youyanvirtualmirror.data.report

import androidx.annotation.Keep
import java.io.Serializable
import java.util.ArrayList

/**
 * 皮肤方案: one solution card of a report entity's ddScheme list. The card shows the title, up to
 * two tags and three bottom tags; a tap routes to url (its consult button to imUrl) and tracks
 * clickEvent.
 */
@Keep
data class SkinSolutionIMBean(
    val title: String,
    val tags: ArrayList<String>?,
    val bottomTags: ArrayList<String>?,
    val url: String,
    val clickEvent: SkinSolutionEventBean,
    val imUrl: String = ""
) : Serializable
