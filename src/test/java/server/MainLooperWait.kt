package server

import android.os.Looper
import com.google.gson.JsonObject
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

/** The server stand-in's event of this kind for this id once it has come (null after about thirty seconds). */
fun serverEvent(kind: String, id: String): JsonObject? {
    val events = LocalServer.get().store.events
    var found: JsonObject? = null
    waitFor {
        synchronized(events) {
            found = events.firstOrNull { kind == it.get("kind").asString && com.google.gson.JsonPrimitive(id) == it.get("id") }
        }
        found != null
    }
    return found
}
