/*
 * On a failed refresh, it reports failure only when no doctor rows are loaded, leaving existing
 * rows shown.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

class RefreshDoctorTeamListErrorHandler(private val model: MechanismViewModel) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        if (model.isListEmpty()) {
            model.showLoadFailed()
        }
    }


}
