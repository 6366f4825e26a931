package app.remote.components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Holds the discovered components and the given values, checks that every required dependency is
 * provided, and creates each component on first use (or at start, see AutoStartTask).
 */
public final class ComponentRuntime implements ComponentContainer {

    public final Map<ComponentDefinition<?>, LazyValue> components = new LinkedHashMap<>();
    public final Map<Class<?>, LazyValue> byInterface = new HashMap<>();
    public final EventBus eventBus;
    /** Where the start-up components are created; null creates them on the calling thread. */
    public Executor initExecutor;

    public ComponentRuntime(Executor mainThreadExecutor, Executor backgroundExecutor, List<ComponentDefinition<?>> discovered, ComponentDefinition<?>... values) {
        eventBus = new EventBus(backgroundExecutor);
        List<ComponentDefinition<?>> all = new ArrayList<>(Arrays.asList(values));
        all.add(ComponentDefinition.of(eventBus, EventBus.class));
        all.addAll(discovered);
        for (ComponentDefinition<?> definition : all) {
            LazyValue value = new LazyValue(definition.factory, this);
            components.put(definition, value);
            byInterface.put(definition.providedInterface, value);
        }
        for (ComponentDefinition<?> definition : all) {
            for (DependencyEdge edge : definition.dependencies) {
                if (edge.isRequired() && !byInterface.containsKey(edge.anInterface)) {
                    throw new IllegalStateException("Unsatisfied dependency for component " + definition.providedInterface.getName()
                            + ": " + edge.anInterface.getName());
                }
            }
        }
    }

    @Override
    public <T> T get(Class<T> type) {
        LazyValue value = byInterface.get(type);
        return value == null ? null : type.cast(value.get());
    }

    public <T> T getComponent(Class<T> type) {
        return get(type);
    }
}
