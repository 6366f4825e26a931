/*
 * Describes one diary card in search results: two images, titles with separate highlight strings,
 * a view count held as text, a video flag and optional analytics.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

/**
 * Every field except analytics is a var, so a card's texts and images can change after
 * construction.
 */
@Keep
data class CardDiaryEntity(var left_image: String,
                           var right_image: String,
                           var image_title: String,
                           var url: String,
                           var title: String,
                           var bottom_image: String,
                           var bottom_title: String,
                           var view_number: String,
                           var sub_title: String,
                           var title_highlight: String,
                           var sub_title_highlight: String,
                           var bottom_title_highlight: String,
                           var show_video: Boolean,
                           val analytics: AnalyticsEntity?)
