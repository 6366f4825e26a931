package app.remote.events;

/** An event that components publish to the others through the runtime's EventBus. */
public final class Event<T> {

    public final Class<T> type;
    public final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }
}
