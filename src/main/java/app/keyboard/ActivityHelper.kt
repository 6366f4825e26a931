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
    fun logMessage(str: String) {
        Logger.log("软键盘 -》$str")
    }

    /**
     * Null or any type not listed gives null. A Fragment gives its activity property, which is
     * null while the fragment is detached.
     */
    fun findActivity(obj: Any?): Activity? {
        if (obj == null) {
            return null
        } else if (obj is View) {
            val view = obj
            return view.context as Activity
        } else if (obj is Dialog) {
            return unwrapActivity(obj.context)
        } else if (obj is Fragment) {
            return obj.activity
        } else if (obj is FragmentActivity) {
            return obj
        } else if (obj is Activity) {
            return obj
        }
        return null
    }

    private fun unwrapActivity(context: Context): Activity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }
}
