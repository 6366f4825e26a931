/*
 * Describes one component for the runtime; definitions come from the builder, which checks
 * dependencies and requires a factory, or from of, which wraps a ready value with no dependencies
 * and creation on first use.
 */
package app.remote.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A component: the type it provides, what it depends on, its factory and when it is created
 * (instantiation 0 on first use, 1 always at start, 2 at start of the default app).
 */
public final class ComponentDefinition<T> {

    public final Class<T> providedInterface;
    public final List<DependencyEdge> dependencies;
    public final ComponentFactory factory;
    public final int instantiation;

    public ComponentDefinition(Class<T> providedInterface, List<DependencyEdge> dependencies, ComponentFactory factory, int instantiation) {
        this.providedInterface = providedInterface;
        // Callers get a read-only view of the given list.
        this.dependencies = Collections.unmodifiableList(dependencies);
        this.factory = factory;
        this.instantiation = instantiation;
    }

    public static <T> ParamsBuilderApi<T> builder(Class<T> type) {
        return new ParamsBuilderApi<>(type);
    }

    /** A component that is the given value. */
    public static <T> ComponentDefinition<T> of(final Object value, Class<T> type) {
        // The factory ignores the container and returns the same value on every call, and with no
        // dependencies the runtime's check has nothing to verify.
        return new ComponentDefinition<>(type, new ArrayList<DependencyEdge>(), new ComponentFactory() {
            @Override
            public Object create(ComponentContainer container) {
                return value;
            }
        }, 0);
    }

    public static class ParamsBuilderApi<T> {
        public final Class<T> type;
        public final List<DependencyEdge> dependencies = new ArrayList<>();
        public ComponentFactory factory;
        /**
         * Nothing in the builder sets this, so build uses 0, creation on first use, unless a
         * caller assigns the field directly.
         */
        public int instantiationType;

        public ParamsBuilderApi(Class<T> type) {
            this.type = type;
        }

        public ParamsBuilderApi<T> dependency(DependencyEdge edge) {
            // Compared by identity: a component providing a type that also lists that type as a
            // dependency is rejected at once, since resolving it would ask for itself.
            if (edge.anInterface == type) {
                throw new IllegalArgumentException("Components are not allowed to depend on interfaces they themselves provide.");
            }
            dependencies.add(edge);
            return this;
        }

        /**
         * Same as dependency, including the self-dependency check.
         */
        public ParamsBuilderApi<T> add(DependencyEdge edge) {
            return dependency(edge);
        }

        public ParamsBuilderApi<T> factory(ComponentFactory factory) {
            this.factory = factory;
            return this;
        }

        public ComponentDefinition<T> build() {
            // Without a factory no instance could ever be created, so build fails here instead of
            // at the first get.
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new ComponentDefinition<>(type, dependencies, factory, instantiationType);
        }
    }
}
