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

/** The server stand-in's events of this kind for this id that have come so far, oldest first. */
fun serverEvents(kind: String, id: String): List<JsonObject> {
    val events = LocalServer.get().store.events
    synchronized(events) {
        return events.filter { kind == it.get("kind").asString && com.google.gson.JsonPrimitive(id) == it.get("id") }
    }
}

/** The server stand-in's event of this kind for this id once it has come (null after about thirty seconds). */
fun serverEvent(kind: String, id: String): JsonObject? {
    var found: JsonObject? = null
    waitFor {
        found = serverEvents(kind, id).firstOrNull()
        found != null
    }
    return found
}
