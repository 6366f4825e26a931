/*
 * Describes one encyclopedia card: title, description, link, tags, highlighted title and optional
 * analytics.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class CardEncyclopediasEntity(var title: String, var desc: String, var url: String, var tags: List<String>, var title_highlight: String, val analytics: AnalyticsEntity?)
