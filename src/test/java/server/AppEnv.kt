@file:JvmName("AppEnv")

package server

import android.app.Application
import org.robolectric.RuntimeEnvironment

/**
 * A screen test's app as the host has it: the server stand-in up, and utilcode's Utils on this
 * test's app (on the host its manifest provider does that at start; Robolectric creates no
 * providers, and Utils would keep an earlier test's app). The app's own start sets CoreEnv.
 */
fun appEnv(): Application {
    LocalServer.start()
    return RuntimeEnvironment.getApplication().also { com.blankj.utilcode.util.Utils.init(it) }
}
