/*
 * Base view model whose InterfaceHelper is created on first access, one per view model instance.
 */
package com.renvozo.library.medical.common.lifecycle

import androidx.lifecycle.ViewModel
import lib.medical.common.base.core.helper.InterfaceHelper

open class BaseViewModel : ViewModel() {
    val interfaceHelper: InterfaceHelper by lazy {
        InterfaceHelper()
    }
}
