/*
 * Forwards a dialog's cancel event to a DialogFragment that is held only through a WeakReference.
 */
package com.renvozo.youyanvirtualmirror.ui.dialog.listener

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import java.lang.ref.WeakReference

/**
 * Description:
 * 防止内存泄露的弱引用 Dialog 取消监听
 *
 */
class DialogCancelListener(dialogFragment: DialogFragment): DialogInterface.OnCancelListener {
    private val dialogReference = WeakReference(dialogFragment)

    override fun onCancel(dialog: DialogInterface) {
        // If the fragment has already been collected, get() returns null and the cancel is
        // dropped.
        dialogReference.get()?.onCancel(dialog)
    }
}
