/*
 * Wraps one delivery so it can be posted to a handler's executor: run calls the handler from the
 * map entry with the stored event, on whatever thread that executor uses.
 */
package app.remote.components;

import java.util.Map;

import app.remote.events.Event;

/** Hands one event to one handler on the handler's executor. */
public final class EventDispatchTask implements Runnable {

    public final EventBus eventBus;
    public final Map.Entry entry;
    public final Event event;

    public EventDispatchTask(EventBus eventBus, Map.Entry entry, Event event) {
        this.eventBus = eventBus;
        this.entry = entry;
        this.event = event;
    }

    @Override
    public void run() {
        ((EventHandler) entry.getKey()).handle(event);
    }
}
