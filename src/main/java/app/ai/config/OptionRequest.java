/*
 * Pairs an engine with the option parameters to apply to it.
 */
package app.ai.config;

import com.renvozo.mtee.MTEEInterface;
import com.renvozo.mtee.option.MTEEOptionParams;

public class OptionRequest extends EngineWrapper {
    public MTEEOptionParams params;

    public OptionRequest(MTEEInterface engine, MTEEOptionParams params) {
        super(engine);
        this.params = params;
    }
}
