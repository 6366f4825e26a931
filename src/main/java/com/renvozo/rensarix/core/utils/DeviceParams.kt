/*
 * Lazily reads the screen size from ScreenUtils once and caches it.
 */
package com.renvozo.rensarix.core.utils

import com.blankj.utilcode.util.ScreenUtils

val screenWidth by lazy { ScreenUtils.getScreenWidth() }

private val screenHeight by lazy { ScreenUtils.getScreenHeight() }
