/*
 * Dialog listener whose cancel and confirm callbacks do nothing.
 */
package com.renvozo.rensarix.common.api

import app.ui.common.CommonDialog

class UserDetailDialogListener : CommonDialog.CommonDialogListener {
    override fun onCancel() {
    }

    override fun onConfirm() {
    }

}
