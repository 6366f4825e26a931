package app.initializers;

import i1.r.b.o;

import java.util.Set;

public final class InitializerSet {
    public final Set<Initializer> initializers;

    public InitializerSet(Set<Initializer> initializers) {
        o.f(initializers, "initializers");
        // The caller's set is kept itself, so later changes to it show here.
        this.initializers = initializers;
    }
}
