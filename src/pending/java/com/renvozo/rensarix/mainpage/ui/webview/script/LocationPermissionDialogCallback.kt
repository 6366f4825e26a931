/*
 * Handles the two buttons of a location-permission tip dialog for a script host. Yes asks for the
 * permissions, then fetches the location when the location service is enabled, or else calls
 * openLocationService. No reports a false result.
 */
package com.renvozo.rensarix.mainpage.ui.webview.script

import app.module.core.page.web.bridge.script.ScriptHost
import app.module.core.tools.helper.TipHelper
import app.module.core.ui.util.LocationServiceUtils
import app.module.core.ui.widget.dialog.TipDialog
import com.renvozo.rensarix.core.permission.PermissionManage

class LocationPermissionDialogCallback(private val presenter: ScriptHost,
                                       private val permissions: List<String>,
                                       private val dialog: TipDialog) : TipDialog.Callback {
    override fun onYesClick() {

        PermissionManage.askPermission(presenter.activity,
                permissions, !presenter.hasRequestedBefore()) {
            if (LocationServiceUtils.isEnabled(presenter.activity)) {
                presenter.fetchLocation()
            } else {
                presenter.openLocationService()
            }
        }
        // The dialog is dismissed right after askPermission is called, without waiting for its
        // callback.
        dialog.dismiss()
        TipHelper.handleTip(presenter.yesTip)
    }

    override fun onNoClick() {
        presenter.notifyResult(false)
        TipHelper.handleTip(presenter.noTip)
    }

}
