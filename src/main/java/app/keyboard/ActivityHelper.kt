/*
 * Resolves the Activity behind a View, Dialog, Fragment or Activity, and holds a process-wide
 * Hashtable from owner objects to KeyboardMonitor instances along with a log helper that prefixes
 * every message with a soft-keyboard tag. Any other owner type, or null, gives null.
 */
package app.keyboard

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.log.Logger
import java.util.Hashtable

object ActivityHelper {
    val cache = Hashtable<Any, KeyboardMonitor>()
    fun logMessage(message: String) {
        Logger.log("软键盘 -》$message")
    }

    fun findActivity(owner: Any?): Activity? {
        if (owner == null) {
            return null
        } else if (owner is View) {
            val view = owner
            return view.context as Activity
        } else if (owner is Dialog) {
            return unwrapActivity(owner.context)
        } else if (owner is Fragment) {
            return owner.activity
        } else if (owner is FragmentActivity) {
            return owner
        } else if (owner is Activity) {
            return owner
        }
        return null
    }

    private fun unwrapActivity(context: Context): Activity? {
        var c: Context? = context
        // Follows the baseContext chain through wrappers and returns null as soon as it reaches a
        // context that is not a ContextWrapper.
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
