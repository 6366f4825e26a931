/*
 * Holds the initializers that AppDelegate.initializeModules() iterates over.
 */
package app.launch.init;

import java.util.Set;

public final class InitializerSet {
    public final Set<Initializer> initializers;

    public InitializerSet(Set<Initializer> initializers) {
        this.initializers = initializers;
    }
}
