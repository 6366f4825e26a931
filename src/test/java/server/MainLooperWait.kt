package server

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper's queued work until [done] holds, for at most about thirty seconds (a loaded host answers slowly). */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(10)
    }
}
