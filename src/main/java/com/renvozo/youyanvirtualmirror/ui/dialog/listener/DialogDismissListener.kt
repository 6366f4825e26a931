/*
 * Forwards a dialog's dismiss event to a DialogFragment that is held only through a WeakReference.
 */
package com.renvozo.youyanvirtualmirror.ui.dialog.listener

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

/**
 * Description:
 * 防止内存泄露的弱引用 Dialog 关闭监听
 *
 */
class DialogDismissListener(dialogFragment: DialogFragment): DialogInterface.OnDismissListener {
    private val dialogReference = WeakReference(dialogFragment)

    override fun onDismiss(dialog: DialogInterface) {
        // If the fragment has already been collected, get() returns null and the dismiss is
        // dropped.
        dialogReference.get()?.onDismiss(dialog)
    }
}
