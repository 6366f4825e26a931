/*
 * Routes events to handlers by event type, each handler running on the executor it subscribed
 * with. While pendingEvents is non-null, publish only queues; once it is null, publish posts one
 * EventDispatchTask per handler of the event's type.
 */
package app.remote.components;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.remote.events.Event;

/**
 * Events between components, by event type. Until the user is unlocked, RemoteApp keeps
 * published events in pendingEvents and hands them on afterwards.
 */
public final class EventBus {

    public final Map<Class<?>, ConcurrentHashMap<EventHandler, Executor>> handlers = new ConcurrentHashMap<>();
    public Queue<Event<?>> pendingEvents = new ArrayDeque<>();
    public final Executor defaultExecutor;

    public EventBus(Executor defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    /**
     * Synchronized so two first subscriptions for a type cannot each create a map and lose one;
     * subscribing a handler again keeps only its latest executor.
     */
    public synchronized void subscribe(Class<?> type, Executor executor, EventHandler handler) {
        ConcurrentHashMap<EventHandler, Executor> map = handlers.get(type);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            handlers.put(type, map);
        }
        map.put(handler, executor);
    }

    public void publish(Event<?> event) {
        // Only the queue check holds the lock, so an executor that runs a task inline does not run
        // the handler while the bus is locked.
        synchronized (this) {
            if (pendingEvents != null) {
                pendingEvents.add(event);
                return;
            }
        }
        Map<EventHandler, Executor> map = handlers.get(event.type);
        if (map != null) {
            for (Map.Entry<EventHandler, Executor> entry : map.entrySet()) {
                entry.getValue().execute(new EventDispatchTask(this, entry, event));
            }
        }
    }
}
