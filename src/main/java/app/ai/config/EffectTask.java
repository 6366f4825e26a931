/*
 * Pairs an engine with effect parameters and an enabled flag.
 */
package app.ai.config;

import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.params.MTEEEffectParams;

public class EffectTask extends EngineWrapper {
    /**
     * Not set by the constructor, so it starts out false.
     */
    public boolean enabled;
    public MTEEEffectParams params;

    public EffectTask(MTEEInterface engine, MTEEEffectParams params) {
        super(engine);
        this.params = params;
    }
}
