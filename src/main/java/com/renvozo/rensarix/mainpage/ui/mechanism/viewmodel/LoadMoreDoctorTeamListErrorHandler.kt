/*
 * On a failed page load, it steps currentPage back and reports failure only if nothing is listed.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

class LoadMoreDoctorTeamListErrorHandler(private val model: MechanismViewModel) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        model.currentPage--
        if (model.isListEmpty()) {
            model.showLoadFailed()
        }

    }
}
