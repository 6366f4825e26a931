/*
 * Error callback that ignores the throwable and calls showLoadFailed on the model.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

class DoctorConfigInfoErrorHandler(private val model: MechanismViewModel) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        model.showLoadFailed()
    }


}
