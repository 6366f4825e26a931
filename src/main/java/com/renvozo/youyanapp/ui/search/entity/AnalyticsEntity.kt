/*
 * Pairs an expo record and a click record, both ExpoEntity and either possibly null.
 */
package com.renvozo.youyanapp.ui.search.entity

import androidx.annotation.Keep

@Keep
data class AnalyticsEntity(val expo: ExpoEntity?, val click: ExpoEntity?)
