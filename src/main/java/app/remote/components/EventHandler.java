package app.remote.components;

import app.remote.events.Event;

/** Receives the events of one type from the EventBus. */
public interface EventHandler {

    void handle(Event<?> event);
}
