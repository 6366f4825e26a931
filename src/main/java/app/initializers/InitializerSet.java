/*
 * Wraps a non-null set of Initializer steps in a final field, keeping the given set itself rather
 * than a copy.
 */
package app.initializers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

public final class InitializerSet {
    public final Set<Initializer> initializers;

    public InitializerSet(Set<Initializer> initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }
}
