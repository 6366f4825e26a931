package app.helper.log.error

import com.blankj.utilcode.util.LogUtils

/** Logs the throwable as an error and goes on. */
fun Throwable.`catch`() {
    LogUtils.e(this)
}
