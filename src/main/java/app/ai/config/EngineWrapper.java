/*
 * Base for small objects that carry a reference to the engine they act on.
 */
package app.ai.config;

import com.renvozo.mtee.MTEEInterface;

public abstract class EngineWrapper {
    public MTEEInterface engine;

    public EngineWrapper(MTEEInterface engine) {
        this.engine = engine;
    }
}
