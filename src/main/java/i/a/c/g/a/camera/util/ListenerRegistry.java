/*
 * Holds a concurrent map from class keys to untyped lists, with initial capacity 16, together with
 * an owning CallbackSink and a one-method consumer interface.
 */
package i.a.c.g.a.camera.util;

import app.camera.nodes.CallbackSink;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry {

    @SuppressWarnings("rawtypes")
    public final ConcurrentHashMap<Class<?>, ArrayList<?>> registry = new ConcurrentHashMap<>(16);
    public CallbackSink owner;


    public interface Callback2<T> {
        void accept(T l);
    }
}
