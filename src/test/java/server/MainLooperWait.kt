package server

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's queued work until [done] holds, for at most about ten seconds (a loaded host answers slowly). */
fun waitFor(done: () -> Boolean) {
    repeat(1000) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}
