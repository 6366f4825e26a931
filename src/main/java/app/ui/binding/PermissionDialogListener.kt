/*
 * Handles the buttons of a CommonDialog: cancel shows a toast, and confirm opens the permission
 * settings with request code 10001. Both read the dialog from dialogRef at click time and dismiss
 * it only if one is set.
 */
package app.ui.binding

import app.common.ActivityUtils
import app.common.util2.CommonUtils
import app.ui.common.CommonDialog
import com.renvozo.rensarix.core.ui.BaseActivity
import kotlin.jvm.internal.Ref

class PermissionDialogListener(val activity: BaseActivity<*>, val dialogRef: Ref.ObjectRef<CommonDialog?>) :
    CommonDialog.CommonDialogListener {
    override fun onCancel() {
        CommonUtils.showToast("你拒绝了权限申请")
        dialogRef.element?.dismiss()
    }

    override fun onConfirm() {
        ActivityUtils.openPermissionSettings(activity, 10001)
        dialogRef.element?.dismiss()
    }

}
